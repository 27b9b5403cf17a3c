/*
 * Turns the environment's channel and version into metadata lookups, so callers ask for the
 * current or latest version without knowing how labels are stored.
 */
package eu.m724.jarupdater.live;

import eu.m724.jarupdater.environment.Environment;
import eu.m724.jarupdater.object.Version;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

public class MetadataFacade {
    private final Environment environment;
    private final MetadataDAO metadataDAO;

    public MetadataFacade(Environment environment, MetadataDAO metadataDAO) {
        this.environment = environment;
        this.metadataDAO = metadataDAO;
    }

    public CompletableFuture<Version> getCurrentVersionMetadata() {
        // The running version string is used directly as the label within the environment's
        // channel.
        return metadataDAO.getMetadata(environment.getChannel(), environment.getRunningVersion());
    }

    /**
     * A channel's latest version is stored under the channel's own name; an unknown channel fails
     * the future.
     */
    public CompletableFuture<Version> getLatestVersionMetadata() {
        String channel = environment.getChannel();
        return metadataDAO.getChannels().thenCompose(channels -> {
            // Throwing inside thenCompose fails the returned future with this IOException as
            // cause, before any metadata request is made.
            if (!channels.contains(channel)) throw new CompletionException(new IOException("No such channel: " + channel));
            return metadataDAO.getMetadata(channel, channel);
        });
    }
}
