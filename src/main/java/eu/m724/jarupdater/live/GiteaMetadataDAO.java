/*
 * Fetches update metadata over HTTP from the raw file endpoint of a Gitea repository. The channel
 * list comes from data/channels.txt, and each version's metadata comes from
 * data/<versionLabel>/meta-v1.json, parsed with Gson into a Version. Both lookups build their
 * address with getFileUrl and send it through makeRequest. Any status other than 200 makes the
 * returned future complete exceptionally, with an IOException as its cause.
 */
package eu.m724.jarupdater.live;

import com.google.gson.Gson;

import eu.m724.jarupdater.object.Version;

import java.io.IOException;
import java.net.ProxySelector;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

public class GiteaMetadataDAO implements MetadataDAO {
    /** REPOSITORY URL (https://localhost:port/group/repository) */
    private String url;
    private String branch;

    public GiteaMetadataDAO(String url, String branch) {
        this.url = url;
        this.branch = branch;
    }

    @Override
    public CompletableFuture<List<String>> getChannels() {
        // With branch "main" this resolves to <url>/raw/branch/main/data/channels.txt.
        String url = getFileUrl("channels.txt");
        return makeRequest(url).thenApply(response -> {
            if (response.statusCode() != 200) {
                // An exception thrown inside thenApply completes the returned future
                // exceptionally, and the IOException is its cause.
                throw new CompletionException(new IOException("Server returned status code %d".formatted(response.statusCode())));
            }
            // Splits on any line terminator, so an empty body yields an empty list.
            return response.body().lines().toList();
        });
    }

    @Override
    public CompletableFuture<Version> getMetadata(String channel, String versionLabel) {
        // TODO channelCheck only get version if it exists in the specified branch
        // if a branch parameter was supplied perhaps

        String url = getFileUrl(versionLabel, "meta-v" + Version.SPEC + ".json");
        return makeRequest(url).thenApply(response -> {
            if (response.statusCode() != 200) {
                throw new CompletionException(new IOException("Server returned status code %d".formatted(response.statusCode())));
            }
            // Gson matches JSON keys by name to Version's fields (id, timestamp, label, fileUrl,
            // sha256).
            return new Gson().fromJson(response.body(), Version.class);
        });
    }

    private CompletableFuture<HttpResponse<String>> makeRequest(String url) {
        HttpRequest request = HttpRequest.newBuilder()
                .uri(URI.create(url))
                .header("User-Agent", "ju/1")
                .build();

        // A new client is built on every request; it follows redirects except HTTPS to HTTP, and
        // uses the JVM's default proxy selector.
        return HttpClient.newBuilder()
                .followRedirects(HttpClient.Redirect.NORMAL)
                .proxy(ProxySelector.getDefault())
                .build()
                .sendAsync(request, HttpResponse.BodyHandlers.ofString());
    }

    private String getFileUrl(String... paths) {
        // Example: versionLabel "1.2" gives <url>/raw/branch/<branch>/data/1.2/meta-v1.json; a
        // label containing "/" becomes extra path segments.
        return this.url + "/raw/branch/" + branch + "/data/" + String.join("/", paths);
    }
}
