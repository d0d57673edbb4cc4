// Stand-in host's block (the Bukkit API's Block): a material at a location.
package console;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

public class ConsoleBlock implements Block {
    private Material type;
    private final Location location;

    public ConsoleBlock(Material type, Location location) {
        this.type = type;
        this.location = location;
    }

    @Override
    public Material getType() {
        return type;
    }

    /**
     * Only this object changes; in Bukkit, setType changes the world's block.
     */
    @Override
    public void setType(Material type) {
        this.type = type;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }
}
