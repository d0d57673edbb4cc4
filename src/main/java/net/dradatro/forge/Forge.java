/*
 * Answers PlaceholderAPI requests under the "dz" identifier with a player's forge experience,
 * level, experience still needed, or the top level, each taken from the ForgeManager captured when
 * the hook is built.
 */
package net.dradatro.forge;

import me.clip.placeholderapi.external.EZPlaceholderHook;

import net.dradatro.itemloreorigin.ItemLoreOrigin;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Forge extends EZPlaceholderHook {
	ForgeManager manager = ItemLoreOrigin.forgeManager;
	public Forge(Plugin plugin) {
		super(plugin, "dz");
	}

	@Override
	public String onPlaceholderRequest(Player p, String args) {
		
		// A request without a player gets an empty string, and an unknown key gets null.
		if (p == null)
		{
		  return new String();
		}
		
		if (args.equals("exp")){
			return String.valueOf(manager.getExp(p.getName()));
		}
		
		if (args.equalsIgnoreCase("level")){
			return String.valueOf(manager.getLevel(p.getName()));
		}

		if (args.equals("toplevel")){
			return String.valueOf(manager.getTopLevel());
		}
		
		if (args.equals("exptolevel")){
			return String.valueOf(manager.getExpToLevel(p.getName()));
		}
		
		return null;
	}

}
