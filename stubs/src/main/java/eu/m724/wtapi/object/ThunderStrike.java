// Stand-in for the wtapi library's lightning strike: where it hit and when, in epoch milliseconds.
package eu.m724.wtapi.object;

public class ThunderStrike {
    public final Coordinates coordinates;
    public final long timestamp;

    public ThunderStrike(Coordinates coordinates, long timestamp) {
        this.coordinates = coordinates;
        this.timestamp = timestamp;
    }
}
