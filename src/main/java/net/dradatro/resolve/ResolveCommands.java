/*
 * Runs the fj command for players. Operators get a three-line usage and can open the resolve menu,
 * list what the held item resolves into, or get a configured item by name. Other players get the
 * same command minus get. Both branches read the shared ResolveManager from ItemLoreOrigin and
 * open menus through ResolveMenus.
 */
package net.dradatro.resolve;

import net.dradatro.itemloreorigin.ItemLoreOrigin;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /fj; admins get an extra "get" subcommand.
 */
public class ResolveCommands implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Any other command name skips all handling and returns true.
		if(cmd.getName().equalsIgnoreCase("fj")) {
			// 只允许玩家执行
			if (!(sender instanceof Player)) {
				// Returning false makes Bukkit show the command's usage text.
				return false;
			}	
			Player  p = (Player) sender;
			ResolveManager manager = ItemLoreOrigin.resolveManager;
			// 管理员指令
			if (p.isOp()) {	
				// The argument count picks the subcommand. An unknown word, or a count with no
				// case, does nothing and still returns true.
				switch (args.length) {
				case 0:
					p.sendMessage("§e分解指令:§7/fj open");
					p.sendMessage("§e查看手上分解物品指令:§7/fj look");
					p.sendMessage("§e获取配置文件道具指令:§7/fj get <道具名字>");
					break;
				case 1:
					if (args[0].equalsIgnoreCase("open")) {
						ResolveMenus.ResolveMenu(p);
					}
					else if (args[0].equalsIgnoreCase("look")) {
						// The look checks run in order, first an empty hand and then no matching
						// lore, and each one stops with a message and false.
						if (p.getItemInHand()==null||p.getItemInHand().getType()==Material.AIR) {
							p.sendMessage("§c手上物品不能为空");
							return false;
						}
						if (!manager.isResolveable(p.getItemInHand())) {
							p.sendMessage("§c你手上的物品不能分解");
							return false;
						}
						// isResolveable passed above, so listResolveItems returns a list here
						// rather than null.
						if (manager.listResolveItems(p.getItemInHand()).size()>0) {
							p.sendMessage("§a该物品分解后可获得:");
							for (String line : manager.listResolveItems(p.getItemInHand())) {
								p.sendMessage(" §f- §7"+line);
							}
						}
						else {
							p.sendMessage("§a没有分解道具哟.");
						}
						
					}		
					break;
				case 2:
					if (args[0].equalsIgnoreCase("get")) {
						
						// toItemStack builds a new stack on each call, so the checked stack and
						// the one given are separate objects. A name whose ID is 0 or absent gives
						// null.
						if (manager.toItemStack(args[1])!=null) {
							p.getInventory().addItem(manager.toItemStack(args[1]));
							p.sendMessage("§a成功获取§e"+args[1]);
						}
						else {
							p.sendMessage("§c配置文件没有这个物品");
						}
					}
				}
			}
			// 玩家指令
			else {
				if (args.length==0) {
					p.sendMessage("§e分解指令:§7/fj open");
					p.sendMessage("§e查看手上分解物品指令:§7/fj look");
				}
				else if (args.length == 1) {
					if (args[0].equalsIgnoreCase("open")) {
						ResolveMenus.ResolveMenu(p);
					}
					else if (args[0].equalsIgnoreCase("look")) {
						if (p.getItemInHand()==null||p.getItemInHand().getType()==Material.AIR) {
							p.sendMessage("§c手上物品不能为空");
							return false;
						}
						if (!manager.isResolveable(p.getItemInHand())) {
							p.sendMessage("§c你手上的物品不能分解");
							return false;
						}
						
						if (manager.listResolveItems(p.getItemInHand()).size()>0) {
							p.sendMessage("§a该物品分解后可获得:");
							for (String line : manager.listResolveItems(p.getItemInHand())) {
								p.sendMessage(" §f- §7"+line);
							}
						}
						else {
							p.sendMessage("§a没有分解道具哟.");
						}
					}	
				}
			}
		}			
		return true;
	}
}
