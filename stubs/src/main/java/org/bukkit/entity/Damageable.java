// Stand-in for the Bukkit API (org.bukkit.entity.Damageable): an entity with health.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class Damageable extends Entity {
    private double health = 20;
    private double maxHealth = 20;

    public Damageable(EntityType type, String name, Location location) {
        super(type, name, location);
    }

    public double getHealth() {
        return health;
    }

    /** Refuses a value outside 0 to the maximum, as Bukkit does. */
    public void setHealth(double health) {
        if (health < 0 || health > maxHealth) {
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + ", but was " + health);
        }
        this.health = health;
    }

    public double getMaxHealth() {
        return maxHealth;
    }

    public void setMaxHealth(double maxHealth) {
        this.maxHealth = maxHealth;
        health = Math.min(health, maxHealth);
    }

    public void damage(double amount) {
        health = Math.max(0, health - Math.max(0, amount));
        Bukkit.print("* " + getName() + " takes " + amount + " damage, health " + health + "/" + maxHealth);
    }
}
