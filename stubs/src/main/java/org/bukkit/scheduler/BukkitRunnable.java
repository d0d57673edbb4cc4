// Stand-in for the Bukkit API (org.bukkit.scheduler.BukkitRunnable): tasks run on the server's
// tick, which the console advances; there are no threads, so "asynchronous" tasks run on it too.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private static final List<BukkitRunnable> tasks = new ArrayList<>();
    private static long now;
    private long next;
    private long period;

    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return schedule(delay, period);
    }

    public BukkitTask runTaskLater(Plugin plugin, long delay) {
        return schedule(delay, 0);
    }

    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, long delay) {
        return schedule(delay, 0);
    }

    private BukkitTask schedule(long delay, long period) {
        // Scheduling twice adds a second entry here; Bukkit throws IllegalStateException.
        this.next = now + Math.max(1, delay);
        this.period = period;
        tasks.add(this);
        return this::cancel;
    }

    public void cancel() {
        // If never scheduled, Bukkit throws; this does nothing.
        tasks.remove(this);
    }

    /** Stand-in only: advances the server by that many ticks, running each task that falls due. */
    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            now++;
            for (BukkitRunnable task : new ArrayList<>(tasks)) {
                if (task.next <= now) {
                    if (task.period > 0) {
                        task.next += task.period;
                    } else {
                        tasks.remove(task);
                    }
                    try {
                        task.run();
                    } catch (RuntimeException e) {
                        Bukkit.report("Task " + task + " threw an exception", e);
                    }
                }
            }
        }
    }
}
