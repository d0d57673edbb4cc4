// Stand-in host's entity (the Bukkit API's Entity): a type, a name, a location and metadata keys;
// the messages it is sent are kept and printed.
package console;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class ConsoleEntity implements Entity {
    private final EntityType type;
    private final String name;
    private final Location location;
    public final Set<String> metadata = new HashSet<>();
    /** Every message this entity received. */
    public final List<String> messages = new ArrayList<>();

    public ConsoleEntity(EntityType type, String name, Location location) {
        this.type = type;
        this.name = name;
        this.location = location;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public boolean hasMetadata(String key) {
        return metadata.contains(key);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        Bukkit.print("[" + name + "] " + message);
    }

    /** The other entities of this world inside the box of half-sizes x, y and z around this one. */
    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>();
        for (Entity e : getWorld().getEntities()) {
            Location l = e.getLocation();
            if (e != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
                    && Math.abs(l.getZ() - location.getZ()) <= z) {
                nearby.add(e);
            }
        }
        return nearby;
    }
}
