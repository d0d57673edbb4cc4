/*
 * Reads and writes rune data kept in item lore and in the plugin configuration. An item holds
 * runes when a lore line starts with Config.Rune.PrefixLore. That line carries one bracketed
 * DefaultLore marker per free hole, and inlaying swaps a marker for a rune key, so rune keys are
 * read back one character at a time. Rune items are built from Config.Runes.<key> entries and
 * recognised by comparing a stack with each enabled rune's built item.
 */
package net.dradatro.rune;

import java.util.ArrayList;
import java.util.List;

import net.dradatro.itemloreorigin.ItemLoreOrigin;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class RuneManager {
	
	public RuneAttributes getRuneAttributes(){
		return new RuneAttributes();
	}

	public boolean isRuneable(ItemStack item){
		if(!item.hasItemMeta())
			return false;
		if(!item.getItemMeta().hasLore())
			return false;
		List<String> lores = item.getItemMeta().getLore();
		for(String line:lores){
			if(line.startsWith(getPrefixLore()))
				return true;
		}
		return false;
	}
	
	public String getPrefixLore(){
		return ItemLoreOrigin.config.getString("Config.Rune.PrefixLore");
	}
	
	public String getDefaultLore(){
		return ItemLoreOrigin.config.getString("Config.Rune.DefaultLore");
	}
	
	/**
	 * Counts single characters, so the marker is expected to be one character long; a prefix line
	 * built by setKongShu(3) with no runes yet counts 3.
	 */
	public int countKong(ItemStack item){
		int value = 0;
		if(isRuneable(item)){
			List<String> lores = item.getItemMeta().getLore();
			for(String line:lores){
				if(line.startsWith(getPrefixLore())){
					// every character equal to the empty-slot marker counts as a free slot
					for(int i=0;i<line.length();i++){
						if(line.substring(i, i+1).equals(getDefaultLore()))value++;
					}
				}
			}
		}
		return value;
	}
	
	public List<String> listRunes(ItemStack item){
		List<String> list = new ArrayList<String>();
		if(isRuneable(item)){
			List<String> lores = item.getItemMeta().getLore();
			for(String line:lores){
				if(line.startsWith(getPrefixLore())){
					for(int i=0;i<line.length();i++){
						String rune = line.substring(i, i+1);
						// A character counts as a rune when Config.Runes.<char>.ID is non-zero;
						// Bukkit returns 0 for a missing int, so bracket, colour and space
						// characters are skipped unless they are configured.
						if(ItemLoreOrigin.config.getInt("Config.Runes."+rune+".ID") != 0)
							list.add(rune);
					}
				}
			}
		}
		return list;
	}
	
	public ItemStack toItemStack(String rune){
		ItemStack item = null;
		if(ItemLoreOrigin.config.getInt("Config.Runes."+rune+".ID") != 0){
			// The ID is a numeric material id passed to the ItemStack constructor; the display
			// name and lore come from the same rune section.
			item = new ItemStack(ItemLoreOrigin.config.getInt("Config.Runes."+rune+".ID"));
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(ItemLoreOrigin.config.getString("Config.Runes."+rune+".DisplayName"));
			List<String> lore = 
					ItemLoreOrigin.config.getStringList("Config.Runes."+rune+".Lore");
			meta.setLore(lore);
			item.setItemMeta(meta);
		}
		return item;
	}
	
	public String toRune(ItemStack item){
		String rune = null;
		// isSimilar ignores stack amount, so a stack of several runes still matches; when several
		// enabled runes match, the last one in the Enable list wins.
		for(String line:listEnableRunes())
			if(item.isSimilar(toItemStack(line)))
				rune = line;
		return rune;
	}
	
	public List<String> listEnableRunes(){
		return ItemLoreOrigin.config.getStringList("Config.Runes.Enable");
	}
	
	public boolean isEffectiveRune(ItemStack item){
		if(!item.hasItemMeta())return false;
		if(!item.getItemMeta().hasLore())return false;
		for(String line:listEnableRunes()){
			// toRune only returns names from the Enable list, so a non-null result leads to true
			// within the loop; an empty Enable list gives false.
			if(toRune(item) == null)return false;
			if(toRune(item).equals(line))
				return true;
		}
		return false;
	}
	
	public int getRuneRandom(ItemStack item){
		return ItemLoreOrigin.config.getInt("Config.Runes."+this.toRune(item)+".Random");
	}
	
	public String getRuneSuccessMessage(ItemStack rune){
		String str = null;
		if(ItemLoreOrigin.config.getString("Config.Runes."+this.toRune(rune)+".SuccessMessage") != null)
			str = ItemLoreOrigin.config.getString("Config.Runes."+this.toRune(rune)+".SuccessMessage");
		return str;
	}
	
	public void addKong(ItemStack item,int kong){
		if(item.getItemMeta().hasLore()){
			// An item that already has a prefix line is left unchanged, so holes are not added
			// twice this way; an item without lore gets a new one-line lore.
			if(!isRuneable(item)){
				ItemMeta meta = item.getItemMeta();
				List<String> lore = item.getItemMeta().getLore();
				
				String rep = getPrefixLore()+setKongShu(kong);
				lore.add(rep);
				meta.setLore(lore);
				item.setItemMeta(meta);
			}
		}else{
			ItemMeta meta = item.getItemMeta();
			List<String> lore = new ArrayList<String>();
			String rep = getPrefixLore()+setKongShu(kong);
			lore.add(rep);
			meta.setLore(lore);
			item.setItemMeta(meta);
		}
	}
	
	private String setKongShu(int kong){
		String rep="";
		for(int i=0;i<kong;i++){
			// Each hole is the marker wrapped in formatted brackets plus a trailing space; a kong
			// of 0 or less yields an empty string.
			rep = rep+"§7§l「§8"+getDefaultLore()+"§7§l」"+" ";
		}
		return rep;
	}
	
	public void addRune(ItemStack item,String rune){
		if(this.countKong(item)>0){
			List<String> lore = item.getItemMeta().getLore();
			for(int i=0;i<lore.size();i++){
				if(lore.get(i).startsWith(getPrefixLore())){
					// replaceFirst fills only the leftmost free marker on each prefix line, so one
					// hole per call when the item has one such line.
					lore.set(i, lore.get(i).replaceFirst(getDefaultLore(), rune));
				}
			}
			ItemMeta meta = item.getItemMeta();
			meta.setLore(lore);
			item.setItemMeta(meta);
		}
	}
	
	/**
	 * replaceFirst turns the first occurrence of this rune on a prefix line back into a free
	 * marker, so one slot is freed per call.
	 */
	public void removeRune(ItemStack item,String rune){
		List<String> lore = item.getItemMeta().getLore();
		for(String line:lore){
			if(line.startsWith(getPrefixLore()) && line.contains(rune)){
				line = line.replace(rune, getDefaultLore());
			}
		}
		for(int i=0;i<lore.size();i++){
			if(lore.get(i).startsWith(getPrefixLore()) && lore.get(i).contains(rune)){
				lore.set(i, lore.get(i).replaceFirst(rune, getDefaultLore()));
				break;
			}
		}
		// The edited lore reaches the item only once it is set on the meta and the meta is set on
		// the item.
		ItemMeta meta = item.getItemMeta();
		meta.setLore(lore);item.setItemMeta(meta);
	}
}
