/*
 * Plugin entry point: onEnable stores the instance and the shared managers in public static fields
 * that other classes read directly. It then registers command executors and listeners, caches the
 * config, hooks forge placeholders only when PlaceholderAPI is enabled, and starts a repeating
 * task. On each run the task sets every online player's health scale and maximum health from
 * config plus the manager's totals, applies per-second regeneration, and uses suitName to announce
 * suit changes and refresh suit potion effects. Static helpers check names, numbers, free slots
 * and item delivery.
 */
package net.dradatro.itemloreorigin;

import java.util.HashMap;

import dravimex.Lists;

import net.dradatro.forge.Forge;
import net.dradatro.forge.ForgeCommands;
import net.dradatro.forge.ForgeListeners;
import net.dradatro.forge.ForgeManager;
import net.dradatro.resolve.ResolveCommands;
import net.dradatro.resolve.ResolveListeners;
import net.dradatro.resolve.ResolveManager;
import net.dradatro.rune.RuneCommands;
import net.dradatro.rune.RuneListeners;
import net.dradatro.rune.RuneManager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class ItemLoreOrigin extends JavaPlugin {

    public static ItemLoreOrigin instance;
    public static ItemLoreOriginManager manager;
    /**
     * Keyed by Player, this holds the suit name last announced to each player; a player's entry is
     * removed once they no longer match a suit.
     */
    public static HashMap<Player, String> suitName;
    public static RuneManager runeManager;
    public static ResolveManager resolveManager;
    public static ForgeManager forgeManager;
    public static Lists lists;
    public static FileConfiguration config;

    @Override
    public void onEnable() {
        instance = this;
        runeManager = new RuneManager();
        resolveManager = new ResolveManager();
        manager = new ItemLoreOriginManager();
        forgeManager = new ForgeManager();
        lists = new Lists();
        // Writes the bundled default config if none exists, before getConfig is cached below.
        saveDefaultConfig();
        VaultAPI.initEconomy();
        suitName = new HashMap<>();
        this.getCommand("ilo").setExecutor(new Commands());
        this.getCommand("isell").setExecutor(new Commands());
        this.getCommand("rune").setExecutor(new RuneCommands());
        this.getCommand("fj").setExecutor(new ResolveCommands());
        this.getCommand("dz").setExecutor(new ForgeCommands());
        Bukkit.getPluginManager().registerEvents(new Listeners(), this);
        Bukkit.getPluginManager().registerEvents(new RuneListeners(), this);
        Bukkit.getPluginManager().registerEvents(new ForgeListeners(), this);
        Bukkit.getPluginManager().registerEvents(new ResolveListeners(), this);
        // Cached after saveDefaultConfig; /ilo reload sets it again after reloadConfig.
        config = this.getConfig();
        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            new Forge(this).hook();
            Bukkit.getConsoleSender().sendMessage("§aPlaceholderAPI 已加载");
        } else {
            Bukkit.getConsoleSender().sendMessage("§cPlaceholderAPI 未加载 将不启用锻造变量");
        }
        // Started last, after config is cached, since every run reads it.
        task();
    }


    public static boolean isOnline(String name) {
        Player p = Bukkit.getPlayer(name);
        return p != null;
    }

    public void task() {
        BukkitRunnable task = new BukkitRunnable() {
            @Override
            public void run() {
                for (Player p : Bukkit.getOnlinePlayers()) {
                    // Values are read on every run, so a reload takes effect within a second.
                    int healthScale = config.getInt("Config.HealthScale");
                    p.setHealthScale(healthScale);
                    int baseHealth = config.getInt("Config.BaseHealth");
                    // For example, BaseHealth 20 and an attribute bonus of 10 give a maximum of
                    // 30.
                    p.setMaxHealth(baseHealth + manager.getHealth(p));
                    if (manager.getSecondsHealth(p) > 0) {
                        // Regeneration never overshoots: with max 30, health 25 and regen 3,
                        // health becomes 28; at health 28 the gap of 2 is not above 3, so health
                        // is set to 30.
                        if (p.getMaxHealth() - p.getHealth() > manager.getSecondsHealth(p)) {
                            p.setHealth(p.getHealth() + manager.getSecondsHealth(p));
                        } else {
                            p.setHealth(p.getMaxHealth());
                        }
                    }
                    if (ItemLoreOriginManager.isSuitable(p)) {
                        // The first detection records the suit and sends its message; the next
                        // check then matches, so it sends nothing.
                        if (!suitName.containsKey(p)) {
                            suitName.put(p, ItemLoreOriginManager.getSuitName(p));
                            p.sendMessage(config.getString("Config.Attributes.Suit." + ItemLoreOriginManager.getSuitName(p) + ".Message"));
                        }
                        if (!suitName.get(p).equals(ItemLoreOriginManager.getSuitName(p))) {
                            p.sendMessage(config.getString("Config.Attributes.Suit." + ItemLoreOriginManager.getSuitName(p) + ".Message"));
                            suitName.put(p, ItemLoreOriginManager.getSuitName(p));
                        }
                        // Each line is NAME|level, so speed|1 becomes SPEED at amplifier 1 for 100
                        // ticks; removing and re-adding it every 20 ticks keeps it from running
                        // out.
                        for (String line : config.getStringList("Config.Attributes.Suit." + ItemLoreOriginManager.getSuitName(p) + ".Potions")) {
                            String potion = line.substring(0, line.indexOf("|")).toUpperCase();
                            String level = line.substring(line.indexOf("|") + 1);
                            p.removePotionEffect(PotionEffectType.getByName(potion));
                            p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(potion), 100, Integer.parseInt(level)));
                        }
                    } else {
                        if (suitName.containsKey(p)) {
                            suitName.remove(p);
                        }
                    }
                }
            }
        };
        // The first run comes after 10 ticks, then every 20 ticks.
        task.runTaskTimer(this, 10, 20);
    }

    /**
     * True only when Integer.parseInt accepts the text: 12 and -3 pass, while 1.5, null and values
     * beyond int range fail.
     */
    public static boolean isNumber(String str) {
        try {
            Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    public static int getSpace(Player p) {
        int space = 0;
        // Slots 0 to 35 are the hotbar and main storage, so armour is not counted.
        for (int i = 0; i < 36; i++) {
            if (p.getInventory().getItem(i) == null || p.getInventory().getItem(i).getType() == Material.AIR) {
                space++;
            }
        }
        return space;
    }

    /** Gives the item to the player and drops at their feet what does not fit. */
    public static void giveOrDrop(Player p, ItemStack item) {
        // addItem returns the leftover stacks; the map is empty when everything fits, so nothing
        // is dropped.
        for (ItemStack left : p.getInventory().addItem(item).values()) {
            p.getWorld().dropItem(p.getLocation(), left);
        }
    }
}
