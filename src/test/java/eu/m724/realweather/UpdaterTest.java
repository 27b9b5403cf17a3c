/*
 * Runs the updater against a local HTTP server that serves files from the repository folder. It
 * covers the /rwadmin update command flow, a full download and install into a jar, a hash
 * mismatch, and the startup notice to permitted players. Each test gets its own server on a free
 * port, which is stopped afterwards.
 */
package eu.m724.realweather;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import eu.m724.jarupdater.Updater;
import eu.m724.jarupdater.download.SimpleDownloader;
import eu.m724.jarupdater.environment.ConstantEnvironment;
import eu.m724.jarupdater.live.GiteaMetadataDAO;
import eu.m724.jarupdater.live.MetadataFacade;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletionException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Serves stubs/update-repo on loopback, as the README's static file server does, at a free port.
 */
class UpdaterTest extends ServerTestBase {
    static final Path REPOSITORY = Path.of("stubs/update-repo");
    HttpServer http;
    String url;

    @BeforeEach
    void serve() throws Exception {
        // Port 0 lets the system pick a free port, which the next line reads back.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", exchange -> {
            // The request path, minus its leading slash, is resolved inside the repository folder.
            Path file = REPOSITORY.resolve(exchange.getRequestURI().getPath().substring(1));
            // The stub files hold a fixed loopback address; replacing it with this server's URL
            // makes the links in the metadata point back here.
            byte[] body = Files.isRegularFile(file) ? Files.readString(file).replace("http://127.0.0.1:8000", url).getBytes() : null;
            // A missing file gets 404 with length -1, meaning no body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
    }

    @AfterEach
    void stop() {
        http.stop(0);
    }

    void startUpdater(boolean notify) throws Exception {
        start();
        // Points the configured repository at the local server.
        edit("config.yml", "https://git.example/weatherdev/realweather", url);
        if (!notify) edit("config.yml", "notify: true", "notify: false");
        start();
    }

    @Test
    void updateCommandReportsNewerVersion() throws Exception {
        startUpdater(false);
        server.line("join bob world 0 0");
        server.line("bob /rwadmin update");
        assertTrue(printed("[bob] /rwadmin [update [download|install]]"));
        server.line("/rwadmin update install");
        // Install before any download is refused.
        assertTrue(printed("[CONSOLE] Download the update first"));
        server.line("/rwadmin update");
        awaitPrinted("[CONSOLE] RealWeather 1.1.0 released 08.12.2025");
    }

    @Test
    void downloadAndInstallReplaceTheJar() throws Exception {
        Path jar = Files.writeString(dir.resolve("realweather.jar"), "running");
        ConstantEnvironment environment = new ConstantEnvironment("1.0.0", "release", jar);
        // Uses channel release and version 1.0.0, so MetadataFacade looks up the latest metadata
        // under the label release.
        Updater updater = new Updater(environment, new MetadataFacade(environment, new GiteaMetadataDAO(url, "master")), new SimpleDownloader("test"));
        updater.downloadLatestVersion().join();
        // Install depends on the earlier download; join surfaces any failure as an exception.
        updater.installLatestVersion().join();
        assertArrayEquals(Files.readAllBytes(REPOSITORY.resolve("files/realweather-1.1.0.jar")), Files.readAllBytes(jar));

        SimpleDownloader downloader = new SimpleDownloader("test");
        // A wrong expected hash fails the future, and join throws CompletionException.
        assertThrows(CompletionException.class, () -> downloader.downloadAndVerify(url + "/files/realweather-1.1.0.jar", "00").join());
    }

    @Test
    void notifierTellsPermittedPlayers() throws Exception {
        startUpdater(true);
        awaitPrinted("INFO: RealWeather is outdated. /rwadmin update");
        server.line("join alice world 0 0 op");
        server.line("join bob world 0 0");
        assertTrue(printed("[alice] RealWeather is outdated. /rwadmin update"));
        // The non-op player is not told.
        assertFalse(printed("[bob] RealWeather is outdated"));
    }
}
