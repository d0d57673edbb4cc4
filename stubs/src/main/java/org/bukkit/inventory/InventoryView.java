// Stand-in for the Bukkit API (org.bukkit.inventory.InventoryView): what a player has open.
package org.bukkit.inventory;

public class InventoryView {
    private final Inventory top;

    public InventoryView(Inventory top) {
        this.top = top;
    }

    /** The open menu; null when the player has none open. */
    public Inventory getTopInventory() {
        // Bukkit gives the crafting grid when nothing is open.
        return top;
    }
}
