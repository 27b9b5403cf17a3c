// Stand-in for the Bukkit API's BukkitRunnable: like the real one, it can be scheduled only once.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    public synchronized BukkitTask runTaskAsynchronously(Plugin plugin) {
        check();
        return task = plugin.getServer().getScheduler().runTaskAsynchronously(plugin, this);
    }

    public synchronized BukkitTask runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
        check();
        return task = plugin.getServer().getScheduler().runTaskTimerAsynchronously(plugin, this, delay, period);
    }

    private void check() {
        if (task != null) throw new IllegalStateException("Already scheduled");
    }
}
