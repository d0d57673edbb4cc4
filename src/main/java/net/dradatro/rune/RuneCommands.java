/*
 * Handles the rune command for players: operators get help lines, the two rune menus, hole
 * punching on the held item and a give-rune subcommand, while other players only get help and the
 * two menus. Hole data and rune items go through the shared RuneManager held by ItemLoreOrigin,
 * and the menus are opened through RuneMenus.
 */
package net.dradatro.rune;

import net.dradatro.itemloreorigin.ItemLoreOrigin;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class RuneCommands implements CommandExecutor{

	/**
	 * Senders other than players are refused before the Player cast.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(!(sender instanceof Player))return false;
		RuneManager manager = ItemLoreOrigin.runeManager;
		if(cmd.getName().equalsIgnoreCase("rune")){
			Player p = (Player) sender;
			if(p.isOp()){
				// Dispatch is by argument count only, so an unknown first word with one or two
				// arguments does nothing and still returns true.
				switch(args.length){
				case 0:
					p.sendMessage("§e镶嵌符文指令:§7/rune xq");
					p.sendMessage("§e取出符文指令:§7/rune qc");
					p.sendMessage("§e获取一个符文道具:§7/rune get <符文>");
					p.sendMessage("§e设置符文孔数指令:§7/rune kong <数量>");
					break;
				case 1:
					if(args[0].equalsIgnoreCase("xq")){
						RuneMenus.XQRuneMenu(p);
					}else if(args[0].equalsIgnoreCase("qc")){
						RuneMenus.ChaiRuneMenu(p);
					}
					break;
				case 2:
					if(args[0].equalsIgnoreCase("kong")){
						// Returning false here makes Bukkit print the command's usage text. An
						// item that already has a prefix line is refused, since addKong would not
						// add a second hole line.
						if(p.getItemInHand() == null || p.getItemInHand().getType() == Material.AIR){
							p.sendMessage("§c手上物品不能为空");
							return false;
						}
						if(manager.isRuneable(p.getItemInHand())){
							p.sendMessage("§c手上物品已经打过孔了");
							return false;
						}
						if(ItemLoreOrigin.isNumber(args[1])){
							if(Integer.parseInt(args[1]) <1){
								p.sendMessage("§c孔数必须大于0");
								return false;
							}
							manager.addKong(p.getItemInHand(), Integer.parseInt(args[1]));
							// The count is read back from the lore, so /rune kong 3 on a fresh
							// item reports 3.
							p.sendMessage("§a打孔成功,现在该物品有§e"+manager.countKong(p.getItemInHand())+"§a个孔");
						}else
							p.sendMessage("§c孔数必须为数字.");
						
					}else if(args[0].equalsIgnoreCase("get")){
						// A name is valid only when Config.Runes.<name>.ID is non-zero; the stack
						// is built once for this check and again for the give.
						if(manager.toItemStack(args[1]) == null)
							p.sendMessage("§c无效的符文");
						else{
							p.getInventory().addItem(manager.toItemStack(args[1]));
							p.sendMessage("§a成功获取符文:§e"+args[1]);
						}
						
					}
					
					break;
				default:break;
				}
			}else{
				if(args.length == 0){
					p.sendMessage("§e镶嵌符文指令:§7/rune xq");
					p.sendMessage("§e取出符文指令:§7/rune qc");
				}else if(args.length == 1){
					if(args[0].equalsIgnoreCase("xq")){
						RuneMenus.XQRuneMenu(p);
					}else if(args[0].equalsIgnoreCase("qc")){
						RuneMenus.ChaiRuneMenu(p);
					}
				}
			}
		}
		return true;
	}
}
