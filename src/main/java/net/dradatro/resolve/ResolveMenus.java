/*
 * Builds the two 54-slot resolve menus, which have no holder and are told apart by title.
 * ResolveMenu fills every slot with one randomly coloured pane, leaves slot 13 empty for the input
 * and puts the hopper button in slot 22. getItemMenu fills the top 27 slots with panes and adds
 * the rewards that listResolveItems names for the item. Items supplies the pane and button stacks.
 */
package net.dradatro.resolve;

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

public class ResolveMenus {
	/**
	 * The value is read when the class initialises, so resolveManager must already be set by then.
	 */
	static ResolveManager manager = ItemLoreOrigin.resolveManager;
	
	public static void ResolveMenu(Player p) {
		p.closeInventory();
		Inventory inv = Bukkit.createInventory(null, 54, "§f[§a§l"+"装备分解"+"§f]");
		// 随机玻璃板颜色
		short random = (short)new Random().nextInt(16);
		// 颜色为8时重新随机一次
		if (random==8) {
			random = (short)new Random().nextInt(16);
		}
		for (int i=0;i<54;i++) {
			inv.setItem(i, Items.item(random));
		}	
		// Clearing slot 13 after the fill leaves the input slot empty.
		inv.setItem(13, null);
		inv.setItem(22, Items.click());
		p.openInventory(inv);
	}
	
	public static void getItemMenu(Player p, ItemStack item) {
		p.closeInventory();
		Inventory inv = Bukkit.createInventory(null, 54, "§f[§a§l"+"装备分解"+"§f] §c请拿走分解物品");
		short random = (short)new Random().nextInt(16);	
		if (random==8) {
			random = (short)new Random().nextInt(16);
		}	
		for (int i=0;i<27;i++) {
			inv.setItem(i, Items.item(random));
		}
		
		List<String> items = manager.listResolveItems(item);
		if (items.size() > 0) {
			for (String line : items) {
				// A reward name missing from the Items section gives null here and is skipped.
				ItemStack reward = manager.toItemStack(line);
				if (reward!=null) {
					// addItem fills the first empty slots, so the rewards start at slot 27, below
					// the panes.
					inv.addItem(reward);
				}
			}
		}		
		p.openInventory(inv);
	}
	
	static class Items {
		public static ItemStack item(short data) {
			// The data value sets the pane's colour.
			ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE,1,data);
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName("§a请在框内放入待分解物品");			
			item.setItemMeta(meta);
			return item;
		}
		
		public static ItemStack click() {
			ItemStack item = new ItemStack(Material.HOPPER);
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName("§b§l点击分解");
			meta.addEnchant(Enchantment.ARROW_DAMAGE, 1, true);
			meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
			List<String> lore = new ArrayList<>();
			lore.add("§a点击分解装备..");
			meta.setLore(lore);
			item.setItemMeta(meta);
			return item;
		}
	}
}
