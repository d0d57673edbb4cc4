// Stand-in for the Bukkit API (org.bukkit.World).
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {
    String getName();

    List<Entity> getEntities();

    Item dropItem(Location location, ItemStack item);
}
