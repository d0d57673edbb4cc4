// Stand-in for the Bukkit API (org.bukkit.entity.HumanEntity): a living entity with an inventory
// and, at most, one open menu; leaving a menu fires InventoryCloseEvent.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity implements InventoryHolder {
    private final PlayerInventory inventory = new PlayerInventory(this);
    private Inventory openMenu;

    public HumanEntity(EntityType type, String name, Location location) {
        super(type, name, location);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /** The live stack in the held slot. */
    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    public void setItemInHand(ItemStack item) {
        inventory.setItemInHand(item);
    }

    public void openInventory(Inventory menu) {
        closeInventory();
        openMenu = menu;
    }

    public void closeInventory() {
        Inventory left = openMenu;
        if (left != null) {
            openMenu = null;
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, left));
        }
    }

    /** Stand-in only: the menu this player has open, or null. */
    public Inventory getOpenMenu() {
        return openMenu;
    }
}
