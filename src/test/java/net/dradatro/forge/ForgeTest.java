/*
 * Drives the forge features through the console: giving shipped papers, materials and items;
 * learning papers; forging in the paged menu; levels kept in per-player YAML files; ore drops;
 * placeholders; and console use. Each test uses its own player names because the server and the
 * plugin's data folder are shared across the class. Helpers build the expected chat lines and
 * count materials, and setExp writes a level file before a player joins.
 */
package net.dradatro.forge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import me.clip.placeholderapi.PlaceholderAPI;

import net.dradatro.ServerTest;
import net.dradatro.itemloreorigin.ItemLoreOrigin;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class ForgeTest extends ServerTest {

    /**
     * Taken from the plugin's static field when the test instance is created, after the
     * class-level server start.
     */
    private final ForgeManager m = ItemLoreOrigin.forgeManager;

    private String msg(String key) {
        return m.yaml.getString("Message." + key);
    }

    /**
     * The chat line a successful get command sends for that name.
     */
    private static String got(String name) {
        return "§a获取成功:§e" + name;
    }

    /**
     * Builds a listing line: each name in grey followed by ", ", the trailing separator included.
     */
    private static String names(String... names) {
        StringBuilder sb = new StringBuilder();
        for (String s : names) {
            sb.append("§7").append(s).append("§f, ");
        }
        return sb.toString();
    }

    /**
     * Formats the current time like the forge-time lore line, with a 24-hour hour and a two-digit
     * minute.
     */
    private static String now() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DATE) + " "
                + c.get(Calendar.HOUR_OF_DAY) + String.format(":%02d", c.get(Calendar.MINUTE));
    }

    /**
     * A material item built by the manager, so it compares equal to the materials the plugin
     * takes.
     */
    private ItemStack mat(String name, int amount) {
        ItemStack s = m.toItemStackMaterial(name);
        s.setAmount(amount);
        return s;
    }

    /**
     * Counts over the 36 main slots only, matching by isSimilar so stacks of any size are added
     * up.
     */
    private int count(String p, String name) {
        int n = 0;
        for (int i = 0; i < 36; i++) {
            ItemStack s = player(p).getInventory().getItem(i);
            n += s != null && s.isSimilar(m.toItemStackMaterial(name)) ? s.getAmount() : 0;
        }
        return n;
    }

    /**
     * Writes the file that the forge manager reads for a player's experience; it must exist before
     * that player joins.
     */
    private static void setExp(String name, int exp) throws Exception {
        File f = new File(dataFolder, "Forge/Level/" + name + ".yml");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), ("Exp: " + exp).getBytes());
    }

    @Test
    public void listsAndGivesShippedForgeThings() {
        // UTC hour, from which the offset below is picked.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // a zone where it is 14 o'clock now: a 12-hour clock would stamp 2
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 14 - utc.get(Calendar.HOUR_OF_DAY))));
        run("join lister op", "lister /dz papers", "lister /dz materials", "lister /dz items");
        assertEquals(Arrays.asList("§a锻造图纸如下:", names("龙牙剑图纸", "龙鳞胸甲图纸"), "§a锻造材料如下:", names("精铁", "龙鳞"),
                "§a锻造物品如下:", names("龙牙剑", "龙魂头盔", "龙魂胸甲", "龙魂护腿", "龙魂战靴")), said("lister"));
        // The time is taken before and after the gets, so the stamp passes even if the minute
        // turns in between.
        String before = now();
        run("lister /dz getpaper 龙牙剑图纸", "lister /dz getmaterial 龙鳞", "lister /dz getitem 龙牙剑",
                "lister /dz getpaper 龙牙剑", "lister /dz getmaterial 龙牙剑", "lister /dz getitem 精铁");
        String after = now();
        // A paper name sent to getpaper, a sword name sent to getmaterial and a material name sent
        // to getitem are each refused.
        assertEquals(Arrays.asList(got("龙牙剑图纸"), got("龙鳞"), got("龙牙剑"), "§c没有该图纸", "§c没有该材料", "§c没有该物品"), said("lister"));
        Inventory inv = player("lister").getInventory();
        assertEquals("§e龙牙剑图纸", inv.getItem(0).getItemMeta().getDisplayName());
        assertEquals("§b龙鳞", inv.getItem(1).getItemMeta().getDisplayName());
        assertEquals("§6龙牙剑", inv.getItem(2).getItemMeta().getDisplayName());
        // The three refused gets added nothing after the three given items.
        assertNull(inv.getItem(3));
        List<String> lore = inv.getItem(2).getItemMeta().getLore();
        // The forger and forge-time lines sit at lore indexes 9 and 10 of the shipped sword.
        assertEquals("§7锻造者 lister", lore.get(9));
        assertTrue(lore.get(10), Arrays.asList("§7锻造时间 " + before, "§7锻造时间 " + after).contains(lore.get(10)));
    }

    @Test
    public void learningAPaperConsumesItOnce() {
        run("join learner op", "learner /dz getpaper 龙牙剑图纸", "learner use");
        assertEquals(Arrays.asList(got("龙牙剑图纸"), msg("LearnMessage")), said("learner"));
        // Learning uses up the held paper, leaving the hand empty.
        assertNull(player("learner").getItemInHand());
        File file = new File(dataFolder, "Forge/Learn/learner.yml");
        assertTrue(file.isFile());
        run("learner /dz getpaper 龙牙剑图纸", "learner use", "learner /dz getpaper 龙鳞胸甲图纸", "learner swap 0 1", "learner use");
        // The same paper again is refused and kept; the second paper needs a higher forge level
        // than a new player has.
        assertEquals(Arrays.asList(got("龙牙剑图纸"), msg("LearnDefeatMessage"), got("龙鳞胸甲图纸"), msg("NoLevelMessage")), said("learner"));
        assertEquals("§e龙鳞胸甲图纸", player("learner").getItemInHand().getItemMeta().getDisplayName());
        assertEquals("§e龙牙剑图纸", player("learner").getInventory().getItem(1).getItemMeta().getDisplayName());
        // Only the first paper was recorded as learned.
        assertEquals(Arrays.asList("龙牙剑图纸"), YamlConfiguration.loadConfiguration(file).getStringList("Learns"));
    }

    @Test
    public void forgingTakesMaterialsAndGivesItemAndExperience() {
        run("join smith op", "smith /dz getpaper 龙牙剑图纸", "smith use", "smith /dz open");
        String page = "[§a§l锻造§r] §b点击图纸以锻造  §a第§7";
        assertEquals(page + "1§a页", menu("smith").getTitle());
        // Slot 53 turns to the next page and slot 45 back; the second page has no paper in slot
        // 10.
        run("smith click 53");
        assertEquals(page + "2§a页", menu("smith").getTitle());
        assertNull(menu("smith").getItem(10));
        run("smith click 45");
        assertEquals(page + "1§a页", menu("smith").getTitle());
        give("smith", 1, mat("精铁", 2));
        give("smith", 2, mat("精铁", 2));
        give("smith", 3, mat("龙鳞", 1));
        said("smith");
        // Only the two iron from slot 2 go in, short of the three needed, so forging fails.
        run("smith click 10", "smith put 2 0", "smith close");
        assertEquals(Arrays.asList(msg("NoMaterialMessage")), said("smith"));
        // The failed attempt hands the two iron back, so all four remain.
        assertEquals(4, count("smith", "精铁"));
        run("smith /dz open", "smith click 10", "smith put 0 0", "smith put 1 1", "smith put 3 2", "smith close");
        assertEquals(Arrays.asList(msg("SuccessMessage")), said("smith"));
        // Three of the four "精铁" and the single "龙鳞" are used, and the forge grants 100
        // experience.
        assertEquals(Arrays.asList(1, 0, 100), Arrays.asList(count("smith", "精铁"), count("smith", "龙鳞"), m.getExp("smith")));
        assertTrue(new File(dataFolder, "Forge/Level/smith.yml").isFile());
        // The result menu opens only after ten ticks, not when the forge menu closes.
        assertNull(menu("smith"));
        run("tick 10");
        assertEquals("§c§l锻造结果", menu("smith").getTitle());
        ItemStack sword = menu("smith").getItem(4);
        assertEquals("§6龙牙剑", sword.getItemMeta().getDisplayName());
        assertTrue(sword.getItemMeta().getLore().contains("§7锻造者 smith"));
        // 100 experience gives level 1, with 100 more needed for the next level.
        assertEquals(Arrays.asList(msg("GetExpMessage").replace("<exp>", "100").replace("<exptolevel>", "100"),
                msg("LevelUpMessage").replace("<level>", "1")), said("smith"));
    }

    @Test
    public void gainsStopAtTopLevel() throws Exception {
        // 1000 experience is the top level here; the gain is refused with TopLevelMessage, yet the
        // item is still forged.
        setExp("master", 1000);
        run("join master op", "master /dz getpaper 龙牙剑图纸", "master use");
        give("master", 1, mat("精铁", 3));
        give("master", 2, mat("龙鳞", 1));
        run("master /dz open", "master click 10", "master put 1 0", "master put 2 1", "master close", "tick 10");
        assertEquals(Arrays.asList(got("龙牙剑图纸"), msg("LearnMessage"), msg("TopLevelMessage"), msg("SuccessMessage")), said("master"));
        assertEquals(1000, m.getExp("master"));
    }

    @Test
    public void lookListsMaterialsAndInfoShowsLevel() throws Exception {
        run("join looker op", "looker /dz look", "looker /dz getpaper 龙牙剑图纸", "looker /dz look");
        give("looker", 0, item(Material.STONE));
        run("looker /dz look");
        // An empty hand, then a held paper listing its needs as name|count, then a stone that is
        // not a paper.
        assertEquals(Arrays.asList("§c手上物品不能为空", got("龙牙剑图纸"), "§a该图纸需要的材料如下:", names("精铁|3", "龙鳞|1"),
                "§c这不是一个有效的锻造图纸"), said("looker"));
        setExp("reader", 250);
        run("join reader", "reader /dz info");
        String line = "§8------------------------------";
        // The asserted figures fit 100 experience per level: 250 gives level 2 with 50 to go.
        assertEquals(Arrays.asList(line, "§a§l当前锻造等级:§72", "§a§l总共锻造经验:§7250", "§a§l距离升级还差§750§a§l经验", line), said("reader"));
    }

    @Test
    public void miningOresMayDropAMaterial() {
        run("join miner");
        List<ItemStack> drops = Bukkit.world.drops;
        for (String ore : new String[] {"DIAMOND_ORE", "EMERALD_ORE"}) {
            int before = drops.size();
            // Breaks the ore until one drop appears, for at most 50 tries, because the drop is
            // random.
            for (int i = 0; i < 50 && drops.size() == before; i++) {
                run("miner break " + ore);
            }
            assertEquals(before + 1, drops.size());
            String name = m.toStringMaterial(drops.get(before));
            assertTrue(Arrays.asList("龙鳞", "精铁").contains(name));
            assertEquals(Arrays.asList(msg("BreakMessage").replace("<item>", name)), said("miner"));
        }
        int before = drops.size();
        for (int i = 0; i < 20; i++) {
            run("miner break STONE");
        }
        // Twenty broken stones add no drop and send no message.
        assertEquals(before, drops.size());
        assertTrue(said("miner").isEmpty());
    }

    @Test
    public void placeholdersShowForgeLevel() throws Exception {
        setExp("holder", 250);
        run("join holder");
        // Experience, level, top level and experience still needed, for the same 250 as the info
        // test.
        assertEquals("250 2 10 50", PlaceholderAPI.setPlaceholders(player("holder"), "%dz_exp% %dz_level% %dz_toplevel% %dz_exptolevel%"));
    }

    @Test
    public void consoleDzDoesNothing() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = Bukkit.out;
        // Console output is captured and restored in finally, so later tests still print.
        Bukkit.out = new PrintStream(out);
        try {
            run("/dz", "/dz papers");
        } finally {
            Bukkit.out = old;
        }
        assertEquals("", out.toString());
    }
}
