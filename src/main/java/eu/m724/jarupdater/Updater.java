package eu.m724.jarupdater;

import eu.m724.jarupdater.download.Downloader;
import eu.m724.jarupdater.environment.Environment;
import eu.m724.jarupdater.live.MetadataFacade;
import eu.m724.jarupdater.object.Version;

import java.io.File;
import java.io.IOException;
import java.nio.file.NoSuchFileException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

// TODO demo mode so tests can run without http
// TODO retry mechanism

/**
 * Utility class for plugin self-updating from a live version meta file online.
 */
public class Updater {

    private Environment environment;
    private MetadataFacade metadataProvider;
    private Downloader downloader;

    public Updater(Environment environment, MetadataFacade metadataProvider, Downloader downloader) {
        this.environment = environment;
        this.metadataProvider = metadataProvider;
        this.downloader = downloader;
    }

    public Environment getEnvironment() {
        return environment;
    }

    /**
     * EXCEPTIONALLY TERMINATES IF CURRENT VERSION HASNT BEEN INIT <br>
     * RETURN NULL IF CURRENT VERSION IS LATEST
     */
    public CompletableFuture<Version> getLatestVersion() {
        // Both requests are started before waiting on either, so the two metadata fetches run at
        // the same time.
        CompletableFuture<Version> currentVersionFuture = metadataProvider.getCurrentVersionMetadata();
        CompletableFuture<Version> latestVersionFuture = metadataProvider.getLatestVersionMetadata();

        // allOf fails if either fetch failed, and thenApply then passes that failure on to the
        // returned future.
        return CompletableFuture.allOf(currentVersionFuture, latestVersionFuture).thenApply(v -> {
            Version currentVersion = currentVersionFuture.join();
            Version latestVersion = latestVersionFuture.join();
            // Missing metadata fails the future instead of returning null, because null here means
            // "already up to date".
            if (currentVersion == null || latestVersion == null) {
                throw new CompletionException(new IOException());
            }

            // return latest version only if it is newer than the current version
            return (latestVersion.getId() > currentVersion.getId()) ? latestVersion : null;
        });
    }


    public CompletableFuture<Version> getCurrentVersion() {
        return metadataProvider.getCurrentVersionMetadata();
    }

    /**
     * Holds the most recently started download, which installLatestVersion reads. Each call to
     * downloadLatestVersion replaces it.
     */
    private CompletableFuture<File> downloaded;

    /**
     * Download the latest version
     */
    public CompletableFuture<File> downloadLatestVersion() {
        CompletableFuture<Version> latestVersionFuture = metadataProvider.getLatestVersionMetadata();

        // Assigned before the download completes, so an install can chain onto a download that is
        // still running.
        downloaded = latestVersionFuture.thenApply(latestVersion -> {
            String url = latestVersion.getFileUrl();
            String hash = latestVersion.getSha256();
            // join blocks the thread running this stage until download and hash check end; a
            // failure there fails the returned future.
            return downloader.downloadAndVerify(url, hash).join();
        });

        return downloaded;
    }

    /**
     * Install the previously downloaded version.
     *
     * @throws NoSuchFileException if no file is downloaded
     */
    public CompletableFuture<Void> installLatestVersion() throws NoSuchFileException {
        // Only checks that a download was started, not that it succeeded; a failed download makes
        // the install future fail instead.
        if (downloaded == null) {
            throw new NoSuchFileException("Download it first");
        }

        return downloaded.thenCompose(file -> downloader.install(file, environment.getRunningJarFilePath().toFile()));
    }
}
