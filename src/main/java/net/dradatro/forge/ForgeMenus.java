/*
 * Builds three chest inventories for the forge feature and opens each one for the player after
 * closing whatever they had open. The paged menu frames six rows with stained glass panes of one
 * random colour, puts page buttons in the bottom corners, and fills the 28 inner slots from the
 * entries that listLearnedPapers returns. The other two are an empty four-row inventory and a
 * one-row inventory that shows a given item in its middle slot.
 */
package net.dradatro.forge;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.dradatro.itemloreorigin.ItemLoreOrigin;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ForgeMenus {

    /**
     * Read once when the class initializes, so it holds whatever ItemLoreOrigin.forgeManager was
     * at that moment and does not follow later reassignments.
     */
    static ForgeManager manager = ItemLoreOrigin.forgeManager;

    public static void learnsMenu(Player p, int page) {
        p.closeInventory();
        Inventory inv = Bukkit.createInventory(null, 6 * 9, "[§a§l锻造§r] §b点击图纸以锻造  §a第§7" + page + "§a页");
        // A data value from 0 to 15 picks the pane colour; a 5, 8 or 14 is redrawn only once, so
        // those colours can still occur.
        short random = (short) new Random().nextInt(16);
        if (random == 8 || random == 14 || random == 5) {
            random = (short) new Random().nextInt(16);
        }
        for (int i = 0; i < 9; i++) {
            inv.setItem(i, Items.frame(random));
            inv.setItem(i + 45, Items.frame(random));
        }
        // j walks the left column and x the right column over rows two to five, covering slots 9,
        // 18, 27, 36 and 17, 26, 35, 44.
        int j = 9;
        int x = 17;
        for (int i = 0; i < 4; i++) {
            inv.setItem(j, Items.frame(random));
            inv.setItem(x, Items.frame(random));
            j += 9;
            x += 9;
        }
        inv.setItem(53, Items.next());
        inv.setItem(45, Items.up());
        List<String> lists = manager.listLearnedPapers(p.getName());
        if (lists != null && !lists.isEmpty()) {
            // Six rows minus 18 top and bottom slots and 8 side slots leave 28; page 2 starts at
            // entry 28, and addItem fills the first empty slots in order.
            int index = (page - 1) * 28;
            for (int i = 0; i < 28; i++) {
                if (i + index < lists.size()) {
                    ItemStack item = manager.toItemStackPaper(lists.get(i + index));
                    inv.addItem(item);
                }
            }
        }
        p.openInventory(inv);
    }

    public static void forgeMenu(Player p) {
        p.closeInventory();
        Inventory inv = Bukkit.createInventory(null, 4 * 9, "§f[§a§l锻造§f] §c放入锻造材料后关闭背包开始锻造");
        p.openInventory(inv);
    }

    public static void forgeItemMenu(Player p, ItemStack item) {
        p.closeInventory();
        Inventory inv = Bukkit.createInventory(null, 9, "§c§l锻造结果");
        inv.setItem(4, item);
        p.openInventory(inv);
    }

    static class Items {
        public static ItemStack frame(short data) {
            ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, data);
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName("§b点击图纸以锻造");
            item.setItemMeta(meta);
            return item;
        }

        public static ItemStack up() {
            ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 14);
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName("§c§l上一页");
            List<String> lore = new ArrayList<>();
            lore.add("§c点击切换至上一页");
            meta.setLore(lore);
            item.setItemMeta(meta);
            return item;
        }

        public static ItemStack next() {
            ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 5);
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName("§a§l下一页");
            List<String> lore = new ArrayList<>();
            lore.add("§a点击切换至下一页");
            meta.setLore(lore);
            item.setItemMeta(meta);
            return item;
        }
    }
}
