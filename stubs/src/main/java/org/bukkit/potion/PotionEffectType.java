// Stand-in for the Bukkit API (org.bukkit.potion.PotionEffectType): the effects the plug-in and
// its settings name.
package org.bukkit.potion;

public enum PotionEffectType {
    SPEED, SLOW, DAMAGE_RESISTANCE, BLINDNESS, HUNGER, CONFUSION;

    public static PotionEffectType getByName(String name) {
        // A null name gives null here; Bukkit throws.
        for (PotionEffectType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
