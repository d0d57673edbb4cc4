// Stand-in for the Minecraft server that loads the plug-in, with Vault and PlaceholderAPI beside
// it: enables the plug-in that plugin.yml names, then plays the server from typed lines (see the
// README) and prints what each player and the console receive. Not a Minecraft server.
package console;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import me.clip.placeholderapi.PlaceholderAPI;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Console {
    private final JavaPlugin plugin;
    private final ConsoleWorld world = Bukkit.world;
    private final Economy economy = new MemoryEconomy();
    /** Every player that has joined, by lower-case name: one who comes back is the same player. */
    private final Map<String, ConsolePlayer> known = new HashMap<>();

    /** Starts the server in that folder: the plug-in's data folder is plugins/<name>/ under it. */
    public Console(File serverFolder, PrintStream out) throws Exception {
        Bukkit.out = out;
        Bukkit.pluginManager.enable("Vault");
        Bukkit.pluginManager.enable("PlaceholderAPI");
        Bukkit.getServicesManager().register(Economy.class, economy);
        Map<String, Object> description;
        try (InputStream in = Console.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        String name = String.valueOf(description.get("name"));
        plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main"))).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(serverFolder, "plugins/" + name), ((Map<?, ?>) description.get("commands")).keySet());
        plugin.onEnable();
        Bukkit.pluginManager.enable(name);
        Bukkit.print("[Server] " + name + " enabled");
    }

    /** Runs one typed line; one that cannot be carried out is answered with a ! line. */
    public void execute(String line) {
        try {
            perform(line.trim().split("\\s+"), line);
        } catch (RuntimeException e) {
            Bukkit.print("! " + line.trim() + ": " + e);
        }
    }

    private void perform(String[] w, String line) {
        if (w[0].isEmpty()) {
            return;
        }
        if (w[0].startsWith("/")) {
            // Only the plug-in's own commands are known here, so any other command, even /help,
            // gets the unknown-command reply, unlike a real server with its built-in commands.
            dispatch(Bukkit.getConsoleSender(), line.trim());
        } else if (w[0].equals("join")) {
            Player p = known.computeIfAbsent(w[1].toLowerCase(),
                    n -> new ConsolePlayer(w[1], w.length > 2 && w[2].equals("op"), new Location(world, 0, 64, 0)));
            if (Bukkit.players.contains(p)) {
                Bukkit.print("! " + p.getName() + " is online");
                return;
            }
            Bukkit.players.add(p);
            world.getEntities().add(p);
            call(new PlayerJoinEvent(p));
        } else if (w[0].equals("quit")) {
            Player p = known.get(w[1].toLowerCase());
            if (p == null || !Bukkit.players.contains(p)) {
                Bukkit.print("! no player " + w[1] + " is online");
                return;
            }
            p.closeInventory();
            call(new PlayerQuitEvent(p));
            Bukkit.players.remove(p);
            world.getEntities().remove(p);
        } else if (w[0].equals("spawn")) {
            world.getEntities().add(new ConsoleLiving(EntityType.valueOf(w[1]), w[2], new Location(world, 1, 64, 0)));
        } else if (w[0].equals("tick")) {
            BukkitRunnable.tick(w.length > 1 ? Integer.parseInt(w[1]) : 20);
        } else {
            Player p = Bukkit.getPlayer(w[0]);
            // Bukkit's getPlayer can match a player by the start of a name, so the exact name is
            // checked again and a typed prefix is refused.
            if (p == null || !p.getName().equalsIgnoreCase(w[0])) {
                Bukkit.print("! no player " + w[0] + " is online");
            } else if (w.length < 2) {
                Bukkit.print("! what should " + w[0] + " do?");
            } else if (w[1].startsWith("/")) {
                dispatch(p, line.trim().substring(w[0].length()).trim());
            } else {
                act((ConsolePlayer) p, w[1], Arrays.copyOfRange(w, 2, w.length), line.trim());
            }
        }
    }

    private void act(ConsolePlayer p, String verb, String[] a, String line) {
        Inventory menu = p.getOpenInventory().getTopInventory();
        switch (verb) {
            case "use":
                PlayerInteractEvent use = call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR));
                Bukkit.print("* " + p.getName() + " uses " + p.getItemInHand() + (use.isCancelled() ? " - cancelled" : ""));
                break;
            case "click":
            case "put":
                if (menu == null) {
                    Bukkit.print("! " + p.getName() + " has no menu open");
                    break;
                }
                int slot = Integer.parseInt(a[a.length - 1]);
                // A click is always on the menu, and the clicked and top inventories are the same.
                // There is no cursor stack: put swaps the stacks itself after the event, unlike
                // Minecraft, where a click moves items by the cursor.
                InventoryClickEvent click = call(new InventoryClickEvent(p, menu, menu, slot));
                if (verb.equals("put") && !click.isCancelled()) {
                    int from = Integer.parseInt(a[0]);
                    ItemStack moved = p.getInventory().getItem(from);
                    p.getInventory().setItem(from, menu.getItem(slot));
                    menu.setItem(slot, moved);
                }
                break;
            case "close":
                p.closeInventory();
                break;
            case "swap":
                int x = Integer.parseInt(a[0]);
                int y = Integer.parseInt(a[1]);
                ItemStack held = p.getInventory().getItem(x);
                p.getInventory().setItem(x, p.getInventory().getItem(y));
                p.getInventory().setItem(y, held);
                break;
            case "hit":
            case "shoot":
                Entity target = entity(a[0]);
                if (target == null) {
                    Bukkit.print("! no entity " + a[0]);
                    break;
                }
                Entity damager = verb.equals("hit") ? p : new ConsoleArrow(p);
                EntityDamageByEntityEvent hit = call(new EntityDamageByEntityEvent(damager, target, Double.parseDouble(a[1])));
                if (hit.isCancelled()) {
                    Bukkit.print("* the hit on " + target.getName() + " is cancelled");
                } else if (target instanceof Damageable) {
                    ((Damageable) target).damage(hit.getDamage());
                }
                break;
            case "walk":
                call(new PlayerMoveEvent(p));
                break;
            case "exp":
                PlayerExpChangeEvent exp = call(new PlayerExpChangeEvent(p, Integer.parseInt(a[0])));
                p.giveExp(exp.getAmount());
                Bukkit.print("* " + p.getName() + " gains " + exp.getAmount() + " experience");
                break;
            case "level":
                p.setLevel(Integer.parseInt(a[0]));
                break;
            case "break":
                BlockBreakEvent broken = call(new BlockBreakEvent(new ConsoleBlock(Material.valueOf(a[0]), p.getLocation()), p));
                Bukkit.print("* " + p.getName() + (broken.isCancelled() ? ": the break of " + a[0] + " is cancelled" : " breaks " + a[0]));
                break;
            case "papi":
                Bukkit.print("[papi] " + PlaceholderAPI.setPlaceholders(p, line.substring(line.indexOf("papi") + 4).trim()));
                break;
            case "show":
                show(p, menu);
                break;
            default:
                Bukkit.print("! unknown verb " + verb);
        }
    }

    private void show(ConsolePlayer p, Inventory menu) {
        Bukkit.print(p.getName() + ": health " + p.getHealth() + "/" + p.getMaxHealth() + " scale " + p.getHealthScale()
                + ", walk speed " + p.getWalkSpeed() + ", level " + p.getLevel() + ", experience " + p.getTotalExperience()
                + ", balance " + economy.getBalance(p.getName()));
        for (PotionEffect effect : p.getActivePotionEffects()) {
            Bukkit.print("  effect " + effect);
        }
        for (int i = 0; i < p.getInventory().getSize(); i++) {
            if (p.getInventory().getItem(i) != null) {
                Bukkit.print("  slot " + i + (i == p.getInventory().getHeldItemSlot() ? " (held)" : "") + ": " + p.getInventory().getItem(i));
            }
        }
        if (menu != null) {
            Bukkit.print("  menu " + menu.getTitle());
            for (int i = 0; i < menu.getSize(); i++) {
                if (menu.getItem(i) != null) {
                    Bukkit.print("    " + i + ": " + menu.getItem(i));
                }
            }
        }
    }

    private Entity entity(String name) {
        for (Entity e : world.getEntities()) {
            if (e.getName().equalsIgnoreCase(name)) {
                return e;
            }
        }
        return null;
    }

    private static <T extends Event> T call(T event) {
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    private void dispatch(CommandSender sender, String text) {
        String[] w = text.substring(1).split("\\s+");
        PluginCommand command = plugin.getCommand(w[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            command.execute(sender, w[0], Arrays.copyOfRange(w, 1, w.length));
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            Bukkit.report("Could not run /" + text + " for " + sender.getName(), e);
        }
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        Console console = new Console(new File(args.length > 0 ? args[0] : "server"), out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // stop only ends the loop and never calls the plug-in's onDisable, unlike a real server,
        // which disables plug-ins when it stops.
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            console.execute(line);
        }
    }
}
