/*
 * Checked exception whose message names the bad config value.
 */
package eu.m724.realweather.exception;

/**
 * A mistake in the configuration, told to the admin.
 */
public class UserError extends Exception {
    public UserError(String message) {
        super(message);
    }
}
