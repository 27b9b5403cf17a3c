// Stand-in for the Bukkit API's BukkitScheduler: the host calls tick() 20 times a second; sync tasks
// run in tick(), async ones on a thread pool.
package org.bukkit.scheduler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new CopyOnWriteArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r);
        thread.setDaemon(true);
        return thread;
    });
    private volatile long tick;

    public BukkitTask runTask(Plugin plugin, Runnable task) { return schedule(plugin, task, 0, 0, false); }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return schedule(plugin, task, delay, period, false); }

    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) { return schedule(plugin, task, 0, 0, true); }

    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) { return schedule(plugin, task, delay, 0, true); }

    /** Like the real scheduler, refuses a BukkitRunnable itself. */
    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, BukkitRunnable task, long delay) { throw new UnsupportedOperationException("Use BukkitRunnable#runTaskLaterAsynchronously"); }

    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) { return schedule(plugin, task, delay, period, true); }

    public void cancelTasks(Plugin plugin) { tasks.removeIf(task -> task.owner == plugin); }

    private BukkitTask schedule(Plugin plugin, Runnable runnable, long delay, long period, boolean async) {
        BukkitTask task = new BukkitTask(plugin, runnable, tick + Math.max(delay, 0), period, async);
        tasks.add(task);
        return task;
    }

    /** Advances one tick and runs the tasks due; a task of delay 0 runs on the next tick. */
    public void tick() {
        tick++;
        for (BukkitTask task : tasks) {
            if (task.next > tick) continue;
            // A period of 0 runs the task only once here, unlike a Bukkit server, where a
            // repeating task given period 0 runs every tick.
            if (task.period > 0) task.next += task.period;
            else tasks.remove(task);
            if (task.async) pool.execute(task.runnable);
            else try {
                task.runnable.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
