/*
 * Loads Forge.yml and converts between configured names and item stacks for papers, materials and
 * forged items. It uses the enabled name lists held in ItemLoreOrigin.lists and reads each name's
 * ID, DisplayName and Lore from the Paper, Material and Item sections. Learned papers and
 * experience are stored per player name in YAML files under Forge/Learn and Forge/Level in the
 * plugin data folder, and are read again on every call. Levels come from stored experience divided
 * by the EXP setting, and addExp fires ForgeExpChangedEvent before saving so listeners can cancel
 * a gain.
 */
package net.dradatro.forge;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.dradatro.itemloreorigin.ItemLoreOrigin;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ForgeManager {
	
	{
		// Instance initializers run in the order they appear, so this block must stay above the
		// yaml field for the default file to exist when it is loaded.
		saveDefaultConfig();
	}

	/**
	 * Forge.yml is read once when this manager is built, after its default is saved; later
	 * changes to the file are not seen.
	 */
	public YamlConfiguration yaml = YamlConfiguration.loadConfiguration(new File(ItemLoreOrigin.instance.getDataFolder().getAbsolutePath() + "/Forge.yml"));
	
	public void saveDefaultConfig(){
		File file = new File(ItemLoreOrigin.instance.getDataFolder().getAbsolutePath() + "/Forge.yml");
		// The bundled Forge.yml is copied only when none exists, so an edited file is never
		// overwritten.
		if(!(file.exists())){
			ItemLoreOrigin.instance.saveResource("Forge.yml", false);
		}
	}
	
	public List<String> listEnablePapers(){
		return ItemLoreOrigin.lists.EnablePaper;
	}
	
	public List<String> listEnableMaterials(){
		return ItemLoreOrigin.lists.EnableMaterial;
	}
	
	public List<String> listEnableItems(){
		return ItemLoreOrigin.lists.EnableItem;
	}
	
	/**
	 * Returns null when item matches no enabled paper; otherwise returns the paper's Materials
	 * entries, each of the form name|amount.
	 */
	public List<String> listNeedMaterials(ItemStack item){
		List<String> list = null;
		if(toStringPaper(item) != null){
			list = yaml.getStringList("Paper." + toStringPaper(item) + ".Materials");
		}
		return list;
	}
	
	/**
	 * Builds the paper stack from its numeric ID, display name and lore, and returns null when str
	 * is not among the enabled papers.
	 */
	public ItemStack toItemStackPaper(String str){
		ItemStack item = null;
		if(listEnablePapers() == null || listEnablePapers().size() <= 0){
			return item;
		}
		for(String line:listEnablePapers()){
			if(line.equals(str)){
				item = new ItemStack(yaml.getInt("Paper." + str + ".ID"));
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(yaml.getString("Paper." + str + ".DisplayName"));
				List<String> lore = yaml.getStringList("Paper." + str + ".Lore");
				meta.setLore(lore);
				item.setItemMeta(meta);
			}
		}
		return item;
	}
	
	public String toStringPaper(ItemStack item){
		String str = null;
		if(listEnablePapers() == null || listEnablePapers().size() <= 0){
			return str;
		}
		// Finds the name by rebuilding every enabled paper and comparing it with isSimilar, which
		// ignores stack size, so a stack of 5 papers still matches. If two papers build alike, the
		// later one in the list wins.
		for(String line:listEnablePapers()){
			if(toItemStackPaper(line).isSimilar(item)){
				str = line;
			}
		}
		return str;
	}
	
	/**
	 * Builds the stack the same way as toItemStackPaper but from the Material section; it is used
	 * for both forge materials and ore drops.
	 */
	public ItemStack toItemStackMaterial(String str){
		ItemStack item = null;
		if(listEnableMaterials() == null || listEnableMaterials().size() <= 0){
			return item;
		}
		for(String line:listEnableMaterials()){
			if(line.equals(str)){
				item = new ItemStack(yaml.getInt("Material." + str + ".ID"));
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(yaml.getString("Material." + str + ".DisplayName"));
				List<String> lore = yaml.getStringList("Material." + str + ".Lore");
				meta.setLore(lore);
				item.setItemMeta(meta);
			}
		}
		return item;
	}
	
	public String toStringMaterial(ItemStack item){
		String str = null;
		if(listEnableMaterials() == null || listEnableMaterials().size() <= 0){
			return str;
		}
		for(String line:listEnableMaterials()){
			if(toItemStackMaterial(line).isSimilar(item)){
				str = line;
			}
		}
		return str;
	}
	
	/**
	 * Builds the stack the same way again from the Item section, and onCloseInventory passes the
	 * result straight to formatItem.
	 */
	public ItemStack toItemStackItem(String str){
		ItemStack item = null;
		if(listEnableItems() == null || listEnableItems().size() <= 0){
			return item;
		}
		for(String line:listEnableItems()){
			if(line.equals(str)){
				item = new ItemStack(yaml.getInt("Item." + str + ".ID"));
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(yaml.getString("Item." + str + ".DisplayName"));
				List<String> lore = yaml.getStringList("Item." + str + ".Lore");
				meta.setLore(lore);
				item.setItemMeta(meta);
			}
		}
		return item;
	}
	
	public String toStringItem(ItemStack item){
		String str = null;
		if(listEnableItems() == null || listEnableItems().size() <= 0){
			return str;
		}
		for(String line:listEnableItems()){
			if(toItemStackItem(line).isSimilar(item)){
				str = line;
			}
		}
		return str;
	}
	
	/**
	 * Fills placeholders in the lore of item, which it changes and returns. <player> becomes name,
	 * and <time> becomes the current local time as year/month/day hour:minute. The month is raised
	 * by one because Calendar counts months from zero, and day and hour are left unpadded.
	 */
	public ItemStack formatItem(ItemStack item,String name){
		ItemMeta meta = item.getItemMeta();
		List<String> lore = meta.getLore();
		for(int i = 0;i < lore.size();i++){
			if(lore.get(i).contains("<player>")){
				lore.set(i, lore.get(i).replace("<player>", name));
			}
			if(lore.get(i).contains("<time>")){
				Calendar c = Calendar.getInstance();
				String m = "";
				// Minutes are padded to two digits, for example 7 becomes "07", on the 24 hour
				// clock, so 15:07 shows as 15:07.
				if(c.get(Calendar.MINUTE) < 10){
					m = "0" + c.get(Calendar.MINUTE);
				}else{
					m = m + c.get(Calendar.MINUTE);
				}
				String time = c.get(Calendar.YEAR) + "/"
						+ (c.get(Calendar.MONTH) + 1) + "/"
						+ c.get(Calendar.DATE) + " "
						+ c.get(Calendar.HOUR_OF_DAY) + ":"
						+ m;
				lore.set(i, lore.get(i).replace("<time>", time));
			}
		}
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}
	
	/**
	 * Returns 0 when str is not an enabled paper, so an unknown paper needs no level.
	 */
	public int getPaperNeedLevel(String str){
		int level = 0;
		if(listEnablePapers() == null || listEnablePapers().size() <= 0){
			return level;
		}
		for(String line:listEnablePapers()){
			if(line.equals(str)){
				level = yaml.getInt("Paper." + str + ".Level");
			}
		}
		return level;
	}
	
	/**
	 * Returns 0 for an unknown paper, and the caller adds experience only when this is above 0.
	 */
	public int getPaperForgedExp(String str){
		int xp = 0;
		if(listEnablePapers() == null || listEnablePapers().size() <= 0){
			return xp;
		}
		for(String line:listEnablePapers()){
			if(line.equals(str)){
				xp = yaml.getInt("Paper." + str + ".EXP");
			}
		}
		return xp;
	}
	
	/**
	 * Name of the Item entry the paper produces, or null when Paper.<paper>.Item is not set.
	 */
	public String getForgedItem(String paper){
		String str = null;
		if(yaml.getString("Paper." + paper + ".Item") != null){
			str = yaml.getString("Paper." + paper + ".Item");
		}
		return str;
	}
	
	public boolean isForgeable(ItemStack item){
		// True when item matches an enabled paper, because toItemStackPaper returns null for a
		// null name.
		return toItemStackPaper(toStringPaper(item)) != null;
	}
	
	/**
	 * Adds up the amounts of stacks similar to item in slots 0 to 35. It stops early when the
	 * running total exactly equals amount and otherwise compares the full total, so asking for 5
	 * with stacks of 3 and 4 reaches 7 and returns true.
	 */
	public boolean inventoryHasItem(Inventory inv,ItemStack item,int amount){
		int jishu = 0;
		for(int i = 0;i < 36;i++){
			if(inv.getItem(i) != null && inv.getItem(i).getType() != Material.AIR){
				if(inv.getItem(i).isSimilar(item)){
					jishu = jishu + inv.getItem(i).getAmount();
				}
				if(jishu == amount){
					return true;
				}
			}
		}
		return jishu >= amount;
	}
	
	public void inventoryRemoveItem(Inventory inv,ItemStack item,int amount){
		// jishu is the amount still owed. Asking for 5 from stacks of 3 and 4 clears the first
		// stack and leaves 2 owed, then cuts the second stack to 2 and leaves -2, so later stacks
		// are not touched.
		int jishu = amount;
		for(int i = 0;i < 36;i++){
			if(inv.getItem(i) != null && inv.getItem(i).getType() != Material.AIR){
				if(inv.getItem(i).isSimilar(item)){
					if(jishu > 0){
						int jishu2 = inv.getItem(i).getAmount();
						if((inv.getItem(i).getAmount() - jishu) > 0){
							inv.getItem(i).setAmount(inv.getItem(i).getAmount() - jishu);
						}else{
							inv.setItem(i, null);
						}
						jishu = jishu - jishu2;
					}
				}
			}
		}
	}
	
	/**
	 * Returns null when the player has no learn file.
	 */
	protected List<String> listLearnedPapers(String name){
		List<String> list = null;
		File file = new File(ItemLoreOrigin.instance.getDataFolder().getAbsolutePath() + "/Forge/Learn/" + name + ".yml");
		if(file.exists()){
			FileConfiguration config = YamlConfiguration.loadConfiguration(file);
			if(config.getStringList("Learns") != null){
				list = config.getStringList("Learns");
			}
		}
		return list;
	}
	
	protected boolean isLearned(String name,String paper){
		File file = new File(ItemLoreOrigin.instance.getDataFolder().getAbsolutePath() + "/Forge/Learn/" + name + ".yml");
		if(file.exists()){
			FileConfiguration config = YamlConfiguration.loadConfiguration(file);
			if(config.getStringList("Learns") != null){
				List<String> list = config.getStringList("Learns");
				if(list.contains(paper)){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * The paper is appended without a duplicate check, and onInteract calls isLearned first. A
	 * missing or empty Learns list is replaced by a new one holding only this paper.
	 */
	protected void learnPaper(String name,String paper){
		File folder = new File(ItemLoreOrigin.instance.getDataFolder().getAbsolutePath() + "/Forge/Learn");
		if(!folder.exists()){
			folder.mkdirs();
		}
		File file = new File(ItemLoreOrigin.instance.getDataFolder().getAbsolutePath() + "/Forge/Learn/" + name + ".yml");
		if(file.exists()){
			try {
				file.createNewFile();
			} catch (IOException e) {}
		}
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);
		List<String> list = config.getStringList("Learns");
		if(list == null || list.isEmpty()){
			List<String> list2 = new ArrayList<String>();
			list2.add(paper);
			config.set("Learns", list2);
			try {
				config.save(file);
			} catch (IOException e) {}
		}else{
			list.add(paper);
			config.set("Learns", list);
			try {
				config.save(file);
			} catch (IOException e) {}
		}
	}

	protected void forgetPaper(String name,String paper){
		File file = new File(ItemLoreOrigin.instance.getDataFolder().getAbsolutePath() + "/Forge/Learn/" + name + ".yml");
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);
		List<String> list = config.getStringList("Learns");
		// List.remove takes out only the first occurrence of paper.
		list.remove(paper);
		config.set("Learns", list);
		try {
			config.save(file);
		} catch (IOException e) {}
	}
	
	public int getExp(String name){
		// A player with no level file has 0 experience.
		int exp = 0;
		File file = new File(ItemLoreOrigin.instance.getDataFolder().getAbsolutePath() + "/Forge/Level/" + name + ".yml");
		if(file.exists()){
			FileConfiguration con = YamlConfiguration.loadConfiguration(file);
			exp = con.getInt("Exp");
		}
		return exp;
	}
	
	public void setExp(String name,int exp){
		File folder = new File(ItemLoreOrigin.instance.getDataFolder().getAbsolutePath() + "/Forge/Level");
		if(!folder.exists()){
			folder.mkdirs();
		}
		File file = new File(ItemLoreOrigin.instance.getDataFolder().getAbsolutePath() + "/Forge/Level/" + name + ".yml");
		if(!file.exists()){
			try {
				file.createNewFile();
			} catch (IOException e) {}
		}
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);
		config.set("Exp", exp);
		try {
			config.save(file);
		} catch (IOException e) {}
	}
	
	public void addExp(String name,int exp){
		Player p = Bukkit.getPlayer(name);
		ForgeExpChangedEvent e = new ForgeExpChangedEvent(p,exp);
		Bukkit.getPluginManager().callEvent(e);
		if(e.isCancelled()){
			return;
		}
		// Reached only when no listener cancelled the event. The amount is added to the stored
		// total read from the file, not to a cached value.
		setExp(name,getExp(name) + exp);
	}
	
	public int getLevel(String name){
		// Uses integer division, so with EXP set to 100, 250 experience is level 2.
		return getExp(name) / yaml.getInt("EXP");
	}
	
	public int getExpToLevel(String name){
		// Experience left to the next level: with EXP at 100 and 250 stored, (2 + 1) * 100 - 250 =
		// 50.
		return (getLevel(name) + 1) * yaml.getInt("EXP") - getExp(name);
	}

	public int getTopLevel(){
		return yaml.getInt("TopLevel");
	}
	
	/**
	 * Each Drops entry has the form name|chance and is read by onBreakBlock.
	 */
	public List<String> listDrops(){
		List<String> list = null;
		if(yaml.getStringList("Drops") != null){
			list = yaml.getStringList("Drops");
		}
		return list;
	}
}
