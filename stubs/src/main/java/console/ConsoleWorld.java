// Stand-in host's world (the Bukkit API's World): holds the entities and records each drop.
package console;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class ConsoleWorld implements World {
    private final String name;
    private final List<Entity> entities = new ArrayList<>();
    /** Every item dropped here. */
    public final List<ItemStack> drops = new ArrayList<>();

    public ConsoleWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<Entity> getEntities() {
        return entities;
    }

    @Override
    public Item dropItem(Location location, ItemStack item) {
        drops.add(item);
        Bukkit.print("* dropped at " + location + ": " + item);
        // The drop is not added to getEntities, unlike Bukkit, where a dropped item joins the
        // world's entities.
        return new Drop(location, item);
    }

    private static class Drop extends ConsoleEntity implements Item {
        private final ItemStack item;

        Drop(Location location, ItemStack item) {
            super(EntityType.DROPPED_ITEM, "Item", location);
            this.item = item;
        }

        @Override
        public ItemStack getItemStack() {
            return item;
        }
    }
}
