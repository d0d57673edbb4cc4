/*
 * Sums integer attribute values for a chosen set of labels. The values come either from an item's
 * lore lines or, for runes, from the config entries of each rune found on the item's rune line. A
 * line counts when its text before the first colon, with colour codes removed, equals an entry of
 * the label list; the text after it is read as a number or a low-high range. getListByString reads
 * from the forge manager that is captured in a static field when the class is initialized.
 */
package dravimex;

import java.util.List;

import net.dradatro.forge.ForgeManager;
import net.dradatro.itemloreorigin.ItemLoreOrigin;
import net.dradatro.itemloreorigin.ItemLoreOriginManager;
import net.dradatro.rune.RuneAttributes;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class API {
	
	/**
	 * Read once when API is initialized, so ItemLoreOrigin.forgeManager must already be set by
	 * then; a later change to it is not seen here.
	 */
	static ForgeManager forgemanager  = ItemLoreOrigin.forgeManager;

	/**
	 * 从锻造配置中读取字符串列表,没有时返回null
	 * */
	public static List<String> getListByString(String path){
		List<String>list = null;
		if (forgemanager.yaml.getStringList(path) != null){
			list = forgemanager.yaml.getStringList(path);
		}
		return list;
	}

	/**
	 * Adds every matching "label:number" line, so two lines with the same label are summed. For a
	 * range such as "5-10" the lower bound counts.
	 */
	public static int getMinValue(ItemStack item,List<String>list){
		int value = 0;
		if (item != null && item.getType() != Material.AIR){
			if (item.hasItemMeta()){
				if (item.getItemMeta().hasLore()){
					for (String line : item.getItemMeta().getLore()){
						if (line.contains(":")){
							// Example: with list [Damage], the lore line "Damage:5-10" matches but
							// "Damage Bonus:5" does not, because the label must equal a list entry
							// exactly.
							if (list.contains(ItemLoreOriginManager.removeColour(line.substring(0,line.indexOf(":"))))){
								String rep = ItemLoreOriginManager.removeColour(line);
								// Only the text between the first and second colon is used; a
								// value that is not an integer makes parseInt throw
								// NumberFormatException out of the method.
								rep = rep.split(":")[1];
								value += Integer.parseInt(rep.split("-")[0]);
							}
						}
					}
				}
			}
		}
		return value;
	}

	/**
	 * Same scan as getMinValue but takes the upper bound: "Damage:5-10" adds 10 and "Damage:7"
	 * adds 7, and matching lines are summed.
	 */
	public static int getMaxValue(ItemStack item,List<String>list){
		int value = 0;
		if (item != null && item.getType() != Material.AIR){
			if (item.hasItemMeta()){
				if (item.getItemMeta().hasLore()){
					for (String line : item.getItemMeta().getLore()){
						if (line.contains(":")){
							if (list.contains(ItemLoreOriginManager.removeColour(line.substring(0,line.indexOf(":"))))){
								String rep = ItemLoreOriginManager.removeColour(line);
								rep = rep.split(":")[1];
								if (rep.contains("-")){
									value += Integer.parseInt(rep.split("-")[1]);
								}else {
									value += Integer.parseInt(rep);	
								}
							}
						}
					}
				}
			}
		}
		return value;
	}

	/**
	 * Reads each rune character found on the rune lore line and sums the configured attributes for
	 * that rune. As getMaxValue, "5-10" adds 10 and a plain value adds itself.
	 */
	public static int getRuneMaxValue(ItemStack item,List<String>list){
		int value = 0;
		if (RuneAttributes.manager.isRuneable(item)){
			for (String line : item.getItemMeta().getLore()){
				if (line.startsWith(RuneAttributes.manager.getPrefixLore())){
					// Every character of the line, prefix included, is tested, so a rune that
					// appears twice adds its attributes twice.
					for (int i = 0; i < line.length(); i++){
						if (RuneAttributes.manager.listEnableRunes().contains(line.substring(i, i+1))){
							List<String>conList = ItemLoreOrigin.config.getStringList("Config.Runes."+line.substring(i, i+1)+".Attributes");
							
							for (String conLine : conList){
								if (conLine.contains(":")){
									if (list.contains(ItemLoreOriginManager.removeColour(conLine.substring(0,conLine.indexOf(":"))))){
										
										String crep = ItemLoreOriginManager.removeColour(conLine);
										crep = crep.split(":")[1];
										if (crep.contains("-")){
											value += Integer.parseInt(crep.split("-")[1]);
										}else {
											value += Integer.parseInt(crep);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return value;
	}

	/**
	 * Same scan as getRuneMaxValue but through ItemLoreOrigin.runeManager, and for a range the
	 * lower bound counts.
	 */
	public static int getRuneMinValue(ItemStack item,List<String>list){
		int value = 0;
		if (ItemLoreOrigin.runeManager.isRuneable(item)){
			for (String line : item.getItemMeta().getLore()){
				if (line.startsWith(ItemLoreOrigin.runeManager.getPrefixLore())){
					for (int i = 0; i < line.length(); i++){
						if (ItemLoreOrigin.runeManager.listEnableRunes().contains(line.substring(i, i+1))){
							List<String>conList = ItemLoreOrigin.config.getStringList("Config.Runes."+line.substring(i, i+1)+".Attributes");
							
							for (String conLine : conList){
								if (conLine.contains(":")){
									if (list.contains(ItemLoreOriginManager.removeColour(conLine.substring(0,conLine.indexOf(":"))))){
										
										String crep = ItemLoreOriginManager.removeColour(conLine);
										crep = crep.split(":")[1];
										value += Integer.parseInt(crep.split("-")[0]);
									}
								}
							}
						}
					}
				}
			}
		}
		return value;
	}

}
