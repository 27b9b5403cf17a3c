// The stand-in game server's start: java -jar server-stubs.jar PLUGIN.jar, in the server's folder.
// Ticks 20 times a second on the main thread and takes console lines from standard input until it ends.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.LinkedBlockingQueue;
import org.bukkit.Server;

public class Runner {
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        server.load(new File(args[0]));
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        reader.start();
        while (reader.isAlive() || !lines.isEmpty()) {
            server.tick();
            for (String line; (line = lines.poll()) != null; ) {
                try {
                    if (!line.isBlank()) server.line(line);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            // A fixed 50 ms sleep after the work lets ticks fall below 20 a second, while a Bukkit
            // server keeps a 50 ms schedule.
            Thread.sleep(50);
        }
        System.exit(0);
    }
}
