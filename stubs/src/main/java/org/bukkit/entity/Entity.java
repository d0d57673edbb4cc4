// Stand-in for the Bukkit API (org.bukkit.entity.Entity).
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {
    EntityType getType();

    Location getLocation();

    World getWorld();

    boolean hasMetadata(String metadataKey);

    List<Entity> getNearbyEntities(double x, double y, double z);
}
