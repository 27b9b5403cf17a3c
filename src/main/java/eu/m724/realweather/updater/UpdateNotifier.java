/*
 * Checks for the latest version on an async timer and tells players with the notify permission
 * when one is found, both those online at check time and those who join later. The run method
 * stores its result in a field that the join handler reads, so join messages appear only after
 * some check has returned a version.
 */
package eu.m724.realweather.updater;

import eu.m724.jarupdater.Updater;
import eu.m724.jarupdater.object.Version;
import eu.m724.realweather.DebugLogger;
import eu.m724.realweather.GlobalConstants;

import java.io.IOException;
import java.util.concurrent.CompletionException;
import java.util.function.Consumer;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class UpdateNotifier extends BukkitRunnable implements Listener {
    private Updater updater;
    private Consumer<Version> updateConsumer;

    private Plugin plugin = GlobalConstants.getPlugin();

    private Version latestVersion;

    public UpdateNotifier(Updater updater, Consumer<Version> updateConsumer) {
        this.updater = updater;
        this.updateConsumer = updateConsumer;
    }

    public void register() {
        // Runs immediately, then every 432000 ticks; at 20 ticks per second that is six hours.
        runTaskTimerAsynchronously(plugin, 0L, 432000L);
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    public void run() {
        DebugLogger.info("update task running", 2);

        try {
            // join blocks this async thread until the lookup finishes; a failed lookup arrives as
            // a CompletionException, and its cause separates network errors from anything else.
            latestVersion = updater.getLatestVersion().join();
        } catch (CompletionException e) {
            Throwable ex = e.getCause();
            
            if (ex instanceof IOException) {
                DebugLogger.info("error trying to contact update server: %s", 0, ex.getMessage());
            } else {
                e.printStackTrace();
            }
        }

        // A failed lookup leaves the field as it was, so once a version has been found, later runs
        // keep notifying even if the server cannot be reached.
        if (latestVersion == null) return; // We are not outdated!

        DebugLogger.info("RealWeather is outdated. /rwadmin update", 0);
        for (Player player : plugin.getServer().getOnlinePlayers()) {
            if (player.hasPermission("realweather.update.notify"))
                player.sendMessage("RealWeather is outdated. /rwadmin update");
        }

        // Called on every run that has a version, so the consumer may receive the same version
        // many times.
        updateConsumer.accept(latestVersion);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        Player player = e.getPlayer();
        if (latestVersion != null) {
            if (player.hasPermission("realweather.update.notify"))
                player.sendMessage("RealWeather is outdated. /rwadmin update");
        }
    }
}
