// Stand-in for the wtapi library's Coordinates: a point on the globe in degrees.
package eu.m724.wtapi.object;

public class Coordinates {
    public final double latitude, longitude;

    public Coordinates(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
