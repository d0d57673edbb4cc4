/*
 * A cancellable Bukkit event that carries a player and an experience amount. Its handler list is
 * one static instance, returned both by getHandlers and by the static getHandlerList that Bukkit
 * looks up when listeners register. The cancelled flag starts false and is only changed through
 * setCancelled.
 */
package net.dradatro.forge;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired by ForgeManager.addExp before a forge experience gain is saved; cancelling it drops the
 * gain.
 */
public class ForgeExpChangedEvent extends Event implements Cancellable {

    /**
     * Shared by every instance of this event, so all listeners for the event type sit in this one
     * list.
     */
    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private final int amount;
    private boolean cancelled;

    public ForgeExpChangedEvent(Player player, int amount) {
        this.player = player;
        this.amount = amount;
    }

    public Player getPlayer() {
        return player;
    }

    public int getAmount() {
        return amount;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
