package net.dradatro;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import console.Console;
import console.ConsoleEntity;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the stand-in server with the plug-in once per test class (each class runs in a JVM of
 * its own), in a temporary server folder, and drives it with the console's typed lines.
 */
public abstract class ServerTest {

    @ClassRule
    public static final TemporaryFolder server = new TemporaryFolder();
    protected static File dataFolder;
    private static Console console;

    @BeforeClass
    public static void start() throws Exception {
        console = new Console(server.getRoot(), System.out);
        // Tests write player files here before a player joins, so the plug-in loads them on join.
        dataFolder = new File(server.getRoot(), "plugins/ItemLoreOrigin");
    }

    protected static void run(String... lines) {
        for (String line : lines) {
            console.execute(line);
        }
    }

    protected static Player player(String name) {
        // Returns null when no player of that name is online.
        return Bukkit.getPlayer(name);
    }

    /** The player or mob of that name. */
    protected static ConsoleEntity entity(String name) {
        for (Entity e : Bukkit.getWorld("world").getEntities()) {
            if (e.getName().equals(name)) {
                return (ConsoleEntity) e;
            }
        }
        // Returns null when no entity has that name, and said then fails with
        // NullPointerException.
        return null;
    }

    /** The messages that player or mob received since the last call. */
    protected static List<String> said(String name) {
        List<String> messages = entity(name).messages;
        List<String> said = new ArrayList<>(messages);
        // Clearing the entity's own list means the next call returns only newer messages; the copy
        // taken above is what gets returned.
        messages.clear();
        return said;
    }

    /** The menu that player has open, or null. */
    protected static Inventory menu(String name) {
        return player(name).getOpenInventory().getTopInventory();
    }

    protected static ItemStack item(Material type, String... lore) {
        ItemStack item = new ItemStack(type);
        ItemMeta meta = item.getItemMeta();
        // Lines are stored exactly as given, colour codes included.
        meta.setLore(Arrays.asList(lore));
        item.setItemMeta(meta);
        return item;
    }

    /** Puts the item into that slot of the player's inventory (0 is the held slot). */
    protected static ItemStack give(String name, int slot, ItemStack item) {
        player(name).getInventory().setItem(slot, item);
        return item;
    }
}
