/*
 * Handles the dz command, choosing the action first by the number of arguments and then by the
 * first word. Operators can list the enabled papers, materials and forge items, receive one by
 * name, open the forge menu, see what the held paper needs, or view their forge level and
 * experience; other players get only open and info. All data and items come from
 * ItemLoreOrigin.forgeManager, read on each call. The method returns false for a non-player sender
 * or a failed look, which makes Bukkit show the command's usage, and true otherwise.
 */
package net.dradatro.forge;

import net.dradatro.itemloreorigin.ItemLoreOrigin;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ForgeCommands implements CommandExecutor{
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if(cmd.getName().equalsIgnoreCase("dz")){
			// The sender is cast to Player below, so every other sender is turned away first.
			if (!(sender instanceof Player)){
				return false;
			}
			Player p = (Player) sender;
			ForgeManager manager = ItemLoreOrigin.forgeManager;
			StringBuilder sb;
			if (p.isOp()){
				switch(args.length){
				case 0:
					p.sendMessage("§e锻造图纸列表:§7/dz papers");
					p.sendMessage("§e获取一个图纸:§7/dz getpaper <图纸>");
					p.sendMessage("§e锻造材料列表:§7/dz materials");
					p.sendMessage("§e获取一个材料:§7/dz getmaterial <材料>");
					p.sendMessage("§e锻造物品列表:§7/dz items");
					p.sendMessage("§e获取一个锻造物品:§7/dz getitem <物品>");
					p.sendMessage("§e打开锻造界面:§7/dz open");
					p.sendMessage("§e查看此图纸需要的材料:§7/dz look");
					p.sendMessage("§e查看个人锻造信息:§7/dz info");
					break;
				case 1:
					if (args[0].equalsIgnoreCase("papers")){
						p.sendMessage("§a锻造图纸如下:");
						sb = new StringBuilder();
						// A null list still sends the then empty message after the header, and
						// every entry ends with a comma, the last one included.
						if (manager.listEnablePapers() != null){
							for (String line : manager.listEnablePapers()){
								sb.append("§7").append(line).append("§f, ");
							}
						}
						p.sendMessage(sb.toString());
						break;
					}
					if (args[0].equalsIgnoreCase("materials")){
						p.sendMessage("§a锻造材料如下:");
						sb = new StringBuilder();
						if (manager.listEnableMaterials() != null){
							for (String line : manager.listEnableMaterials()){
								sb.append("§7").append(line).append("§f, ");
							}
						}
						p.sendMessage(sb.toString());
						break;
					}
					if (args[0].equalsIgnoreCase("items")){
						p.sendMessage("§a锻造物品如下:");
						sb = new StringBuilder();
						if (manager.listEnableItems() != null){
							for (String line : manager.listEnableItems()){
								sb.append("§7").append(line).append("§f, ");
							}
						}
						p.sendMessage(sb.toString());
						break;
					}
					if (args[0].equalsIgnoreCase("look")){
						ItemStack item = p.getItemInHand();
						
						// An empty hand is turned away before isForgeable is asked about the item.
						if (item == null || item.getType() == Material.AIR){
							p.sendMessage("§c手上物品不能为空");
							return false;
						}
						if (!manager.isForgeable(item)){
							p.sendMessage("§c这不是一个有效的锻造图纸");
							return false;
						}
		
						p.sendMessage("§a该图纸需要的材料如下:");
						sb = new StringBuilder();
						// listNeedMaterials is asked twice, once for the null check and once for
						// the loop.
						if (manager.listNeedMaterials(item) != null){
							for (String line : manager.listNeedMaterials(item)){
								sb.append("§7").append(line).append("§f, ");
							}
						}
						p.sendMessage(sb.toString());
						
						break;
						
					}
					if (args[0].equalsIgnoreCase("open")){
						ForgeMenus.learnsMenu(p, 1);
						break;
					}
					if (args[0].equalsIgnoreCase("info")){
						p.sendMessage("§8------------------------------");
						p.sendMessage("§a§l当前锻造等级:§7"+manager.getLevel(p.getName()));
						p.sendMessage("§a§l总共锻造经验:§7"+manager.getExp(p.getName()));
						p.sendMessage("§a§l距离升级还差§7"+manager.getExpToLevel(p.getName())+"§a§l经验");
						p.sendMessage("§8------------------------------");
					}
					// info falls through to this break, and an unknown single word reaches it
					// having sent nothing.
					break;
				case 2:
					if (args[0].equalsIgnoreCase("getpaper")){
						// The paper is built twice, once to see that the name exists and once for
						// the stack that is given.
						if (manager.toItemStackPaper(args[1]) != null){
							p.getInventory().addItem(manager.toItemStackPaper(args[1]));
							p.sendMessage("§a获取成功:§e"+args[1]);
						}else {
							p.sendMessage("§c没有该图纸");
						}
						break;
					}
					if (args[0].equalsIgnoreCase("getmaterial")){
						if (manager.toItemStackMaterial(args[1]) != null){
							p.getInventory().addItem(manager.toItemStackMaterial(args[1]));
							p.sendMessage("§a获取成功:§e"+args[1]);
						}
						else {
							p.sendMessage("§c没有该材料");
						}
						break;
					}
					if (args[0].equalsIgnoreCase("getitem")){
						if (manager.toItemStackItem(args[1]) != null){
							// Forge items pass through formatItem with the player's name before
							// being added, unlike papers and materials.
							p.getInventory().addItem(manager.formatItem(manager.toItemStackItem(args[1]), p.getName()));
							p.sendMessage("§a获取成功:§e"+args[1]);
						}
						else {
							p.sendMessage("§c没有该物品");
						}
						break;
					}
					// An unknown two-word command, like three or more arguments below, does
					// nothing but still returns true.
					break;
				default:
					break;
				}
			}else{
				// Non-operators can only open the menu or view info; any other arguments are
				// ignored without a message.
				if (args.length == 0){
					p.sendMessage("§e打开锻造界面:§7/dz open");
					p.sendMessage("§e查看个人锻造信息:§7/dz info");
				}else if (args.length == 1){
					if (args[0].equalsIgnoreCase("open")){
						ForgeMenus.learnsMenu(p, 1);
					} else if (args[0].equalsIgnoreCase("info")){
						p.sendMessage("§8------------------------------");
						p.sendMessage("§a§l当前锻造等级:§7"+manager.getLevel(p.getName()));
						p.sendMessage("§a§l总共锻造经验:§7"+manager.getExp(p.getName()));
						p.sendMessage("§a§l距离升级还差§7"+manager.getExpToLevel(p.getName())+"§a§l经验");
						p.sendMessage("§8------------------------------");
					}
				}
			}
			
			
		}
		return true;
	}

}
