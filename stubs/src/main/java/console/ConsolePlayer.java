// Stand-in host's player (the Bukkit API's Player): an inventory, at most one open menu (leaving
// it fires InventoryCloseEvent), operator status, level, experience, walk speed and health scale.
package console;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class ConsolePlayer extends ConsoleLiving implements Player {
    private final ConsolePlayerInventory inventory = new ConsolePlayerInventory(this);
    private Inventory openMenu;
    private boolean op;
    private int level;
    private int totalExperience;
    private float walkSpeed = 0.2F;
    private double healthScale = 20;

    public ConsolePlayer(String name, boolean op, Location location) {
        super(EntityType.PLAYER, name, location);
        this.op = op;
    }

    @Override
    public ConsolePlayerInventory getInventory() {
        return inventory;
    }

    /** The live stack in the held slot. */
    @Override
    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    @Override
    public void setItemInHand(ItemStack item) {
        inventory.setItemInHand(item);
    }

    @Override
    public InventoryView getOpenInventory() {
        return new InventoryView(openMenu);
    }

    @Override
    public InventoryView openInventory(Inventory menu) {
        closeInventory();
        // No InventoryOpenEvent is fired, so nothing can cancel the opening, unlike Bukkit.
        openMenu = menu;
        return getOpenInventory();
    }

    @Override
    public void closeInventory() {
        Inventory left = openMenu;
        if (left != null) {
            openMenu = null;
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, left));
        }
    }

    @Override
    public boolean isOp() {
        return op;
    }

    /** No plugin.yml declares a permission, so only operators have one, as in Bukkit. */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void giveExp(int amount) {
        // Only the total grows; Bukkit also raises the level and progress bar.
        totalExperience += amount;
    }

    @Override
    public int getTotalExperience() {
        return totalExperience;
    }

    @Override
    public float getWalkSpeed() {
        return walkSpeed;
    }

    @Override
    public void setWalkSpeed(float walkSpeed) {
        // Takes any value; Bukkit throws outside -1 to 1.
        this.walkSpeed = walkSpeed;
    }

    @Override
    public double getHealthScale() {
        return healthScale;
    }

    @Override
    public void setHealthScale(double healthScale) {
        // Takes any value; Bukkit refuses 0 or less.
        this.healthScale = healthScale;
    }
}
