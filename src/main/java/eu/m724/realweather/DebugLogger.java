/*
 * Static gate for debug output; its package-private fields must be set before a call passes the
 * check.
 */
package eu.m724.realweather;

import java.util.logging.Logger;

public class DebugLogger {
    static Logger baseLogger;
    static int debugLevel;

    /**
     * Logs the formatted line only when the configured debug level is at least level.
     */
    public static void info(String format, int level, Object... args) {
        // Formatting happens only after the check; for example, level 2 with debug level 1 skips
        // it entirely.
        if (debugLevel >= level) baseLogger.info(format.formatted(args));
    }

    public static int getDebugLevel() {
        return debugLevel;
    }
}
