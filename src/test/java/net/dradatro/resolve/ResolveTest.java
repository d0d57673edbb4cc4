/*
 * Tests the item-resolve feature by replaying typed server lines. /fj look lists the rewards for
 * the held item's lore. /fj open shows a menu: the item goes in slot 13, a click on 22 turns it
 * into reward items from slot 27 on, and closing hands the menu items back. /fj get gives out
 * configured items. Expected texts are mostly read from the resolve config, so the tests follow
 * whatever it holds.
 */
package net.dradatro.resolve;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import net.dradatro.ServerTest;
import net.dradatro.itemloreorigin.ItemLoreOrigin;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class ResolveTest extends ServerTest {

    /**
     * Reads a text from the resolve manager's loaded config, so assertions compare against the
     * configured value instead of a copied literal.
     */
    private static String cfg(String key) {
        return ItemLoreOrigin.resolveManager.config.getString(key);
    }

    /**
     * Gives the display name in one inventory slot, or null when the slot is empty, so a list of
     * slots can be compared in one assertion.
     */
    private static String name(String player, int slot) {
        ItemStack item = player(player).getInventory().getItem(slot);
        return item == null ? null : item.getItemMeta().getDisplayName();
    }

    @Test
    public void openBreaksForgedItemIntoRewards() {
        run("join fa op", "fa /dz getitem 龙牙剑", "fa /fj look");
        assertEquals(Arrays.asList("§a获取成功:§e龙牙剑", "§a该物品分解后可获得:", " §f- §7精铁", " §f- §7金币碎片"), said("fa"));
        // In the console, put fires a click on menu slot 13 and, if nothing cancels it, swaps
        // inventory slot 0 with that slot; click 22 only fires the click event.
        run("fa /fj open", "fa put 0 13", "fa click 22");
        assertEquals(Arrays.asList(cfg("Message.SuccessMessage")), said("fa"));
        Inventory result = menu("fa");
        // The rewards fill slots 27 and 28 in the same order that /fj look listed them.
        assertEquals(cfg("Items.精铁.DisplayName"), result.getItem(27).getItemMeta().getDisplayName());
        assertEquals(cfg("Items.金币碎片.DisplayName"), result.getItem(28).getItemMeta().getDisplayName());
        run("fa close");
        // On close the rewards go to the first empty slots: 0, freed by the put, and then 1,
        // leaving 2 empty because the sword was used up.
        assertEquals(Arrays.asList(cfg("Items.精铁.DisplayName"), cfg("Items.金币碎片.DisplayName"), null),
                Arrays.asList(name("fa", 0), name("fa", 1), name("fa", 2)));
    }

    @Test
    public void getGivesShippedItemOnFreshInstall() {
        // The file exists before any command runs, so the plug-in writes its default resolve
        // config when it is enabled.
        assertTrue(new File(dataFolder, "Resolve.yml").exists());
        run("join ga op", "ga /fj get 金币碎片", "ga /fj get 龙鳞");
        // Only the first name is a shipped item, so the second get is refused.
        assertEquals(Arrays.asList("§a成功获取§e金币碎片", "§c配置文件没有这个物品"), said("ga"));
        assertEquals(Material.GOLD_NUGGET, player("ga").getInventory().getItem(0).getType());
        assertEquals(cfg("Items.金币碎片.DisplayName"), name("ga", 0));
    }

    @Test
    public void refusesWhatCannotBeResolved() {
        run("join ra op", "ra /fj look");
        // The quality line carries an extra trailing word, and both /fj look and the menu refuse
        // such an item.
        ItemStack broken = give("ra", 0, item(Material.STICK, "§6品质 史诗 残破"));
        run("ra /fj look", "ra /fj open", "ra click 22", "ra put 0 13", "ra click 22", "ra close");
        // Four replies in order: look with an empty hand, look at the broken item, click 22 with
        // an empty frame, and the failed resolve.
        assertEquals(Arrays.asList("§c手上物品不能为空", "§c你手上的物品不能分解", "§c请在框内放入待分解物品",
                cfg("Message.DefeatMessage")), said("ra"));
        // The refused item comes back unchanged to slot 0 when the menu closes.
        assertTrue(broken.isSimilar(player("ra").getInventory().getItem(0)));
        // Here the quality line is the second lore line, and look still finds it, so lines other
        // than the first are matched.
        give("ra", 0, item(Material.STICK, "§7攻击力:5", "§5品质 稀有"));
        run("ra /fj look");
        assertEquals(Arrays.asList("§a该物品分解后可获得:", " §f- §7金币碎片"), said("ra"));
    }

    @Test
    public void resolvesOneOfAStackAndSkipsUndefinedRewards() {
        // 龙鳞 has no entry under Items, which the get test shows, so it is skipped: 精铁 takes slot
        // 27 and slot 28 stays empty.
        ItemLoreOrigin.resolveManager.config.set("Config.§6品质 传说", Arrays.asList("龙鳞", "精铁"));
        run("join sa");
        ItemStack stack = give("sa", 0, item(Material.STICK, "§6品质 传说"));
        stack.setAmount(2);
        run("sa /fj open", "sa put 0 13", "sa click 22");
        assertEquals(Arrays.asList(cfg("Message.SuccessMessage")), said("sa"));
        assertEquals(cfg("Items.精铁.DisplayName"), menu("sa").getItem(27).getItemMeta().getDisplayName());
        assertNull(menu("sa").getItem(28));
        ItemStack left = player("sa").getInventory().getItem(0);
        // With no close run, slot 0 is expected to hold one of the two sticks again, the other one
        // used by the resolve.
        assertTrue(stack.isSimilar(left) && left.getAmount() == 1);
    }

    @Test
    public void closingWithFullInventoryDropsWhatDoesNotFit() {
        run("join fu op", "fu /fj open");
        // Fills all 36 slots so nothing handed back on close can fit.
        for (int i = 0; i < 36; i++) {
            give("fu", i, new ItemStack(Material.STONE));
        }
        List<ItemStack> drops = Bukkit.world.drops;
        int before = drops.size();
        // Setting the slot directly skips the click event that put would fire.
        menu("fu").setItem(13, item(Material.STICK, "§6品质 史诗"));
        run("fu close", "fu /fj open");
        menu("fu").setItem(13, item(Material.STICK, "§6品质 史诗"));
        run("fu click 22", "fu close");
        // Drops in order: the unresolved stick from the first close, then the two rewards from the
        // second close; counting from before ignores drops left by earlier tests.
        assertEquals(Arrays.asList(Material.STICK, Material.IRON_INGOT, Material.GOLD_NUGGET),
                Arrays.asList(drops.get(before).getType(), drops.get(before + 1).getType(), drops.get(before + 2).getType()));
    }
}
