/*
 * Downloads a jar into a fresh temporary file, hashes the whole file with SHA-256 and fails on a
 * mismatch, then installs by copying it over the destination. Both steps run on the common
 * fork-join pool. Checked exceptions are wrapped in CompletionException, so join rethrows them
 * with the original cause.
 */
package eu.m724.jarupdater.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

public class SimpleDownloader implements Downloader {
    private final String name;

    /** name prefixes the temporary files downloaded into */
    public SimpleDownloader(String name) {
        this.name = name;
    }

    @Override
    public CompletableFuture<File> downloadAndVerify(String url, String sha256) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                // createTempFile rejects a prefix shorter than three characters, and that
                // unchecked error also fails the future.
                File file = File.createTempFile(name, ".jar");
                try (InputStream in = URI.create(url).toURL().openStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(file.toPath()));
                String hash = HexFormat.of().formatHex(digest);
                // HexFormat.of yields lowercase hex, so the case-insensitive compare lets an
                // uppercase expected hash match too.
                if (!hash.equalsIgnoreCase(sha256))
                    throw new IOException("SHA-256 mismatch: expected %s, got %s".formatted(sha256, hash));
                return file;
            } catch (IOException | NoSuchAlgorithmException e) {
                throw new CompletionException(e);
            }
        });
    }

    @Override
    public CompletableFuture<Void> install(File downloaded, File destination) {
        return CompletableFuture.runAsync(() -> {
            try {
                // Copies rather than moves, so the downloaded temporary file remains and can be
                // installed again.
                Files.copy(downloaded.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new CompletionException(e);
            }
        });
    }
}
