// Stand-in for the Bukkit API (org.bukkit.Bukkit): the server's static entry point, holding the
// online players, the one world, the console and the plug-in and services managers of the
// stand-in host (package console).
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import console.ConsoleInventory;
import console.ConsolePluginManager;
import console.ConsoleServicesManager;
import console.ConsoleWorld;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public final class Bukkit {
    /** Stand-in only: where the players' and the console's messages are printed. */
    public static PrintStream out = System.out;
    /** Stand-in only: the online players, in joining order. */
    public static final List<Player> players = new ArrayList<>();
    /** Stand-in only: the one world. */
    public static final ConsoleWorld world = new ConsoleWorld("world");
    /** Stand-in only: the plug-in manager, which the host also tells what is enabled. */
    public static final ConsolePluginManager pluginManager = new ConsolePluginManager();
    private static final ServicesManager servicesManager = new ConsoleServicesManager();
    private static final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[CONSOLE] " + message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    private Bukkit() {
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players);
    }

    /** The player of that name, case-insensitive; else the only one whose name starts with it. */
    public static Player getPlayer(String name) {
        Player found = null;
        int matches = 0;
        for (Player p : players) {
            if (p.getName().equalsIgnoreCase(name)) {
                return p;
            }
            if (p.getName().toLowerCase().startsWith(name.toLowerCase())) {
                found = p;
                matches++;
            }
        }
        // Several prefix matches give null here; Bukkit returns the one whose name is shortest.
        return matches == 1 ? found : null;
    }

    public static World getWorld(String name) {
        // Case-sensitive here, unlike Bukkit.
        return world.getName().equals(name) ? world : null;
    }

    public static ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public static int broadcastMessage(String message) {
        for (Player p : players) {
            p.sendMessage(message);
        }
        console.sendMessage(message);
        return players.size();
    }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new ConsoleInventory(owner, size, title);
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static ServicesManager getServicesManager() {
        return servicesManager;
    }

    /** Stand-in only: prints one line of the server's output. */
    public static void print(String line) {
        out.println(line);
    }

    /** Stand-in only: logs an error that the server catches, as a server logs it and goes on. */
    public static void report(String what, Throwable error) {
        print("[Server] " + what);
        error.printStackTrace(out);
    }
}
