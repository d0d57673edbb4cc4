// Stand-in host's mob (the Bukkit API's LivingEntity): health and potion effects.
package console;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ConsoleLiving extends ConsoleEntity implements LivingEntity {
    private double health = 20;
    private double maxHealth = 20;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

    public ConsoleLiving(EntityType type, String name, Location location) {
        super(type, name, location);
    }

    @Override
    public double getHealth() {
        return health;
    }

    /** Refuses a value outside 0 to the maximum, as Bukkit does. */
    @Override
    public void setHealth(double health) {
        if (health < 0 || health > maxHealth) {
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + ", but was " + health);
        }
        this.health = health;
    }

    @Override
    public double getMaxHealth() {
        return maxHealth;
    }

    @Override
    public void setMaxHealth(double maxHealth) {
        // No bound is checked here; Bukkit refuses a maximum of 0 or less.
        this.maxHealth = maxHealth;
        health = Math.min(health, maxHealth);
    }

    @Override
    public void damage(double amount) {
        health = Math.max(0, health - Math.max(0, amount));
        Bukkit.print("* " + getName() + " takes " + amount + " damage, health " + health + "/" + maxHealth);
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        // Always replaces and returns true; Bukkit refuses with false when that type is already
        // active.
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return effects.values();
    }
}
