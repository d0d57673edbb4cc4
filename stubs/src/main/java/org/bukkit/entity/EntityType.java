// Stand-in for the Bukkit API (org.bukkit.entity.EntityType): the kinds of entity the console makes.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ARROW, DROPPED_ITEM, VILLAGER, ZOMBIE
}
