// Stand-in for the Bukkit API (org.bukkit.entity.Player).
package org.bukkit.entity;

public interface Player extends HumanEntity {
    boolean isOp();

    boolean hasPermission(String name);

    int getLevel();

    void setLevel(int level);

    void giveExp(int amount);

    int getTotalExperience();

    float getWalkSpeed();

    void setWalkSpeed(float value);

    double getHealthScale();

    void setHealthScale(double scale);
}
