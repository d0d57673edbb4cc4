/*
 * Tests the rune feature through /rune commands replayed as typed lines. kong adds one slot line
 * to the lore of the sword in slot 0, and get gives rune items. xq opens a menu where a rune in
 * slot 10 is set into the item in slot 16 by a click on 13, and qc takes a rune back off. Results
 * are read through the rune manager's countKong and listRunes and compared with texts from the
 * plug-in's main config.
 */
package net.dradatro.rune;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;

import net.dradatro.ServerTest;
import net.dradatro.itemloreorigin.ItemLoreOrigin;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class RuneTest extends ServerTest {

    /**
     * The rune manager is reached statically through the plug-in class, so tests can query free
     * slots and set runes on any item.
     */
    private static RuneManager rm() {
        return ItemLoreOrigin.runeManager;
    }

    /**
     * Reads from the plug-in's main config, not the resolve config.
     */
    private static String msg(String key) {
        return ItemLoreOrigin.config.getString(key);
    }

    private static ItemStack slot(String name, int slot) {
        return player(name).getInventory().getItem(slot);
    }

    @Test
    public void kongAddsSlotLineAndGetGivesRune() {
        run("join ka op");
        give("ka", 0, new ItemStack(Material.DIAMOND_SWORD));
        run("ka /rune kong 3", "ka /rune get 火");
        ItemStack sword = slot("ka", 0);
        // The single lore line starts with the configured prefix and holds all three slots, and
        // countKong reads 3 back from it.
        assertEquals(1, sword.getItemMeta().getLore().size());
        assertTrue(sword.getItemMeta().getLore().get(0).startsWith(msg("Config.Rune.PrefixLore")));
        assertEquals(3, rm().countKong(sword));
        assertEquals(Arrays.asList("§a打孔成功,现在该物品有§e3§a个孔", "§a成功获取符文:§e火"), said("ka"));
        // The rune lands in slot 1, the first slot left empty after the sword.
        assertEquals(Material.BLAZE_POWDER, slot("ka", 1).getType());
        assertEquals(msg("Config.Runes.火.DisplayName"), slot("ka", 1).getItemMeta().getDisplayName());
    }

    @Test
    public void xqSetsRuneIntoFreeSlot() {
        run("join xa op", "join xb");
        give("xa", 0, new ItemStack(Material.DIAMOND_SWORD));
        // put 1 10 moves the rune into the left slot and put 0 16 moves the sword into the right
        // one; click 13 sets the rune.
        run("xa /rune kong 2", "xa /rune get 火", "xa /rune xq", "xa put 1 10", "xa put 0 16", "xa click 13");
        Inventory menu = menu("xa");
        assertNull(menu.getItem(10));
        assertEquals(Collections.singletonList("火"), rm().listRunes(menu.getItem(16)));
        // countKong counts only free slots: 2 made minus 1 filled leaves 1.
        assertEquals(1, rm().countKong(menu.getItem(16)));
        String broadcast = msg("Config.Runes.火.SuccessMessage").replace("<player>", "xa");
        assertTrue(said("xa").containsAll(Arrays.asList(msg("Message.SuccessRuneMessage"), broadcast)));
        // The success text is broadcast with <player> replaced, so xb, who did nothing, receives
        // it as well.
        assertEquals(Collections.singletonList(broadcast), said("xb"));
        run("xa close");
        // Closing hands the sword back to slot 0, which the put left empty.
        assertTrue(menu.getItem(16).isSimilar(slot("xa", 0)));
    }

    @Test
    public void qcTakesOneRuneBackAndKeepsTheTwin() {
        run("join qa op");
        give("qa", 0, new ItemStack(Material.DIAMOND_SWORD));
        // The second get fills slot 0, emptied by the first put, so put 0 10 moves the second
        // rune; close returns the sword with both slots filled.
        run("qa /rune kong 2", "qa /rune get 火", "qa /rune xq", "qa put 1 10", "qa put 0 16", "qa click 13",
                "qa /rune get 火", "qa put 0 10", "qa click 13", "qa close");
        assertEquals(Arrays.asList("火", "火"), rm().listRunes(slot("qa", 0)));
        said("qa");
        // qc works on the held sword in slot 0 without a put; after the clicks on 31 and 10, one 火
        // is off, a slot is free again and the rune item is in slot 1.
        run("qa /rune qc", "qa click 31", "qa click 10");
        assertTrue(said("qa").contains(msg("Message.ChaiRuneMessage")));
        assertEquals(Collections.singletonList("火"), rm().listRunes(slot("qa", 0)));
        assertEquals(1, rm().countKong(slot("qa", 0)));
        assertEquals(msg("Config.Runes.火.DisplayName"), slot("qa", 1).getItemMeta().getDisplayName());
    }

    @Test
    public void commandErrors() {
        // With an empty hand, both kong and qc are refused, which gives the first two expected
        // replies.
        run("join ea op", "ea /rune kong 1", "ea /rune qc");
        give("ea", 0, new ItemStack(Material.DIAMOND_SWORD));
        run("ea /rune kong x", "ea /rune kong 0", "ea /rune kong 1", "ea /rune kong 1", "ea /rune get 风");
        assertEquals(Arrays.asList("§c手上物品不能为空", "§c请将要拆卸符文的物品放在手上", "§c孔数必须为数字.", "§c孔数必须大于0",
                "§a打孔成功,现在该物品有§e1§a个孔", "§c手上物品已经打过孔了", "§c无效的符文"), said("ea"));
        // The second kong 1 is refused, so the count stays at 1.
        assertEquals(1, rm().countKong(slot("ea", 0)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = Bukkit.out;
        // Console output is captured around a /rune get sent by the console; an empty capture
        // means the console got no reply and nothing was printed.
        Bukkit.out = new PrintStream(out, true);
        run("/rune get 火");
        Bukkit.out = old;
        assertEquals("", out.toString());
    }

    @Test
    public void xqRefusesBadInput() {
        String prefix = msg("Config.Rune.PrefixLore");
        // The two runes stack into slot 0 as one stack of 2.
        run("join ra op", "ra /rune get 火", "ra /rune get 火");
        said("ra");
        give("ra", 1, new ItemStack(Material.DIAMOND_SWORD));
        give("ra", 2, item(Material.DIAMOND_SWORD, prefix + "§7§l「§8火§7§l」 "));
        // Lore of a sword whose one slot is still free, unlike the sword in slot 2 whose slot
        // already holds 火.
        give("ra", 3, item(Material.DIAMOND_SWORD, prefix + "§7§l「§8空§7§l」 "));
        // Powder that copies only the rune's first lore line; the final click refuses it as not a
        // valid rune.
        give("ra", 4, item(Material.BLAZE_POWDER, ItemLoreOrigin.config.getStringList("Config.Runes.火.Lore").get(0)));
        run("ra /rune xq", "ra click 13", "ra put 0 10", "ra click 13", "ra put 1 16", "ra click 13");
        // Cuts the stacked runes in the menu down to one so the next check is reached.
        menu("ra").getItem(10).setAmount(1);
        // Trace: empty left slot, empty right slot, a stack of 2 runes, a sword with no slot line,
        // a sword with no free slot, and then the powder. Each step gives one of the six replies
        // in order.
        run("ra click 13", "ra put 2 16", "ra click 13", "ra put 3 16", "ra put 4 10", "ra click 13");
        assertEquals(Arrays.asList("§c请在左边格子放入符文", "§c请在右边格子放入待镶嵌符文装备", "§c不要叠加符文", "§c这个装备不能镶嵌符文",
                "§c没有剩余的符文孔可以镶嵌符文了", "§c快拿走快拿走,这不是一个有效的符文"), said("ra"));
        // Nothing was set, so the 空 sword in slot 16 keeps its one free slot.
        assertEquals(1, rm().countKong(menu("ra").getItem(16)));
        for (int i = 0; i < 36; i++) {
            give("ra", i, new ItemStack(Material.STONE));
        }
        int before = Bukkit.world.drops.size();
        run("ra close");
        // The full inventory makes close drop both menu items: the powder in slot 10 and the sword
        // in slot 16.
        assertEquals(before + 2, Bukkit.world.drops.size());
    }
}
