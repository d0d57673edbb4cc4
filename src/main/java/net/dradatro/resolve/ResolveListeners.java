package net.dradatro.resolve;

import net.dradatro.itemloreorigin.ItemLoreOrigin;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Both menus are recognised by their exact title and a null holder, so the titles here must match
 * the ones built in ResolveMenus.
 */
public class ResolveListeners implements Listener {
	ResolveManager manager = ItemLoreOrigin.resolveManager;
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e){
		Player p = (Player)e.getWhoClicked();
		// 判断点中的位置在库存中存在	
		if (e.getSlot()>54||e.getSlot()<0) {
			return;
		}
		int slot = e.getSlot();
		if (e.getClickedInventory().getHolder()==null && e.getClickedInventory().getTitle().equals("§f[§a§l"+"装备分解"+"§f]")) {
			// 取消事件
			if (slot!=13) {
				e.setCancelled(true);	
			}			
			// 分解操作
			if (slot==22) {
				ItemStack item = e.getInventory().getItem(13);
				if (item==null|| item.getType()==Material.AIR) {
					p.sendMessage("§c请在框内放入待分解物品");
					return;
				}
				if (manager.isResolveable(item)) {	
					// One item of the input is resolved and taken before the result menu opens; the
					// close handler hands back the rest of a stack, and not the resolved item.
					if (item.getAmount()>1) {
						item.setAmount(item.getAmount()-1);
					}
					else {
						e.getClickedInventory().setItem(13,null);
					}
					ResolveMenus.getItemMenu(p, item);
					p.sendMessage(manager.config.getString("Message.SuccessMessage"));
				}
				else {
					p.sendMessage(manager.config.getString("Message.DefeatMessage"));
				}	
			}
		}
		else if (e.getClickedInventory().getHolder()==null && e.getClickedInventory().getTitle().equals("§f[§a§l"+"装备分解"+"§f] §c请拿走分解物品")) {
			if (e.getCurrentItem()!=null && e.getCurrentItem().getType()!=Material.AIR) {
				// Only the glass-pane filler is locked in the result menu; the reward items can be
				// taken.
				if (e.getCurrentItem().getType()==Material.STAINED_GLASS_PANE) {
					e.setCancelled(true);
				}
			}			
		}		
	}
	
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent e){
		Player p = (Player)e.getPlayer();
		if (e.getInventory().getHolder()==null && e.getInventory().getTitle().equals("§f[§a§l"+"装备分解"+"§f]")) {
			// Returns an unresolved input item to the player when the menu closes, dropping what
			// does not fit.
			if (e.getInventory().getItem(13)!=null&&e.getInventory().getItem(13).getType()!=Material.AIR) {
				ItemLoreOrigin.giveOrDrop(p, e.getInventory().getItem(13));
			}	
		}
		else if (e.getInventory().getHolder()==null && e.getInventory().getTitle().equals("§f[§a§l"+"装备分解"+"§f] §c请拿走分解物品")) {
			for (int i=0;i<54;i++) {
				if (e.getInventory().getItem(i)!=null&&e.getInventory().getItem(i).getType()!=Material.AIR) {
					// Panes are skipped so filler never reaches the player; items that do not fit
					// are dropped.
					if (e.getInventory().getItem(i).getType()!=Material.STAINED_GLASS_PANE) {
						ItemLoreOrigin.giveOrDrop(p, e.getInventory().getItem(i));
					}					
				}	
			}
		}
	}
}
