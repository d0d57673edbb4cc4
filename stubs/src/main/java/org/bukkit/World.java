// Stand-in for the Bukkit API (org.bukkit.World): a named world that holds entities and records
// the items dropped in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    /** Stand-in only: the players and mobs in this world. */
    public final List<Entity> entities = new ArrayList<>();
    /** Stand-in only: every item dropped here. */
    public final List<ItemStack> drops = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void dropItem(Location location, ItemStack item) {
        drops.add(item);
        Bukkit.print("* dropped at " + location + ": " + item);
    }
}
