/*
 * Drives the two rune chest menus. In the inlay menu the player puts a rune in slot 10 and
 * equipment in slot 16, then clicks slot 13; after checks the rune is consumed and, depending on
 * the rune's configured chance, written into a free hole of the equipment. In the removal menu a
 * click on slot 31 opens a list of the held item's runes. Clicking one of those strips it from the
 * held item and hands a rune item to the player. Closing the inlay menu returns whatever is left
 * in both slots.
 */
package net.dradatro.rune;

import java.util.Random;

import net.dradatro.itemloreorigin.ItemLoreOrigin;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

public class RuneListeners implements Listener{
	
	private final RuneManager manager = ItemLoreOrigin.runeManager;
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e){
		Player p = (Player) e.getWhoClicked();
		// Clicks reporting a slot outside 0 to 53 are ignored.
		if(e.getSlot() > 53 || e.getSlot() < 0)return;
		int slot = e.getSlot();
		// This test uses the clicked inventory, so clicks in the player's own inventory while the
		// inlay menu is open are neither cancelled nor handled.
		if(e.getClickedInventory().getTitle().equals("§7[§a§l符文镶嵌§7]")){
			// slot 10 holds the rune, slot 16 the equipment, slot 13 is the confirm button
			if(slot != 10 && slot != 16)e.setCancelled(true);
			ItemStack rune = e.getClickedInventory().getItem(10);
			ItemStack item = e.getClickedInventory().getItem(16);
			if(slot == 13){
				if(rune == null || rune.getType() == Material.AIR){
					p.sendMessage("§c请在左边格子放入符文");
					return;
				}
				if(item == null || item.getType() == Material.AIR){
					p.sendMessage("§c请在右边格子放入待镶嵌符文装备");
					return;
				}
				// Stacks are refused so that exactly one rune goes into one piece of equipment.
				if(rune.getAmount()>1){
					p.sendMessage("§c不要叠加符文");
					return;
				}
				if(item.getAmount()>1){
					p.sendMessage("§c不要叠加装备");
					return;
				}
				if(!manager.isRuneable(item)){
					p.sendMessage("§c这个装备不能镶嵌符文");
					return;
				}
				if(manager.countKong(item)<1){
					p.sendMessage("§c没有剩余的符文孔可以镶嵌符文了");
					return;
				}
				if(manager.isEffectiveRune(rune)){
					// With Random 30, nextInt(100) yields 0 to 99 and the inlay succeeds for 0 to
					// 30, which is 31 of 100 values; a value of 0 or less skips the roll and
					// always succeeds.
					if(manager.getRuneRandom(rune) > 0){
						int random = new Random().nextInt(100);
						if(random <= manager.getRuneRandom(rune)){
							manager.addRune(item, manager.toRune(rune));
							e.getClickedInventory().setItem(10, null);
							p.sendMessage(ItemLoreOrigin.instance.getConfig().getString("Message.SuccessRuneMessage"));
							if(manager.getRuneSuccessMessage(rune) != null)
								Bukkit.broadcastMessage(manager.getRuneSuccessMessage(rune).replace("<player>", p.getName()));
						}else{
							// On failure the rune is still cleared from slot 10, so a failed roll
							// consumes it.
							e.getClickedInventory().setItem(10, null);
							p.sendMessage(ItemLoreOrigin.instance.getConfig().getString("Message.DefeatRuneMessage"));
						}
					}else{
						manager.addRune(item, manager.toRune(rune));
						e.getClickedInventory().setItem(10, null);
						p.sendMessage(ItemLoreOrigin.instance.getConfig().getString("Message.SuccessRuneMessage"));
						if(manager.getRuneSuccessMessage(rune) != null)
							Bukkit.broadcastMessage(manager.getRuneSuccessMessage(rune).replace("<player>", p.getName()));
					}
				}else{
					p.sendMessage("§c快拿走快拿走,这不是一个有效的符文");
					return;
				}
			}
		}else if(e.getInventory().getTitle().equals("§7[§c§l符文拆卸§7]")){
			e.setCancelled(true);
			if(slot == 31){
				ItemStack item = p.getItemInHand();
				if(item == null || item.getType() == Material.AIR){
					p.sendMessage("§c请将要拆卸符文的物品放在手上");
					return;
				}
				if(item.getAmount()>1){
					p.sendMessage("§c请不要叠加装备");
					return;
				}
				if(!manager.isRuneable(item)){
					p.sendMessage("§c这个装备没有符文可以拆卸");
					return;
				}
				if(manager.listRunes(item).size()<1){
					p.sendMessage("§c这个装备没有符文可以拆卸");
					return;
				}
				p.sendMessage("§a点击符文以拆卸");
				RuneMenus.getRuneMenu(p, item);
			}
		}else if(e.getInventory().getTitle().equals("§7[§c§l符文拆卸§7]"+"  "+"§b§l点击符文以拆卸")){
			e.setCancelled(true);
			// Only clicks inside the rune list act. The clicked stack is matched to an enabled
			// rune name, that rune is removed from the held item, the clicked stack is given to
			// the player, and the list is rebuilt from the updated item.
			if(e.getClickedInventory().getTitle().equals("§7[§c§l符文拆卸§7]"+"  "+"§b§l点击符文以拆卸"))
				if(ItemLoreOrigin.getSpace(p) > 0){
					if(manager.listEnableRunes().size() > 0)
						for(String rune:manager.listEnableRunes()){
							ItemStack item = e.getCurrentItem();
							if(manager.toRune(item)!=null)
								if(manager.toRune(item).equals(rune) && manager.toItemStack(rune) != null){
									manager.removeRune(p.getItemInHand(), rune);
									p.getInventory().addItem(item);
									p.sendMessage(ItemLoreOrigin.instance.getConfig().getString("Message.ChaiRuneMessage"));
									RuneMenus.getRuneMenu(p, p.getItemInHand());
								}
						}
				}else
					p.sendMessage(ItemLoreOrigin.instance.getConfig().getString("Message.NoSpaceMessage"));
		}
	}
	
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent e){
		Player p = (Player) e.getPlayer();
		// On close, the rune and equipment slots are handed back so items placed there are kept;
		// what does not fit is dropped.
		if(e.getInventory().getTitle().equals("§7[§a§l符文镶嵌§7]")){
			// give back whatever was left in the rune and equipment slots
			if(e.getInventory().getItem(10)!=null)
				if(e.getInventory().getItem(10).getType()!=Material.AIR)ItemLoreOrigin.giveOrDrop(p, e.getInventory().getItem(10));
			if(e.getInventory().getItem(16) !=null)
				if(e.getInventory().getItem(16).getType()!=Material.AIR)ItemLoreOrigin.giveOrDrop(p, e.getInventory().getItem(16));
		}
	}
}
