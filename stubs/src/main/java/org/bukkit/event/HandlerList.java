// Stand-in for the Bukkit API (org.bukkit.event.HandlerList): each event class holds one; the
// stand-in PluginManager keeps the handlers itself.
package org.bukkit.event;

public class HandlerList {
}
