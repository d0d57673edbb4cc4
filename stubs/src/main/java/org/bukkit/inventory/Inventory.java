// Stand-in for the Bukkit API (org.bukkit.inventory.Inventory): numbered slots under a title,
// owned by a holder (null for a plug-in's menu).
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {
    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] items;
    /** Slots below this one take what addItem adds. */
    private final int storage;

    public Inventory(InventoryHolder holder, int size, String title) {
        this(holder, size, title, size);
    }

    protected Inventory(InventoryHolder holder, int size, String title, int storage) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
        this.storage = storage;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    /** Puts each item into the first empty slot; returns those that found none, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            left.put(i, add[i]);
            for (int slot = 0; slot < storage; slot++) {
                if (items[slot] == null || items[slot].getType() == Material.AIR) {
                    items[slot] = add[i];
                    left.remove(i);
                    break;
                }
            }
        }
        return left;
    }
}
