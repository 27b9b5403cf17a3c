/*
 * Runs the update subcommand against the jar Updater. With no action it reports whether a newer
 * version exists, "download" fetches the latest build, and "install" installs what was fetched.
 * Results are sent from future callbacks, so these messages can arrive after onCommand has
 * returned, and failures print their stack trace to the console. Install depends on an earlier
 * download on the same Updater, because Updater keeps the download future in a field.
 */
package eu.m724.realweather.commands;

import eu.m724.jarupdater.Updater;
import eu.m724.jarupdater.object.Version;

import java.nio.file.NoSuchFileException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.CompletableFuture;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class UpdateCommand {

    private Updater updater;

    public UpdateCommand(Updater updater) {
        this.updater = updater;
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returning false here makes Bukkit reply with the command's usage text.
        if (!sender.hasPermission("realweather.admin.update")) {
            return false;
        }

        sender.sendMessage("Please wait");
        CompletableFuture<Version> latestFuture = updater.getLatestVersion();

        // args[0] is "update", the action follows it
        if (args.length < 2) {
            // latest
            latestFuture.thenAccept(metadata -> {
                // The Updater returns null unless the latest id is greater than the current one;
                // current 5 and latest 7 yields version 7, while equal ids yield null.
                if (metadata != null) {
                    sender.sendMessage("An update is available!");
                    sender.sendMessage("RealWeather %s released %s".formatted(metadata.getLabel(), formatDate(metadata.getTimestamp())));
                    sender.sendMessage("To download: /rwadmin update download");
                }
                else {
                    sender.sendMessage("No new updates");
                }
            }).exceptionally(ex -> {
                // This catches failures such as a non-200 metadata response or missing metadata,
                // which arrive wrapped in a CompletionException.
                sender.sendMessage("Update check failed. See console for details.");
                ex.printStackTrace();
                return null;
            });
        }
        else {
            // Only args[1] is read; any further arguments are ignored, and an unknown action falls
            // through to false.
            String action = args[1];
            if (action.equals("download")) {
                sender.sendMessage("Started download");

                updater.downloadLatestVersion()
                .handle((file, ex) -> {
                    if (ex != null) {
                        sender.sendMessage("Download failed. See console for details.");
                        ex.printStackTrace();
                        return null;
                    }
                    return file;
                })
                .thenAccept(file -> { if (file != null) { sender.sendMessage("Download finished, install with /rwadmin update install"); }});
            }
            else if (action.equals("install")) {
                try {
                    // Throws NoSuchFileException at once if no download was ever started. If a
                    // download was started but failed, the returned future fails instead, and
                    // handle reports the failure.
                    updater.installLatestVersion()
                    .handle((v, ex) -> {
                        if (ex != null) {
                            sender.sendMessage("Install failed. See console for details.");
                            ex.printStackTrace();
                            // handle maps the outcome to a boolean, so the success message runs
                            // only when no exception occurred.
                            return false;
                        }
                        return true;
                    })
                    .thenAccept(success -> { if (success) { sender.sendMessage("Installation completed, restart server to apply"); }});
                } catch (NoSuchFileException e) {
                    sender.sendMessage("Download the update first");
                }
            }
            else { return false; }
        }
    
        // Reached by every handled path; the outcomes themselves are reported later by the
        // callbacks.
        return true;
    }

    private String formatDate(long timestamp) {
        // Takes epoch seconds, like Version.timestamp; the date is the UTC one.
        return DateTimeFormatter.ofPattern("dd.MM.yyyy").format(Instant.ofEpochSecond(timestamp).atZone(ZoneOffset.UTC));
    }
    
}
