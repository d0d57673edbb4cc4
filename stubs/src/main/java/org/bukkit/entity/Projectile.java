// Stand-in for the Bukkit API (org.bukkit.entity.Projectile): a shot entity such as an arrow.
package org.bukkit.entity;

public class Projectile extends Entity {
    private final LivingEntity shooter;

    public Projectile(EntityType type, LivingEntity shooter) {
        super(type, type.name(), shooter.getLocation());
        this.shooter = shooter;
    }

    public LivingEntity getShooter() {
        return shooter;
    }
}
