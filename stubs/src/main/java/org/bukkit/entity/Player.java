// Stand-in for the Bukkit API (org.bukkit.entity.Player): an online player with operator status,
// level, experience, walk speed and health scale.
package org.bukkit.entity;

import org.bukkit.Location;

public class Player extends HumanEntity {
    private boolean op;
    private int level;
    private int totalExperience;
    private float walkSpeed = 0.2F;
    private double healthScale = 20;

    public Player(String name, Location location) {
        super(EntityType.PLAYER, name, location);
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** No plugin.yml declares a permission, so only operators have one, as in Bukkit. */
    public boolean hasPermission(String permission) {
        return op;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void giveExp(int amount) {
        totalExperience += amount;
    }

    public int getTotalExperience() {
        return totalExperience;
    }

    public float getWalkSpeed() {
        return walkSpeed;
    }

    public void setWalkSpeed(float walkSpeed) {
        this.walkSpeed = walkSpeed;
    }

    public double getHealthScale() {
        return healthScale;
    }

    public void setHealthScale(double healthScale) {
        this.healthScale = healthScale;
    }
}
