/*
 * Handles the forge gameplay through Bukkit events. Right clicking a paper item records it as
 * learned. Clicking a paper in the paged menu stores it in forgePaper and opens the material menu.
 * Closing that menu uses up the required materials, shows the forged item ten ticks later and adds
 * experience. The two close handlers check the same title, and their priorities make sure
 * materials are taken before leftover items are returned. oldLevel remembers each player's level
 * so the delayed ForgeExpChangedEvent handler can announce level ups, and breaking diamond or
 * emerald ore may replace the normal drop with a configured material.
 */
package net.dradatro.forge;

import java.util.HashMap;
import java.util.Random;

import net.dradatro.itemloreorigin.ItemLoreOrigin;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class ForgeListeners implements Listener {
	
	/**
	 * Paper chosen in the learns menu for each player; set on click, read when the material menu
	 * closes, cleared after a successful forge and when the player quits.
	 */
	private final HashMap<Player,String> forgePaper = new HashMap<Player,String>();
	/**
	 * Level each player had when last checked. It is filled on join, compared after each
	 * experience gain to detect a level up, and removed on quit.
	 */
	private final HashMap<Player,Integer> oldLevel = new HashMap<Player,Integer>();
	
	/**
	 * Read from the static field when the listener is constructed, so ItemLoreOrigin.forgeManager
	 * must already be set by then.
	 */
	ForgeManager manager = ItemLoreOrigin.forgeManager;
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e){
		Player p = e.getPlayer();
		// Only right clicks teach a paper. The checks below run in order, so an already learned
		// paper is refused before the level is looked at, and the item is only used up when both
		// checks pass.
		if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
			ItemStack item = p.getItemInHand();
			if(item == null || item.getType() == Material.AIR){
				return;
			}
			if(manager.isForgeable(item)){
				if(manager.isLearned(p.getName(),manager.toStringPaper(item))){
					p.sendMessage(manager.yaml.getString("Message.LearnDefeatMessage"));
					return;
				}
				if(manager.getLevel(p.getName()) < manager.getPaperNeedLevel(manager.toStringPaper(item))){
					p.sendMessage(manager.yaml.getString("Message.NoLevelMessage"));
					return;
				}
				// Exactly one paper is used up: a stack of 3 becomes 2, and a single paper empties
				// the hand.
				if(item.getAmount() > 1){
					item.setAmount(item.getAmount() - 1);
				}else{
					p.setItemInHand(null);
				}
				manager.learnPaper(p.getName(), manager.toStringPaper(item));
				p.sendMessage(manager.yaml.getString("Message.LearnMessage"));
			}
		}
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e){
		Player p = (Player) e.getWhoClicked();
		// Slots outside 0 to 53, such as clicks outside the window, are ignored.
		if(e.getSlot() > 53 || e.getSlot() < 0){
			return;
		}
		int slot = e.getSlot();
		if(!e.getInventory().getTitle().startsWith("[§a§l锻造§r] §b点击图纸以锻造 ")){
			return;
		}
		// Every click while this menu is open is cancelled, including clicks in the player's own
		// inventory, because the title checked above is that of the open top inventory.
		e.setCancelled(true);
		if(e.getClickedInventory().getTitle().startsWith("[§a§l锻造§r] §b点击图纸以锻造 ")){
			if(manager.isForgeable(e.getCurrentItem())){
				forgePaper.put(p, manager.toStringPaper(e.getCurrentItem()));
				ForgeMenus.forgeMenu(p);
			}else{
				// A slot without a paper is treated as a page button. The fixed text around the
				// page number is stripped and the rest is parsed, so slot 45 on page 3 opens page
				// 2, slot 45 on page 1 does nothing, and slot 53 opens the next page.
				String rep = e.getClickedInventory().getTitle().replace("[§a§l锻造§r] §b点击图纸以锻造  §a第§7", "");
				rep = rep.replace("§a页","");
				int page = Integer.parseInt(rep);
				if(slot == 45){
					if(page > 1){
						ForgeMenus.learnsMenu(p,page - 1);
					}
				}else if(slot == 53){
					ForgeMenus.learnsMenu(p,page + 1);
				}
			}
		}
	}
	
	/**
	 * True only when inv holds, in slots 0 to 35, enough of every material listed for the player's
	 * selected paper. Each line has the form name|amount, so Iron|3 asks for three Iron.
	 */
	private boolean isCanForge(Player p,Inventory inv){
		for(String line:manager.listNeedMaterials(manager.toItemStackPaper(forgePaper.get(p)))){
			ItemStack needItem = manager.toItemStackMaterial(line.substring(0, line.indexOf("|")));
			String rep = line.replace(line.substring(0, line.indexOf("|")+1), "");
			int amount = Integer.parseInt(rep);
			if(!manager.inventoryHasItem(inv, needItem, amount)){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * LOWEST priority runs before onCloseInventoryReturnItems, so materials are removed here
	 * before the remaining contents are given back.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void onCloseInventory(InventoryCloseEvent e){
		Player p = (Player) e.getPlayer();
		if(e.getInventory().getTitle().equals("§f[§a§l锻造§f] §c放入锻造材料后关闭背包开始锻造")){
			// Closing this menu without a selected paper forges nothing, and the other close
			// handler still returns the items.
			if(!forgePaper.containsKey(p)){
				return;
			}
			if(isCanForge(p, e.getInventory())){
				// Materials are taken with the same name|amount parsing as isCanForge, which has
				// just confirmed that each amount is present.
				for(String line:manager.listNeedMaterials(manager.toItemStackPaper(forgePaper.get(p)))){
					ItemStack needItem = manager.toItemStackMaterial(line.substring(0, line.indexOf("|")));
					String rep = line.replace(line.substring(0, line.indexOf("|")+1), "");
					int amount = Integer.parseInt(rep);
					manager.inventoryRemoveItem(e.getInventory(), needItem, amount);
				}
				ItemStack item = manager.formatItem(manager.toItemStackItem(manager.getForgedItem(forgePaper.get(p))),p.getName());
				// The result menu is opened 10 ticks later rather than during this close event.
				new BukkitRunnable() {
					
					@Override
					public void run() {
						ForgeMenus.forgeItemMenu(p, item);
						
					}
				}.runTaskLater(ItemLoreOrigin.instance, 10L);
				if(manager.getPaperForgedExp(forgePaper.get(p)) > 0){
					manager.addExp(p.getName(), manager.getPaperForgedExp(forgePaper.get(p)));
				}
				// The selection is cleared only on success. After a failed attempt it stays, so
				// the player can reopen the material menu for the same paper.
				forgePaper.remove(p);
				p.sendMessage(manager.yaml.getString("Message.SuccessMessage"));
			}else{
				p.sendMessage(manager.yaml.getString("Message.NoMaterialMessage"));
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onCloseInventoryReturnItems(InventoryCloseEvent e){
		Player p = (Player) e.getPlayer();
		if(e.getInventory().getTitle().equals("§f[§a§l锻造§f] §c放入锻造材料后关闭背包开始锻造")){
			// Each leftover stack in slots 0 to 35 goes to the player's inventory while
			// ItemLoreOrigin.getSpace reports room, and is otherwise dropped at the player's feet.
			// The result menu below does the same for slots 0 to 8.
			for(int i = 0;i < 36;i++){
				if(e.getInventory().getItem(i) != null && e.getInventory().getItem(i).getType() != Material.AIR){
					if(ItemLoreOrigin.getSpace(p) > 0){
						p.getInventory().addItem(e.getInventory().getItem(i));
					}else{
						Bukkit.getWorld(p.getWorld().getName()).dropItem(p.getLocation(), e.getInventory().getItem(i));
					}
				}
			}
		}else if(e.getInventory().getTitle().equals("§c§l锻造结果")){
			for(int i = 0;i < 9;i++){
				if(e.getInventory().getItem(i) != null && e.getInventory().getItem(i).getType() != Material.AIR){
					if(ItemLoreOrigin.getSpace(p) > 0){
						p.getInventory().addItem(e.getInventory().getItem(i));
					}else{
						Bukkit.getWorld(p.getWorld().getName()).dropItem(p.getLocation(), e.getInventory().getItem(i));
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		// Seeds the level cache so the first experience gain of the session can be compared
		// against it.
		oldLevel.put(p, manager.getLevel(p.getName()));
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e){
		forgePaper.remove(e.getPlayer());
		oldLevel.remove(e.getPlayer());
	}
	
	@EventHandler
	public void onForgeExpChange(ForgeExpChangedEvent e){
		Player p = e.getPlayer();
		// At the top level the event is cancelled, which makes addExp skip saving, so experience
		// stops growing.
		if(manager.getLevel(p.getName()) >= manager.getTopLevel()){
			e.setCancelled(true);
			p.sendMessage(manager.yaml.getString("Message.TopLevelMessage"));
			return;
		}
		// The gain message and the level check are delayed 10 ticks so that they read the total
		// after addExp has saved it, and a level reached by this gain is announced now.
		new BukkitRunnable() {
			
			@Override
			public void run() {
				p.sendMessage(manager.yaml.getString("Message.GetExpMessage").replace("<exp>", String.valueOf(e.getAmount())).replace("<exptolevel>", String.valueOf(manager.getExpToLevel(p.getName()))));
				if(oldLevel.containsKey(p)){
					// Only a change from the cached level sends the message, and the cache is then
					// updated so each new level is announced once.
					if(oldLevel.get(p) != manager.getLevel(p.getName())){
						p.sendMessage(manager.yaml.getString("Message.LevelUpMessage").replace("<level>", String.valueOf(manager.getLevel(p.getName()))));
						oldLevel.put(p, manager.getLevel(p.getName()));
					}
				}else{
					oldLevel.put(p, manager.getLevel(p.getName()));
				}
			}
		}.runTaskLaterAsynchronously(ItemLoreOrigin.instance, 10);
	}
	
	@EventHandler
	public void onBreakBlock(BlockBreakEvent e){
		Player p = e.getPlayer();
		Block b = e.getBlock();
		// A break already cancelled by an earlier listener is left alone.
		if(e.isCancelled()){
			return;
		}
		if(b.getType() != Material.DIAMOND_ORE && b.getType() != Material.EMERALD_ORE){
			return;
		}
		if(manager.listDrops() == null){
			return;
		}
		// One roll in 0 to 99 is shared by all drop lines; each line "name|chance" wins when the
		// roll is below chance, and only the first winning line drops.
		int random = new Random().nextInt(100);
		for(String line:manager.listDrops()){
			ItemStack item = manager.toItemStackMaterial(line.substring(0, line.indexOf("|")));
			String rep = line.replace(line.substring(0, line.indexOf("|")+1), "");
			int jilv = Integer.parseInt(rep);
			// With a roll of 30 and the lines A|20 then B|50, A fails because 30 is not below 20,
			// and B drops. A line whose material is not enabled gives a null item and is skipped.
			// The event is cancelled and the block set to air, so the ore gives only this item.
			if(random < jilv && item != null){
				e.setCancelled(true);
				b.setType(Material.AIR);
				Bukkit.getWorld(b.getWorld().getName()).dropItem(b.getLocation(), item);
				p.sendMessage(manager.yaml.getString("Message.BreakMessage").replace("<item>", line.substring(0, line.indexOf("|"))));
				break;
			}
		}
	}
}
