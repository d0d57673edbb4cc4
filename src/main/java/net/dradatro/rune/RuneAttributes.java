package net.dradatro.rune;

import net.dradatro.itemloreorigin.ItemLoreOrigin;

/**
 * Hands the plug-in's RuneManager to dravimex.API.
 */
public class RuneAttributes {

    /**
     * The value is copied when this class loads, so a later reassignment of
     * ItemLoreOrigin.runeManager does not reach this field.
     */
    public static RuneManager manager = ItemLoreOrigin.runeManager;
}
