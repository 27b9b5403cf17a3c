/*
 * Asynchronous source of update metadata: the list of channels, and one version's record looked up
 * by channel and label.
 */
package eu.m724.jarupdater.live;

import eu.m724.jarupdater.object.Version;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public interface MetadataDAO {
    CompletableFuture<List<String>> getChannels();

    CompletableFuture<Version> getMetadata(String channel, String versionLabel);
}
