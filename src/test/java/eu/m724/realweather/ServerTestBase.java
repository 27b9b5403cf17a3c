/*
 * Shared test helpers. Each start builds a new server on the same temporary folder, so config
 * edits persist between starts. The helpers also edit configs, search output, poll with ticks and
 * find players by name.
 */
package eu.m724.realweather;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.io.TempDir;

/**
 * Enables the plug-in on the stand-in server as the runner does, in a fresh server folder. The
 * first start there writes the default configs and stops.
 */
abstract class ServerTestBase {
    @TempDir
    Path dir;
    Server server;

    void start() throws Exception {
        // A fresh server on every call; the folder and its files carry over, which is what makes
        // edit-then-start work.
        server = new Server(dir.toFile());
        server.load(new File("target/classes"));
    }

    void edit(String file, String from, String to) throws Exception {
        Path path = dir.resolve("plugins/RealWeather/" + file);
        String text = Files.readString(path);
        // Asserting that the text exists makes a changed default fail here, instead of silently
        // leaving the file unedited.
        assertTrue(text.contains(from), file + " has no " + from);
        Files.writeString(path, text.replace(from, to));
    }

    void enableWeather(boolean dynamic) throws Exception {
        // Matches the four default lines in order, so a reordered weather.yml fails the edit.
        edit("modules/weather.yml", "enabled: false\nprovider: simulated\napiKey: ''\ndynamic: true", "enabled: true\nprovider: simulated\napiKey: key\ndynamic: " + dynamic);
    }

    boolean printed(String text) {
        return server.output.stream().anyMatch(line -> line.contains(text));
    }

    /** Ticks until the condition holds; fails after 5 seconds. */
    void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of one tick followed by a 10 ms pause.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            server.tick();
            Thread.sleep(10);
        }
        if (!condition.getAsBoolean()) fail("timed out; output:\n" + String.join("\n", server.output));
    }

    void awaitPrinted(String text) throws InterruptedException {
        await(() -> printed(text));
    }

    Player player(String name) {
        // Throws if no online player has that name.
        return server.getOnlinePlayers().stream().filter(p -> p.getName().equals(name)).findFirst().orElseThrow();
    }
}
