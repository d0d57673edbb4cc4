/*
 * Applies per-player combat and utility stats, as returned by the shared manager, to Bukkit
 * events: damage between entities, movement, experience gain, bow use, joining and quitting. The
 * damage handler runs an attacker part for a player's melee hit or a player's projectile, then a
 * victim part when the damaged entity is a player. Both parts edit the same event in turn, so each
 * step sees the damage and cancel state left by the steps before it. Message texts come from the
 * static ItemLoreOrigin.config, and the quit handler clears the player from
 * ItemLoreOrigin.suitName.
 */
package net.dradatro.itemloreorigin;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Bukkit calls each annotated method when its event fires, once this listener has been registered
 * with the plugin manager.
 */
public class Listeners implements Listener{
	
	/**
	 * Copied from the static field when the listener is constructed, so the listener must be
	 * created after ItemLoreOrigin.manager is set; if that static is replaced later, this listener
	 * keeps the older manager.
	 */
	ItemLoreOriginManager manager = ItemLoreOrigin.manager;
	
	/**
	 * Stat steps run in a fixed order: attack bonus, hit rate, crit, vampire, frozen, blindness,
	 * chaos, devastate, instant kill, splash, then the victim's defence. An early return anywhere
	 * in the attacker part also skips the victim part.
	 */
	@EventHandler
	public void onEntityDamageByEntity(EntityDamageByEntityEvent e){
		if(e.getDamager() instanceof Player){
			Player p = (Player)e.getDamager();
			// Hits already cancelled by other code, and villager or "NPC"-tagged targets, get no
			// bonuses at all. Because these return from the whole method, a player target tagged
			// "NPC" also gets no victim-side stats.
			if(e.isCancelled()) return;
			if(e.getEntity().getType()==EntityType.VILLAGER) return;
			if(e.getEntity().hasMetadata("NPC")) return;
			// A held item whose level is above the player's experience level cancels the hit
			// outright, before any bonus is rolled.
			if(manager.getItemLevel(p.getItemInHand())>0){
				if(p.getLevel()<manager.getItemLevel(p.getItemInHand())){
					e.setCancelled(true);
					p.sendMessage(ItemLoreOrigin.config.getString("Message.LevelMessage").replace("<level>",String.valueOf(manager.getItemLevel(p.getItemInHand()))));
					return;
				}
			}
			// level requirement of the item kept in inventory slot 35
			if(manager.getItemLevel(p.getInventory().getItem(35))>0){
				if(p.getLevel()<manager.getItemLevel(p.getInventory().getItem(35))){
					e.setCancelled(true);
					p.sendMessage(ItemLoreOrigin.config.getString("Message.LevelMessage").replace("<level>",String.valueOf(manager.getItemLevel(p.getInventory().getItem(35)))));
					return;
				}
			}
			// With a first value of 0 the last value is added flat. Otherwise the bonus is uniform
			// over first..last inclusive: first 3 and last 7 give nextInt(5), which is 0..4, plus
			// 3, so 3..7. The roll requires last >= first, because nextInt throws on a bound of
			// zero or below.
			if(manager.getFirstAttack(p)==0){
				e.setDamage(e.getDamage()+manager.getLastAttack(p));
			}else{
				int damage = new Random().nextInt(manager.getLastAttack(p)-manager.getFirstAttack(p)+1)+manager.getFirstAttack(p);
				e.setDamage(e.getDamage()+damage);
			}
			// A roll above the hit rate misses. With rate 70, rolls 71..99 cancel the hit and
			// rolls 0..70 (71 of 100 values) land. A miss returns here, so neither the effect rolls
			// nor the victim part run for it.
			if(manager.getHitRate(p)>0){
				int random = new Random().nextInt(100);
				if(random>manager.getHitRate(p)){
					e.setCancelled(true);
					return;
				}else{
					p.sendMessage(ItemLoreOrigin.config.getString("Message.HitMessage"));
				}
			}
			// Every chance roll below uses nextInt(100), which gives 0..99, and succeeds on random
			// <= chance. A chance of 25 therefore succeeds on 26 of 100 values, and any chance of
			// 99 or more always succeeds.
			if(manager.getCritChance(p)>0){
				int random = new Random().nextInt(100);
				if(random<=manager.getCritChance(p)){
					// The crit figure is computed from the event's current damage and replaces it.
					int damage = (int) (e.getDamage()+e.getDamage()*(manager.getCritDamage(p)/100));
					e.setDamage(damage);
					p.sendMessage(ItemLoreOrigin.config.getString("Message.CritMessage").replace("<damage>",String.valueOf(damage)));
					if(e.getEntity() instanceof LivingEntity){
						LivingEntity tar = (LivingEntity) e.getEntity();
						tar.sendMessage(ItemLoreOrigin.config.getString("Message.GetCritMessage").replace("<damage>",String.valueOf(damage)));
					}
				}
			}
			// The heal amount is chosen with the same fixed-or-first..last rule as the attack
			// bonus, and it does not depend on the damage dealt.
			if(manager.getVampireChance(p)>0){
				int random = new Random().nextInt(100);
				if(random<=manager.getVampireChance(p)){
					if(manager.getFirstVampireValue(p)==0){
						int damage = manager.getLastVampireValue(p);
						p.sendMessage(ItemLoreOrigin.config.getString("Message.VampireMessage").replace("<value>",String.valueOf(damage)));
						// The heal is capped at max health. With max 20, health 17 and a heal of
						// 5, the missing 3 is not greater than 5, so health is set to 20 instead
						// of 22.
						if(p.getMaxHealth()-p.getHealth()>damage){
							p.setHealth(p.getHealth()+damage);
						}else{
							p.setHealth(p.getMaxHealth());
						}
					}else{
						int damage = new Random().nextInt(manager.getLastVampireValue(p)-manager.getFirstVampireValue(p)+1)+manager.getFirstVampireValue(p);
						p.sendMessage(ItemLoreOrigin.config.getString("Message.VampireMessage").replace("<value>",String.valueOf(damage)));
						if(p.getMaxHealth()-p.getHealth()>damage){
							p.setHealth(p.getHealth()+damage);
						}else{
							p.setHealth(p.getMaxHealth());
						}
					}
				}
			}
			// Each potion effect in these blocks lasts 400 ticks at amplifier 5. Only LivingEntity
			// targets receive it; other entities get neither the effect nor the messages.
			if(manager.getFrozenChance(p)>0){
				int random = new Random().nextInt(100);
				if(random<=manager.getFrozenChance(p)){
					if(e.getEntity() instanceof LivingEntity){
						LivingEntity tar = (LivingEntity) e.getEntity();
						tar.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 400, 5));
						p.sendMessage(ItemLoreOrigin.config.getString("Message.FrozenMessage"));
						tar.sendMessage(ItemLoreOrigin.config.getString("Message.GetFrozenMessage"));
					}
				}
			}
			if(manager.getBlindnessChance(p)>0){
				int random = new Random().nextInt(100);
				if(random<=manager.getBlindnessChance(p)){
					if(e.getEntity() instanceof LivingEntity){
						LivingEntity tar = (LivingEntity) e.getEntity();
						tar.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 400, 5));
						p.sendMessage(ItemLoreOrigin.config.getString("Message.BlindnessMessage"));
						tar.sendMessage(ItemLoreOrigin.config.getString("Message.GetBlindnessMessage").replace("<player>",p.getName()));
					}
				}
			}
			// Chaos adds two separate effects, hunger and nausea, both with the same duration and
			// amplifier.
			if(manager.getChaosChance(p)>0){
				int random = new Random().nextInt(100);
				if(random<=manager.getChaosChance(p)){
					if(e.getEntity() instanceof LivingEntity){
						LivingEntity tar = (LivingEntity) e.getEntity();
						tar.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, 400, 5));
						tar.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 400, 5));
						p.sendMessage(ItemLoreOrigin.config.getString("Message.ChaosMessage"));
						tar.sendMessage(ItemLoreOrigin.config.getString("Message.GetChaosMessage").replace("<player>",p.getName()));
					}
				}
			}
			// The current event damage is dealt through a direct damage call and the event is then
			// cancelled, so the target takes the hit outside this event. Because the event is now
			// cancelled, the splash loop below skips every entity.
			if(manager.getDevastateChance(p)>0){
				int random = new Random().nextInt(100);
				if(random<=manager.getDevastateChance(p)){
					if(e.getEntity() instanceof Damageable){
						Damageable tar = (Damageable) e.getEntity();
						tar.damage(e.getDamage());
						e.setCancelled(true);
						p.sendMessage(ItemLoreOrigin.config.getString("Message.DevastateMessage"));
						tar.sendMessage(ItemLoreOrigin.config.getString("Message.GetDevastateMessage").replace("<player>",p.getName()));
					}
				}	
			}
			// Health is set to 0 whatever the damage was. This runs even after devastate has
			// cancelled the event.
			if(manager.getBeDeadChance(p)>0){
				int random = new Random().nextInt(100);
				if(random<=manager.getBeDeadChance(p)){
					if(e.getEntity() instanceof Damageable){
						Damageable tar = (Damageable) e.getEntity();
						tar.setHealth(0);
						p.sendMessage(ItemLoreOrigin.config.getString("Message.BedeadMessage"));
						tar.sendMessage(ItemLoreOrigin.config.getString("Message.GetBeDeadMessage").replace("<player>",p.getName()));
					}
				}	
			}
			if(manager.getHitRadius(p)>0){
				// Returning here also skips the victim part. That only matters when the target is
				// not Damageable, and then it cannot be a player anyway.
				if(!(e.getEntity() instanceof Damageable)) return;
				// splash damage to other entities around the attacker
				for(Entity entity : p.getNearbyEntities(manager.getHitRadius(p), manager.getHitRadius(p), manager.getHitRadius(p))){
					if(entity instanceof Damageable){
						Damageable tar = (Damageable) entity;
						// A hit cancelled by devastate spreads no splash damage. The check sits
						// inside the loop, so cancellation is read again for each entity.
						if(e.isCancelled()) continue;
						if(tar.equals(e.getEntity())) continue;
						if(tar.hasMetadata("NPC")) continue;
						if(tar.getType()==EntityType.VILLAGER) continue;
						// Each other nearby Damageable, excluding the main target, NPCs and
						// villagers, takes the full event damage as it stands after the bonus and
						// crit steps. It is not split among the entities.
						tar.damage(e.getDamage());
					}
				}
			}
		}else if(e.getDamager() instanceof Projectile){
			// Same attacker steps as melee, applied with the shooter's stats. There is no
			// held-item level check here; onInteract instead cancels drawing a bow whose level is
			// too high.
			Projectile pro = (Projectile) e.getDamager();
			if(pro.getShooter() instanceof Player){
				Player p = (Player) pro.getShooter();
				if(e.isCancelled()) return;
				if(e.getEntity().getType()==EntityType.VILLAGER) return;
				if(e.getEntity().hasMetadata("NPC")) return;
				// Same fixed-or-rolled attack bonus as melee, with the same last >= first
				// requirement.
				if(manager.getFirstAttack(p)==0){
					e.setDamage(e.getDamage()+manager.getLastAttack(p));
				}else{
					int damage = new Random().nextInt(manager.getLastAttack(p)-manager.getFirstAttack(p)+1)+manager.getFirstAttack(p);
					e.setDamage(e.getDamage()+damage);
				}
				// As in melee, a miss returns before the effect rolls and the victim part.
				if(manager.getHitRate(p)>0){
					int random = new Random().nextInt(100);
					if(random>manager.getHitRate(p)){
						e.setCancelled(true);
						return;
					}else{
						p.sendMessage(ItemLoreOrigin.config.getString("Message.HitMessage"));
					}
				}
				if(manager.getCritChance(p)>0){
					int random = new Random().nextInt(100);
					if(random<=manager.getCritChance(p)){
						int damage = (int) (e.getDamage()+e.getDamage()*(manager.getCritDamage(p)/100));
						e.setDamage(damage);
						p.sendMessage(ItemLoreOrigin.config.getString("Message.CritMessage").replace("<damage>",String.valueOf(damage)));
						if(e.getEntity() instanceof LivingEntity){
							LivingEntity tar = (LivingEntity) e.getEntity();
							tar.sendMessage(ItemLoreOrigin.config.getString("Message.GetCritMessage").replace("<damage>",String.valueOf(damage)));
						}
					}
				}
				if(manager.getVampireChance(p)>0){
					int random = new Random().nextInt(100);
					if(random<=manager.getVampireChance(p)){
						if(manager.getFirstVampireValue(p)==0){
							int damage = manager.getLastVampireValue(p);
							p.sendMessage(ItemLoreOrigin.config.getString("Message.VampireMessage").replace("<value>",String.valueOf(damage)));
							if(p.getMaxHealth()-p.getHealth()>damage){
								p.setHealth(p.getHealth()+damage);
							}else{
								p.setHealth(p.getMaxHealth());
							}
						}else{
							int damage = new Random().nextInt(manager.getLastVampireValue(p)-manager.getFirstVampireValue(p)+1)+manager.getFirstVampireValue(p);
							p.sendMessage(ItemLoreOrigin.config.getString("Message.VampireMessage").replace("<value>",String.valueOf(damage)));
							if(p.getMaxHealth()-p.getHealth()>damage){
								p.setHealth(p.getHealth()+damage);
							}else{
								p.setHealth(p.getMaxHealth());
							}
						}
					}
				}
				if(manager.getFrozenChance(p)>0){
					int random = new Random().nextInt(100);
					if(random<=manager.getFrozenChance(p)){
						if(e.getEntity() instanceof LivingEntity){
							LivingEntity tar = (LivingEntity) e.getEntity();
							tar.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 400, 5));
							p.sendMessage(ItemLoreOrigin.config.getString("Message.FrozenMessage"));
							tar.sendMessage(ItemLoreOrigin.config.getString("Message.GetFrozenMessage"));
						}
					}
				}
				if(manager.getBlindnessChance(p)>0){
					int random = new Random().nextInt(100);
					if(random<=manager.getBlindnessChance(p)){
						if(e.getEntity() instanceof LivingEntity){
							LivingEntity tar = (LivingEntity) e.getEntity();
							tar.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 400, 5));
							p.sendMessage(ItemLoreOrigin.config.getString("Message.BlindnessMessage"));
							tar.sendMessage(ItemLoreOrigin.config.getString("Message.GetBlindnessMessage").replace("<player>",p.getName()));
						}
					}
				}
				if(manager.getChaosChance(p)>0){
					int random = new Random().nextInt(100);
					if(random<=manager.getChaosChance(p)){
						if(e.getEntity() instanceof LivingEntity){
							LivingEntity tar = (LivingEntity) e.getEntity();
							tar.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, 400, 5));
							tar.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 400, 5));
							p.sendMessage(ItemLoreOrigin.config.getString("Message.ChaosMessage"));
							tar.sendMessage(ItemLoreOrigin.config.getString("Message.GetChaosMessage").replace("<player>",p.getName()));
						}
					}
				}
				if(manager.getDevastateChance(p)>0){
					int random = new Random().nextInt(100);
					if(random<=manager.getDevastateChance(p)){
						if(e.getEntity() instanceof Damageable){
							Damageable tar = (Damageable) e.getEntity();
							tar.damage(e.getDamage());
							e.setCancelled(true);
							p.sendMessage(ItemLoreOrigin.config.getString("Message.DevastateMessage"));
							tar.sendMessage(ItemLoreOrigin.config.getString("Message.GetDevastateMessage").replace("<player>",p.getName()));
						}
					}	
				}
				if(manager.getBeDeadChance(p)>0){
					int random = new Random().nextInt(100);
					if(random<=manager.getBeDeadChance(p)){
						if(e.getEntity() instanceof Damageable){
							Damageable tar = (Damageable) e.getEntity();
							tar.setHealth(0);
							p.sendMessage(ItemLoreOrigin.config.getString("Message.BedeadMessage"));
							tar.sendMessage(ItemLoreOrigin.config.getString("Message.GetBeDeadMessage").replace("<player>",p.getName()));
						}
					}	
				}
				if(manager.getHitRadius(p)>0){
					if(!(e.getEntity() instanceof Damageable)) return;
					// splash damage to other entities around the shooter
					for(Entity entity : p.getNearbyEntities(manager.getHitRadius(p), manager.getHitRadius(p), manager.getHitRadius(p))){
						if(entity instanceof Damageable){
							Damageable tar = (Damageable) entity;
							if(e.isCancelled()) continue;
							if(tar.equals(e.getEntity())) continue;
							if(tar.hasMetadata("NPC")) continue;
							if(tar.getType()==EntityType.VILLAGER) continue;
							tar.damage(e.getDamage());
						}
					}
				}
			}
				
		}
		// Victim part. It does not check isCancelled, so it still runs when a hit was cancelled by
		// a miss-free path such as devastate, or when the attacker is a mob and another plugin
		// cancelled the event.
		if(e.getEntity() instanceof Player){
			Player p = (Player)e.getEntity();
			// Only the first piece with a level above 0 is checked, in this order: held item,
			// helmet, chestplate, leggings, boots, slot 35. A piece later in the chain is ignored
			// once an earlier piece has a level.
			if(manager.getItemLevel(p.getItemInHand())>0){
				if(p.getLevel()<manager.getItemLevel(p.getItemInHand())){
					// The hit is not cancelled here. Returning only withholds the victim's armor,
					// dodge and thorns, so the player takes the damage unreduced.
					p.sendMessage(ItemLoreOrigin.config.getString("Message.LevelMessage").replace("<level>",String.valueOf(manager.getItemLevel(p.getItemInHand()))));
					return;
				}
			}else if(manager.getItemLevel(p.getInventory().getHelmet())>0){
				if(p.getLevel()<manager.getItemLevel(p.getInventory().getHelmet())){
					p.sendMessage(ItemLoreOrigin.config.getString("Message.LevelMessage").replace("<level>",String.valueOf(manager.getItemLevel(p.getInventory().getHelmet()))));
					return;
				}
			}else if(manager.getItemLevel(p.getInventory().getChestplate())>0){
				if(p.getLevel()<manager.getItemLevel(p.getInventory().getChestplate())){
					p.sendMessage(ItemLoreOrigin.config.getString("Message.LevelMessage").replace("<level>",String.valueOf(manager.getItemLevel(p.getInventory().getChestplate()))));
					return;
				}
			}else if(manager.getItemLevel(p.getInventory().getLeggings())>0){
				if(p.getLevel()<manager.getItemLevel(p.getInventory().getLeggings())){
					p.sendMessage(ItemLoreOrigin.config.getString("Message.LevelMessage").replace("<level>",String.valueOf(manager.getItemLevel(p.getInventory().getLeggings()))));
					return;
				}
			}else if(manager.getItemLevel(p.getInventory().getBoots())>0){
				if(p.getLevel()<manager.getItemLevel(p.getInventory().getBoots())){
					p.sendMessage(ItemLoreOrigin.config.getString("Message.LevelMessage").replace("<level>",String.valueOf(manager.getItemLevel(p.getInventory().getBoots()))));
					return;
				}
			}else if(manager.getItemLevel(p.getInventory().getItem(35))>0){
				if(p.getLevel()<manager.getItemLevel(p.getInventory().getItem(35))){
					p.sendMessage(ItemLoreOrigin.config.getString("Message.LevelMessage").replace("<level>",String.valueOf(manager.getItemLevel(p.getInventory().getItem(35)))));
					return;
				}
			}
			// Armor reduces the damage by a fixed amount or by a first..last roll, using the same
			// rule as the attack bonus, down to 0 at most.
			if(manager.getFirstArmor(p)==0){
				e.setDamage(Math.max(0,e.getDamage()-manager.getLastArmor(p)));
			}else{
				int damage = new Random().nextInt(manager.getLastArmor(p)-manager.getFirstArmor(p)+1)+manager.getFirstArmor(p);
				e.setDamage(Math.max(0,e.getDamage()-damage));
			}
			// A dodge cancels the event. The attacking player, or the player who fired the
			// projectile, is told who dodged.
			if(manager.getDogdeChance(p)>0){
				int random = new Random().nextInt(100);
				if(random<=manager.getDogdeChance(p)){
					// The later steps still run after a dodge, so armor percent and thorns can
					// apply to a dodged hit.
					e.setCancelled(true);
					p.sendMessage(ItemLoreOrigin.config.getString("Message.DogdeMessage"));
					if(e.getDamager() instanceof Player){
						Player tar = (Player) e.getDamager();
						tar.sendMessage(ItemLoreOrigin.config.getString("Message.GetDogdeMessage").replace("<player>",p.getName()));
					}else if(e.getDamager() instanceof Projectile){
						Projectile pro = (Projectile) e.getDamager();
						if(pro.getShooter() instanceof Player){
							Player tar = (Player) pro.getShooter();
							tar.sendMessage(ItemLoreOrigin.config.getString("Message.GetDogdeMessage").replace("<player>",p.getName()));
						}
					}
				}
			}
			// The stat multiplies the damage left after flat armor, and the product is subtracted,
			// so the stat works as a fraction of that damage.
			if(manager.getArmorPercent(p)>0){
				e.setDamage(e.getDamage()-(e.getDamage()*manager.getArmorPercent(p)));
			}
			// Thorns damage uses the fixed-or-first..last rule and is dealt through a direct
			// damage call on the attacker, not through this event.
			if(manager.getThornsChance(p)>0){
				int random = new Random().nextInt(100);
				if(random<=manager.getThornsChance(p)){
					if(e.getDamager() instanceof Damageable){
						Damageable tar = (Damageable) e.getDamager();
						if(manager.getFirstThornsValue(p)==0){
							tar.damage(manager.getLastThornsValue(p));
							p.sendMessage(ItemLoreOrigin.config.getString("Message.ThornsMessage").replace("<damage>",String.valueOf(manager.getLastThornsValue(p))));
							tar.sendMessage(ItemLoreOrigin.config.getString("Message.GetThornsMessage").replace("<damage>",String.valueOf(manager.getLastThornsValue(p))).replace("<player>",p.getName()));
						}else{
							int damage = new Random().nextInt(manager.getLastThornsValue(p)-manager.getFirstThornsValue(p)+1)+manager.getFirstThornsValue(p);
							tar.damage(damage);
							p.sendMessage(ItemLoreOrigin.config.getString("Message.ThornsMessage").replace("<damage>",String.valueOf(damage)));
							tar.sendMessage(ItemLoreOrigin.config.getString("Message.GetThornsMessage").replace("<damage>",String.valueOf(damage)).replace("<player>",p.getName()));
						}
					}else if(e.getDamager() instanceof Projectile){
						Projectile pro = (Projectile) e.getDamager();
						if(pro.getShooter() instanceof Damageable){
							Damageable tar = (Damageable) pro.getShooter();
							if(manager.getFirstThornsValue(p)==0){
								tar.damage(manager.getLastThornsValue(p));
								p.sendMessage(ItemLoreOrigin.config.getString("Message.ThornsMessage").replace("<damage>",String.valueOf(manager.getLastThornsValue(p))));
								tar.sendMessage(ItemLoreOrigin.config.getString("Message.GetThornsMessage").replace("<damage>",String.valueOf(manager.getLastThornsValue(p))).replace("<player>",p.getName()));
							}else{
								int damage = new Random().nextInt(manager.getLastThornsValue(p)-manager.getFirstThornsValue(p)+1)+manager.getFirstThornsValue(p);
								tar.damage(damage);
								p.sendMessage(ItemLoreOrigin.config.getString("Message.ThornsMessage").replace("<damage>",String.valueOf(damage)));
								tar.sendMessage(ItemLoreOrigin.config.getString("Message.GetThornsMessage").replace("<damage>",String.valueOf(damage)).replace("<player>",p.getName()));
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Walk speed is recomputed on every move event from the current stat. A stat of 0 gives 0.2; a
	 * stat of 30 gives 0.5.
	 */
	@EventHandler
	public void onMove(PlayerMoveEvent e){
		Player p = e.getPlayer();
		float speed = (20+manager.getMoveSpeed(p))/100F; 
		// Values above 1 are clamped to 1, so a stat of 80 or more gives the same speed.
		if(speed>1F) speed=1F;
		// Setting the speed only when it differs avoids calling the setter on every move.
		if(p.getWalkSpeed()!=speed){
			p.setWalkSpeed(speed);
		}
	}
	
	/**
	 * The bonus is a whole-number percentage of the gained experience, using integer division.
	 * With 7 experience and a stat of 50, 350 / 100 gives 3, for a total of 10.
	 */
	@EventHandler
	public void onGetExp(PlayerExpChangeEvent e){
		Player p = e.getPlayer();
		if(manager.getDoublyExp(p)>0){
			int other = e.getAmount()*manager.getDoublyExp(p)/100;
			// Small gains can truncate to 0. In that case no message is sent and the amount is
			// left unchanged.
			if(other>0){
				// The message is built before setAmount, so <value> shows the base amount and
				// <other> shows the bonus.
				p.sendMessage(ItemLoreOrigin.config.getString("Message.GetExpMessage").replace("<value>",String.valueOf(e.getAmount())).replace("<other>",String.valueOf(other)));
				e.setAmount(e.getAmount()+other);
			}
		}
			
	}
	
	/**
	 * Right-clicking with a bow is cancelled when the bow's level exceeds the player's level,
	 * which prevents drawing it. This check stands in for the level check the projectile branch
	 * leaves out.
	 */
	@EventHandler
	public void onInteract(PlayerInteractEvent e){
		Player p = e.getPlayer();
		if(p.getItemInHand()!=null&&p.getItemInHand().getType()==Material.BOW&&(e.getAction()==Action.RIGHT_CLICK_AIR||e.getAction()==Action.RIGHT_CLICK_BLOCK)){
			if(manager.getItemLevel(p.getItemInHand())>0){
				if(p.getLevel()<manager.getItemLevel(p.getItemInHand())){
					e.setCancelled(true);
					p.sendMessage(ItemLoreOrigin.config.getString("Message.LevelMessage").replace("<level>",String.valueOf(manager.getItemLevel(p.getItemInHand()))));
				}
			}
		}
	}

	/**
	 * The broadcast is sent only when the player's score is positive and a JoinMessage is
	 * configured; the null check covers a missing config key.
	 */
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		if(manager.getItemScore(p)>0){
			if(ItemLoreOrigin.config.getString("Message.JoinMessage")!=null) Bukkit.broadcastMessage(ItemLoreOrigin.config.getString("Message.JoinMessage").replace("<player>",p.getName()).replace("<score>",String.valueOf(manager.getItemScore(p))));
		}
			
	}
	
	/**
	 * The quitting Player object itself is passed to remove, so whatever entry suitName holds for
	 * that player is dropped.
	 */
	@EventHandler
	public void onQuit(PlayerQuitEvent e){
		ItemLoreOrigin.suitName.remove(e.getPlayer());
	}
	

}
