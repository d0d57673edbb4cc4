/*
 * Loads Resolve.yml from the plugin data folder, first copying the bundled default if no file
 * exists, and answers lookups against it. The Config section maps a lore line to a list of reward
 * names. The Items section maps each name to an ID, a display name and a lore.
 */
package net.dradatro.resolve;

import java.io.File;
import java.util.List;

import net.dradatro.itemloreorigin.ItemLoreOrigin;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ResolveManager {
	public YamlConfiguration config;
	
	public ResolveManager() {
		// This runs before the load, so a first start reads the copied default and not a missing
		// file.
		saveDefaultConfig();
		File file = new File(ItemLoreOrigin.instance.getDataFolder(), "Resolve.yml");
		config = YamlConfiguration.loadConfiguration(file);
	}
	
	public void saveDefaultConfig() {
		File file = new File(ItemLoreOrigin.instance.getDataFolder(), "Resolve.yml");
		if (!file.exists()) {
			ItemLoreOrigin.instance.saveResource("Resolve.yml", false);
		}
	}
	
	/**
	 * 判断物品是否可以分解
	 */
	
	public boolean isResolveable(ItemStack item) {
		if (!item.hasItemMeta()) {
			return false;
		}
		if (!item.getItemMeta().hasLore()) {
			return false;
		}
		// Each lore line is used as it stands, colour codes included, as a key under Config.
		for (String line:item.getItemMeta().getLore()) {
			if (config.getStringList("Config."+line)!=null) {
				List<String> lists = config.getStringList("Config."+line);
				if (lists.size()>0) {
					return true;
				}
			}
		}	
		return false;
	}
	
	public List<String> listResolveItems(ItemStack item) {
		List<String> items = null;
		if (isResolveable(item)) {
			// A later matching lore line overwrites an earlier one, so the last match's rewards
			// are returned. An item that cannot be resolved gives null.
			for (String line : item.getItemMeta().getLore()) {
				if (config.getStringList("Config."+line)!=null && config.getStringList("Config."+line).size()>0) {
					items = config.getStringList("Config."+line);
				}
			}
		}
		return items;
	}
	
	public ItemStack toItemStack(String name) {
		ItemStack item = null;
		// getInt also returns 0 for a missing name, so both that and an ID of 0 give null.
		if (config.getInt("Items."+name+".ID")!=0) {
			item = new ItemStack(config.getInt("Items."+name+".ID"));
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(config.getString("Items."+name+".DisplayName"));
			List<String> lore = config.getStringList("Items."+name+".Lore");
			meta.setLore(lore);
			item.setItemMeta(meta);
		}
		return item;
	}
	
	
}
