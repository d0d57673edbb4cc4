// Stand-in host's inventory (the Bukkit API's Inventory): numbered slots under a title, owned by
// a holder (null for a plug-in's menu).
package console;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class ConsoleInventory implements Inventory {
    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] items;
    /** Slots below this one take what addItem adds. */
    private final int storage;

    public ConsoleInventory(InventoryHolder holder, int size, String title) {
        this(holder, size, title, size);
    }

    protected ConsoleInventory(InventoryHolder holder, int size, String title, int storage) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
        this.storage = storage;
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    @Override
    public void setItem(int slot, ItemStack item) {
        // Keeps the given stack itself, so later changes to it show in the slot; Bukkit stores a
        // copy.
        items[slot] = item;
    }

    /**
     * Tops up the stacks similar to each item up to the material's maximum stack size, then puts
     * the rest into the first empty slots; returns what found no room, by argument index.
     */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            int max = add[i].getType().getMaxStackSize();
            int rest = add[i].getAmount();
            for (int slot = 0; slot < storage && rest > 0; slot++) {
                if (add[i].isSimilar(items[slot]) && items[slot].getAmount() < max) {
                    int moved = Math.min(rest, max - items[slot].getAmount());
                    items[slot].setAmount(items[slot].getAmount() + moved);
                    rest -= moved;
                }
            }
            for (int slot = 0; slot < storage && rest > 0; slot++) {
                if (items[slot] == null || items[slot].getType() == Material.AIR) {
                    items[slot] = copy(add[i], Math.min(rest, max));
                    rest -= items[slot].getAmount();
                }
            }
            if (rest > 0) {
                left.put(i, copy(add[i], rest));
            }
        }
        return left;
    }

    private static ItemStack copy(ItemStack item, int amount) {
        ItemStack copy = new ItemStack(item.getType(), amount, item.getDurability());
        copy.setItemMeta(item.getItemMeta());
        return copy;
    }
}
