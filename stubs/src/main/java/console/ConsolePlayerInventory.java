// Stand-in host's player inventory (the Bukkit API's PlayerInventory): slots 0-35 (0-8 the
// hotbar), 36 boots, 37 leggings, 38 chestplate, 39 helmet, and the held hotbar slot.
package console;

import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class ConsolePlayerInventory extends ConsoleInventory implements PlayerInventory {
    /**
     * Never set, so always 0; in Bukkit it follows the selected hotbar slot, 0 to 8.
     */
    private int heldSlot;

    public ConsolePlayerInventory(InventoryHolder holder) {
        super(holder, 40, "container.inventory", 36);
    }

    @Override
    public ItemStack getBoots() {
        return getItem(36);
    }

    @Override
    public ItemStack getLeggings() {
        return getItem(37);
    }

    @Override
    public ItemStack getChestplate() {
        return getItem(38);
    }

    @Override
    public ItemStack getHelmet() {
        return getItem(39);
    }

    @Override
    public ItemStack getItemInHand() {
        return getItem(heldSlot);
    }

    @Override
    public void setItemInHand(ItemStack item) {
        setItem(heldSlot, item);
    }

    @Override
    public int getHeldItemSlot() {
        return heldSlot;
    }
}
