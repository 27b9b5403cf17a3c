// Stand-in for the Bukkit API's BukkitTask.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * Has no cancel, getTaskId or isSync, unlike Bukkit's BukkitTask.
 */
public class BukkitTask {
    final Plugin owner;
    final Runnable runnable;
    final long period;
    final boolean async;
    long next;

    BukkitTask(Plugin owner, Runnable runnable, long next, long period, boolean async) {
        this.owner = owner;
        this.runnable = runnable;
        this.next = next;
        this.period = period;
        this.async = async;
    }
}
