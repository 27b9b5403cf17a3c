/*
 * Contract for fetching a file from a URL, checking its SHA-256, and copying it over a
 * destination, both asynchronously.
 */
package eu.m724.jarupdater.download;

import java.io.File;
import java.util.concurrent.CompletableFuture;

public interface Downloader {
    /** Fails the future when the file's SHA-256 is not sha256 */
    CompletableFuture<File> downloadAndVerify(String url, String sha256);

    CompletableFuture<Void> install(File downloaded, File destination);
}
