// Stand-in for a live lightning feed: its strikes are the `strike LATITUDE LONGITUDE` lines typed on
// the stand-in server's console, each stamped with the time it was typed.
package eu.m724.wtapi.provider.thunder;

import eu.m724.wtapi.object.Coordinates;
import eu.m724.wtapi.object.ThunderStrike;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ConsoleThunderProvider implements ThunderProvider {
    private static final Queue<ThunderStrike> strikes = new ConcurrentLinkedQueue<>();

    public static void strike(double latitude, double longitude) {
        strikes.add(new ThunderStrike(new Coordinates(latitude, longitude), System.currentTimeMillis()));
    }

    public void init() {}

    public List<ThunderStrike> getLatestStrikes() {
        List<ThunderStrike> latest = new ArrayList<>();
        for (ThunderStrike strike; (strike = strikes.poll()) != null; ) latest.add(strike);
        return latest;
    }
}
