// Stand-in for the wtapi library's Weather. Severities are null when absent; cloudiness and
// humidity are fractions, temperatures kelvin, wind m/s.
package eu.m724.wtapi.object;

public class Weather {
    public enum Severity { LIGHT, MODERATE, HEAVY }

    public String description;
    public Severity rainSeverity, drizzleSeverity, sleetSeverity, snowSeverity, thunderstormSeverity;
    public boolean shower;
    public double cloudiness, humidity, temperature, temperatureApparent, windSpeed, windGust;
}
