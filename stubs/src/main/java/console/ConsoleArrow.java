// Stand-in host's arrow (the Bukkit API's Projectile), shot by a living entity.
package console;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Projectile;
import org.bukkit.projectiles.ProjectileSource;

public class ConsoleArrow extends ConsoleEntity implements Projectile {
    private final LivingEntity shooter;

    public ConsoleArrow(LivingEntity shooter) {
        super(EntityType.ARROW, "Arrow", shooter.getLocation());
        this.shooter = shooter;
    }

    @Override
    public ProjectileSource getShooter() {
        return shooter;
    }
}
