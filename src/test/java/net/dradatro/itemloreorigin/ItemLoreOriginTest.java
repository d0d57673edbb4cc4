/*
 * Checks the core plugin against the running server: commands and files created at start; health,
 * regeneration and suit applied on each tick; stat display and config reload; selling held stacks;
 * and combat stats for melee, splash, bows and victims. It also covers level gates, walk speed,
 * extra experience, the join broadcast and lore summing across pieces and runes. Expected chat
 * lines come from the loaded config, so the tests hold if the message texts change. out captures
 * console output while the given steps run.
 */
package net.dradatro.itemloreorigin;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;
import net.dradatro.ServerTest;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.junit.Test;

public class ItemLoreOriginTest extends ServerTest {

    static String msg(String key) {
        return ItemLoreOrigin.config.getString("Message." + key);
    }

    /**
     * Swaps are taken in pairs, placeholder then value; the result is a one-line list to compare
     * with said.
     */
    static List<String> one(String key, String... swaps) {
        String s = msg(key);
        for (int i = 0; i < swaps.length; i += 2) {
            s = s.replace(swaps[i], swaps[i + 1]);
        }
        return asList(s);
    }

    static LivingEntity mob(String name) {
        return (LivingEntity) entity(name);
    }

    static double hp(String name) {
        return mob(name).getHealth();
    }

    static String out(Runnable r) throws Exception {
        PrintStream old = Bukkit.out;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // Autoflush with UTF-8, so Chinese console text is complete when it is read back.
        Bukkit.out = new PrintStream(b, true, "UTF-8");
        try {
            r.run();
        } finally {
            Bukkit.out = old;
        }
        return b.toString("UTF-8");
    }

    static List<String> suitMessage() {
        return asList(ItemLoreOrigin.config.getString("Config.Attributes.Suit.龙魂.Message"));
    }

    @Test
    public void startRegistersCommandsSettingsAndPlaceholders() {
        run("join st");
        for (String c : new String[] {"ilo", "isell", "rune", "fj", "dz"}) {
            run("st /" + c);
            List<String> m = said("st");
            assertTrue(c, !m.isEmpty() && !m.get(0).startsWith("Unknown"));
        }
        for (String f : new String[] {"config.yml", "Forge.yml", "Resolve.yml"}) {
            assertTrue(f, new File(dataFolder, f).isFile());
        }
        assertTrue(PlaceholderAPI.isRegistered("dz"));
    }

    @Test
    public void tickSetsHealthRegenerationAndSuit() {
        run("join tk op", "tk /dz getitem 龙魂头盔", "tk /dz getitem 龙魂胸甲", "tk /dz getitem 龙魂护腿",
                "tk /dz getitem 龙魂战靴", "tk swap 0 39", "tk swap 1 38", "tk swap 2 37", "tk swap 3 36");
        // Slot 35 counts as a stat piece, so this paper gives 5 health per second.
        give("tk", 35, item(Material.PAPER, "每秒回血:5"));
        player("tk").setHealth(10);
        said("tk");
        run("tick");
        assertEquals(24, player("tk").getMaxHealth(), 0);
        // One tick heals 10 to 15; two more give 20, then 25 capped at the maximum of 24.
        assertEquals(15, hp("tk"), 0);
        assertEquals(suitMessage(), said("tk"));
        String fx = player("tk").getActivePotionEffects().toString();
        assertTrue(fx, fx.contains("SPEED:1") && fx.contains("DAMAGE_RESISTANCE:0"));
        run("tick", "tick");
        assertEquals(24, hp("tk"), 0);
        // The suit message is sent once and is not repeated while the suit stays on.
        assertTrue(said("tk").isEmpty());
        run("tk swap 39 10", "tick");
        // Taking the helmet off drops the maximum to 20; putting it back sends the suit message
        // again.
        assertEquals(20, player("tk").getMaxHealth(), 0);
        run("tk swap 39 10", "tick");
        assertEquals(suitMessage(), said("tk"));
    }

    @Test
    public void iloShowsStatsAndReloadTakesEditedConfig() throws Exception {
        run("join iv", "join io op");
        give("iv", 0, item(Material.IRON_SWORD, "攻击力:3"));
        run("iv /ilo", "io /ilo stats iv", "io /ilo stats nobody");
        List<String> own = said("iv");
        // A header plus one line per stat; the other player sees the same lines, followed by the
        // offline notice for an unknown name.
        assertEquals(23, own.size());
        assertTrue(own.get(0).contains("iv") && own.contains("§7攻击力: §f3-3"));
        own.add("§c玩家不在线..");
        assertEquals(own, said("io"));
        Path cfg = new File(dataFolder, "config.yml").toPath();
        String text = new String(Files.readAllBytes(cfg), UTF_8);
        // The file on disk is edited, so only the reload can bring in the new scale and hit
        // message.
        Files.write(cfg, text.replace("HealthScale: 20", "HealthScale: 40").replace("你命中了目标", "命中新").getBytes(UTF_8));
        give("io", 0, item(Material.IRON_SWORD, "命中率:100"));
        run("io /ilo reload", "spawn ZOMBIE rz", "io hit rz 1", "tick");
        assertEquals(asList("§a配置文件已重载..", "§a命中新"), said("io"));
        assertEquals(40, player("io").getHealthScale(), 0);
    }

    @Test
    public void isellSellsHeldStackOrRefuses() {
        run("join se op", "join sn");
        for (int i = 0; i < 3; i++) {
            player("se").getInventory().addItem(item(Material.DIAMOND, "出售价格:7"));
        }
        give("sn", 0, item(Material.DIAMOND, "出售价格:5"));
        run("se /isell", "sn /isell");
        // Three stacked diamonds at 7 each sell for 21 and empty the hand.
        assertEquals(21, VaultAPI.getMoney("se"), 0);
        assertNull(player("se").getItemInHand());
        assertEquals(one("SellMessage", "<amount>", "3", "<money>", "21", "<balance>", "21"), said("se"));
        // The player without op is refused and keeps the item and a zero balance.
        assertEquals(one("SellNoPermissionMessage"), said("sn"));
        assertEquals(0, VaultAPI.getMoney("sn"), 0);
        assertEquals(Material.DIAMOND, player("sn").getItemInHand().getType());
        give("se", 0, item(Material.STONE, "出售价格:0"));
        run("se /isell");
        // A price of 0 sells nothing and sends no message.
        assertTrue(said("se").isEmpty());
        assertEquals(Material.STONE, player("se").getItemInHand().getType());
    }

    @Test
    public void meleeAddsAttackCritAndEffects() {
        run("join ma", "spawn ZOMBIE mz");
        give("ma", 0, item(Material.IRON_SWORD, "攻击力:2", "暴击率:100", "暴击伤害:50", "冰冻几率:100", "致盲几率:100", "混乱几率:100"));
        run("ma hit mz 2");
        // 2 base plus 2 attack is 4, and the 50 crit damage lifts it to 6, leaving 14 of 20.
        assertEquals(14, hp("mz"), 0);
        assertEquals(asList(one("CritMessage", "<damage>", "6").get(0), msg("FrozenMessage"), msg("BlindnessMessage"),
                msg("ChaosMessage")), said("ma"));
        assertEquals(asList(one("GetCritMessage", "<damage>", "6").get(0), msg("GetFrozenMessage"),
                one("GetBlindnessMessage", "<player>", "ma").get(0), one("GetChaosMessage", "<player>", "ma").get(0)), said("mz"));
        assertEquals("[SLOW:5 (400 ticks), BLINDNESS:5 (400 ticks), HUNGER:5 (400 ticks), CONFUSION:5 (400 ticks)]",
                mob("mz").getActivePotionEffects().toString());
    }

    @Test
    public void splashSparesTargetAndVillagers() {
        run("join sp", "spawn ZOMBIE s1", "spawn ZOMBIE s2", "spawn VILLAGER sv");
        give("sp", 0, item(Material.IRON_SWORD, "溅射范围:2"));
        run("sp hit s1 5");
        assertEquals(15, hp("s1"), 0);
        // Radius 2 deals the same 5 to the nearby zombie and spares the villager.
        assertEquals(15, hp("s2"), 0);
        assertEquals(20, hp("sv"), 0);
    }

    @Test
    public void itemAboveLevelBlocksHit() {
        run("join lv", "spawn ZOMBIE lz");
        give("lv", 0, item(Material.IRON_SWORD, "需求等级:10", "攻击力:3"));
        run("lv hit lz 2");
        assertEquals(one("LevelMessage", "<level>", "10"), said("lv"));
        give("lv", 35, item(Material.PAPER, "需求等级:20"));
        run("lv level 10", "lv hit lz 2");
        // Once level 10 meets the sword, the slot-35 paper's 20 still blocks the hit.
        assertEquals(one("LevelMessage", "<level>", "20"), said("lv"));
        assertEquals(20, hp("lz"), 0);
        run("lv level 20", "lv hit lz 2");
        // At level 20 the hit lands for 2 plus 3.
        assertEquals(15, hp("lz"), 0);
    }

    @Test
    public void shotAppliesShooterStats() {
        run("join sh", "spawn ZOMBIE shz");
        give("sh", 0, item(Material.BOW, "攻击力:3", "冰冻几率:100"));
        run("sh shoot shz 2");
        // The shooter's bow stats apply to the arrow hit: 2 plus 3 is 5.
        assertEquals(15, hp("shz"), 0);
        assertEquals(one("FrozenMessage"), said("sh"));
        assertEquals(one("GetFrozenMessage"), said("shz"));
        assertTrue(mob("shz").getActivePotionEffects().toString().contains("SLOW"));
    }

    @Test
    public void victimArmourDodgeAndThorns() throws Exception {
        run("join va", "join vd", "join vt");
        give("vd", 39, item(Material.IRON_HELMET, "闪避率:100"));
        give("vt", 39, item(Material.IRON_HELMET, "护甲:2", "伤害减免:50", "反伤几率:100", "反伤伤害:3"));
        run("va hit vd 5", "va hit vt 10");
        assertEquals(20, hp("vd"), 0);
        // Armour comes off first, then the percentage: (10 - 2) * 0.5 = 4, so 16 is left; thorns
        // send 3 back, so the attacker keeps 17.
        assertEquals(16, hp("vt"), 0);
        assertEquals(17, hp("va"), 0);
        assertEquals(one("DogdeMessage"), said("vd"));
        assertEquals(one("ThornsMessage", "<damage>", "3"), said("vt"));
        assertEquals(asList(one("GetDogdeMessage", "<player>", "vd").get(0),
                one("GetThornsMessage", "<damage>", "3", "<player>", "vt").get(0)), said("va"));
        give("vd", 39, item(Material.IRON_HELMET, "护甲:10"));
        // Armour larger than the damage leaves 0, not a negative amount.
        assertTrue(out(() -> run("va hit vd 5")).contains("vd takes 0.0 damage"));
    }

    @Test
    public void missedHitAppliesNoOtherStat() {
        run("join mh");
        give("mh", 0, item(Material.BOW, "命中率:1", "冰冻几率:100"));
        int i = 0;
        for (String verb : new String[] {"hit", "shoot"}) {
            List<String> m;
            do {
                // Spawns a fresh zombie for each try until the one-in-a-hundred hit chance fails.
                run("spawn ZOMBIE miss" + ++i, "mh " + verb + " miss" + i + " 2");
                m = said("mh");
            } while (m.contains(msg("HitMessage")));
            // A miss sends no messages and applies none of the other stats, such as freezing.
            assertTrue(verb + m, m.isEmpty() && mob("miss" + i).getActivePotionEffects().isEmpty());
        }
    }

    @Test
    public void walkSpeedFollowsMoveStat() {
        run("join wk");
        give("wk", 36, item(Material.IRON_BOOTS, "移动速度:30"));
        run("wk walk");
        // 30 gives 0.5, and 500 is held to the maximum walk speed of 1.
        assertEquals(0.5F, player("wk").getWalkSpeed(), 0.001);
        give("wk", 36, item(Material.IRON_BOOTS, "移动速度:500"));
        run("wk walk");
        assertEquals(1F, player("wk").getWalkSpeed(), 0);
    }

    @Test
    public void extraExperienceAddsPercent() {
        run("join ex");
        give("ex", 0, item(Material.BOOK, "额外经验:50"));
        run("ex exp 7", "ex exp 1");
        // 50% extra on 7 adds 3 (rounded down); on 1 it adds 0 and sends nothing, so the total is
        // 7 + 3 + 1 = 11.
        assertEquals(11, player("ex").getTotalExperience());
        assertEquals(one("GetExpMessage", "<value>", "7", "<other>", "3"), said("ex"));
    }

    @Test
    public void bowNeedsLevel() throws Exception {
        run("join bw");
        give("bw", 0, item(Material.BOW, "需求等级:5"));
        // Using the bow is cancelled below level 5 and allowed at it.
        assertTrue(out(() -> run("bw use")).contains("cancelled"));
        assertEquals(one("LevelMessage", "<level>", "5"), said("bw"));
        assertFalse(out(() -> run("bw level 5", "bw use")).contains("cancelled"));
        assertTrue(said("bw").isEmpty());
    }

    @Test
    public void joinBroadcastsItemScore() throws Exception {
        run("join je op", "je /dz getitem 龙牙剑", "join jw op", "quit je", "jw /ilo stats je");
        assertEquals(asList("§c玩家不在线.."), said("jw"));
        String o = out(() -> run("join je"));
        // The forged sword's score of 50 is broadcast to the console and to players online when
        // its owner rejoins.
        List<String> m = one("JoinMessage", "<player>", "je", "<score>", "50");
        assertTrue(o.contains("[CONSOLE] " + m.get(0)));
        assertEquals(m, said("jw"));
    }

    @Test
    public void statsSumLoreAcrossPiecesAndRunes() {
        run("join ru op");
        give("ru", 0, item(Material.IRON_SWORD, "§7攻击力:§c2-4", "攻击力:1", "攻击力加成:9"));
        give("ru", 39, item(Material.IRON_HELMET, "攻击力:3-5"));
        give("ru", 35, item(Material.PAPER, "攻击力:1"));
        // Slot 5 is not read, so its 50 is left out of the sum.
        give("ru", 5, item(Material.PAPER, "攻击力:50"));
        run("ru /rune kong 1", "ru /rune get 火", "ru /rune xq", "ru put 1 10", "ru put 0 16", "ru click 13", "ru close");
        said("ru");
        run("ru /ilo stats ru");
        List<String> m = said("ru");
        // Lower bounds 2+1+3+1 plus the rune's 2 give 9, and upper bounds 4+1+5+1 plus 4 give 15;
        // the unmatched label adds nothing, and crit 5 comes from the rune alone.
        assertTrue(m.toString(), m.contains("§7攻击力: §f9-15") && m.contains("§7暴击率: §f5"));
    }

    @Test
    public void suitNeedsFourPiecesOfOneConfiguredSuit() {
        run("join su");
        for (int s = 37; s < 40; s++) {
            give("su", s, item(Material.IRON_HELMET, "§6套装:§e龙魂"));
        }
        run("tick");
        give("su", 36, item(Material.IRON_BOOTS, "§6套装:§e凤凰"));
        run("tick");
        // Three pieces of one suit plus boots of another suit make no suit.
        assertTrue(said("su").isEmpty());
        give("su", 36, item(Material.IRON_BOOTS, "§6套装:§e龙魂"));
        run("tick");
        assertEquals(suitMessage(), said("su"));
    }

    @Test
    public void consoleIsRefused() throws Exception {
        // Both commands print the refusal once each when run from the console.
        assertTrue(out(() -> run("/ilo", "/isell")).contains("[CONSOLE] §c控制台无法执行\n[CONSOLE] §c控制台无法执行"));
    }
}
