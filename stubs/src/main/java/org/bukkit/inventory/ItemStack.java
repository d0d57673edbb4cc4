// Stand-in for the Bukkit API (org.bukkit.inventory.ItemStack): a stack of a material with a
// durability and item meta; getItemMeta gives a copy and setItemMeta stores one.
package org.bukkit.inventory;

import console.ConsoleItemMeta;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private int amount;
    private final short durability;
    private ConsoleItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1, (short) 0);
    }

    public ItemStack(int type) {
        this(Material.getMaterial(type));
    }

    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public boolean hasItemMeta() {
        return meta != null && !meta.isEmpty();
    }

    public ItemMeta getItemMeta() {
        return type == Material.AIR ? null : metaOrEmpty().clone();
    }

    private ConsoleItemMeta metaOrEmpty() {
        return meta == null ? new ConsoleItemMeta() : meta;
    }

    /**
     * Always returns true and casts to ConsoleItemMeta, so meta of any other class throws; Bukkit
     * returns false when the meta cannot apply to the item.
     */
    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : (ConsoleItemMeta) meta.clone();
        return true;
    }

    /** Same type, durability and meta; the amount may differ. */
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && durability == other.durability
                && metaOrEmpty().equals(other.metaOrEmpty());
    }

    @Override
    public String toString() {
        ItemMeta m = getItemMeta();
        String text = type + (durability != 0 ? ":" + durability : "") + " x" + amount;
        if (m != null && m.hasDisplayName()) {
            text += " " + m.getDisplayName();
        }
        if (m != null && m.hasLore()) {
            text += " " + m.getLore();
        }
        return text;
    }
}
