/*
 * Builds the chest menus for setting runes into gear and taking them out again, and the glass-pane
 * and anvil items that fill them. Each menu method closes the player's current inventory, fills a
 * new titled inventory, and opens it for the player. The removal flow has two views: one shows the
 * held item above an action button, and the other lists each rune that the shared rune manager
 * finds on a given item. All three menus share the nested item factory and the static manager
 * reference.
 */
package net.dradatro.rune;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.dradatro.itemloreorigin.ItemLoreOrigin;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class RuneMenus {
  /**
   * A static initializer reads this value once, so the plugin's rune manager must already be
   * assigned before this class is first used.
   */
  private static final RuneManager manager = ItemLoreOrigin.runeManager;

  /**
   * 打开符文镶嵌菜单
   */
  public static void XQRuneMenu(Player p) {
    // Close the current inventory before showing the GUI
    p.closeInventory();

    // The 27 slots form three rows of nine: a left 3x3 frame around the empty slot 10, a middle
    // frame around the anvil at slot 13, and a right frame around the empty slot 16.
    Inventory inv = Bukkit.createInventory(null, 27, "§7[§a§l符文镶嵌§7]");

    // The pane colour is a damage value from 0 to 15. There is a single reroll, so a second roll
    // of 8 is still kept.
    short data = (short) new Random().nextInt(16);
    // 颜色值为 8 时重新随机一次
    if (data == 8) {
      data = (short) new Random().nextInt(16);
    }
    // 左
    inv.setItem(0, Items.left(data));
    inv.setItem(1, Items.left(data));
    inv.setItem(2, Items.left(data));
    inv.setItem(9, Items.left(data));
    inv.setItem(11, Items.left(data));
    inv.setItem(18, Items.left(data));
    inv.setItem(19, Items.left(data));
    inv.setItem(20, Items.left(data));
    // 中
    data = 11;
    inv.setItem(3, Items.middle(data));
    inv.setItem(4, Items.middle(data));
    inv.setItem(5, Items.middle(data));
    inv.setItem(12, Items.middle(data));
    inv.setItem(13, Items.click());
    inv.setItem(14, Items.middle(data));
    inv.setItem(21, Items.middle(data));
    inv.setItem(22, Items.middle(data));
    inv.setItem(23, Items.middle(data));

    // 右
    data = (short) new Random().nextInt(16);
    // 颜色值为 8 时重新随机一次
    if (data == 8) {
      data = (short) new Random().nextInt(16);
    }
    inv.setItem(6, Items.right(data));
    inv.setItem(7, Items.right(data));
    inv.setItem(8, Items.right(data));
    inv.setItem(15, Items.right(data));
    inv.setItem(17, Items.right(data));
    inv.setItem(24, Items.right(data));
    inv.setItem(25, Items.right(data));
    inv.setItem(26, Items.right(data));
    p.openInventory(inv);
  }

  /**
   * 打开符文拆卸菜单，展示玩家手中的物品
   */
  public static void ChaiRuneMenu(Player p) {
    // Close the current inventory before showing the GUI
    p.closeInventory();

    Inventory inv = Bukkit.createInventory(null, 45, "§7[§c§l符文拆卸§7]");

    short data = (short) new Random().nextInt(16);
    // The same pane instance fills all 45 slots, and later calls then overwrite slots 31 and 13.
    ItemStack item = Items.right(data);
    ItemMeta meta = item.getItemMeta();
    meta.setDisplayName(" ");
    item.setItemMeta(meta);
    for (int i = 0; i < 45; i++) {
      inv.setItem(i, item);
    }
    // The anvil from the set-in menu is relabelled here, so it shows removal text while keeping
    // the hidden-enchant glint.
    item = Items.click();
    meta = item.getItemMeta();
    meta.setDisplayName("§b§l拆卸符文");
    List<String> lore = new ArrayList<String>();
    lore.add("§a点击拆卸符文..");
    meta.setLore(lore);
    item.setItemMeta(meta);
    inv.setItem(31, item);
    item = p.getItemInHand();
    // On an empty hand or a stacked item, the method sends a message and returns without opening
    // the menu, although the player's inventory was already closed above.
    if ((item == null) || (item.getType() == Material.AIR)) {
      p.sendMessage("§c请将要拆卸符文的物品放在手上");
      return;
    } else {
      if (item.getAmount() > 1) {
        p.sendMessage("§c请不要叠加装备");
        return;
      } else {
        // Slot 13 sits in the middle of the second row, directly above the button at slot 31.
        inv.setItem(13,item);
        p.openInventory(inv);
      }
    }

  }

  /**
   * 打开列出物品上所有符文的拆卸菜单
   */
  public static void getRuneMenu(Player p, ItemStack item) {
    // Close the current inventory before showing the GUI
    p.closeInventory();

    Inventory inv = Bukkit.createInventory(null, 54, "§7[§c§l符文拆卸§7]" + "  " + "§b§l点击符文以拆卸");
    p.openInventory(inv);
    short data = (short) new Random().nextInt(16);
    // 颜色值为 8 时重新随机一次
    if (data == 8) {
      data = (short) new Random().nextInt(16);
    }
    // One named pane fills the top row, the bottom row and both side columns, which leaves a 7x4
    // interior of 28 slots.
    ItemStack hint = Items.left(data);
    ItemMeta meta = hint.getItemMeta();
    meta.setDisplayName("§a点击符文以拆卸");
    hint.setItemMeta(meta);
    inv.setItem(0, hint);
    inv.setItem(1, hint);
    inv.setItem(2, hint);
    inv.setItem(3, hint);
    inv.setItem(4, hint);
    inv.setItem(5, hint);
    inv.setItem(6, hint);
    inv.setItem(7, hint);
    inv.setItem(8, hint);
    inv.setItem(45, hint);
    inv.setItem(46, hint);
    inv.setItem(47, hint);
    inv.setItem(48, hint);
    inv.setItem(49, hint);
    inv.setItem(50, hint);
    inv.setItem(51, hint);
    inv.setItem(52, hint);
    inv.setItem(53, hint);
    inv.setItem(9, hint);
    inv.setItem(18, hint);
    inv.setItem(27, hint);
    inv.setItem(36, hint);
    inv.setItem(17, hint);
    inv.setItem(26, hint);
    inv.setItem(35, hint);
    inv.setItem(44, hint);
    List<String> runes = manager.listRunes(item);
    for (String rune : runes) {
      // addItem places each rune into the first empty slot, so the runes fill the interior in the
      // order listRunes returns them.
      inv.addItem(manager.toItemStack(rune));
    }
    p.openInventory(inv);
  }

  /**
   * Each pane factory makes a single pane in the colour given by the damage value, and the
   * factories differ only in the name shown on hover.
   */
  static class Items {

    public static ItemStack left(short data) {
      ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, data);
      ItemMeta meta = item.getItemMeta();
      meta.setDisplayName("§a请在框内放入符文");
      item.setItemMeta(meta);
      return item;
    }

    public static ItemStack middle(short data) {
      ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, data);
      ItemMeta meta = item.getItemMeta();
      meta.setDisplayName(" ");
      item.setItemMeta(meta);
      return item;
    }

    public static ItemStack right(short data) {
      ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, data);
      ItemMeta meta = item.getItemMeta();
      meta.setDisplayName("§a请在框内放入待镶嵌符文装备");
      item.setItemMeta(meta);
      return item;
    }
    
    public static ItemStack click(){
      ItemStack item = new ItemStack(Material.ANVIL);
      ItemMeta meta = item.getItemMeta();
      meta.setDisplayName("§c§l镶嵌符文");
      // The enchantment adds a glint, and HIDE_ENCHANTS keeps its name out of the tooltip.
      meta.addEnchant(Enchantment.ARROW_DAMAGE, 1, true);
      meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
      List<String> lore = new ArrayList<String>();
      lore.add("§a点击镶嵌符文..");
      meta.setLore(lore);
      item.setItemMeta(meta);
      return item;
    }
  }
}
