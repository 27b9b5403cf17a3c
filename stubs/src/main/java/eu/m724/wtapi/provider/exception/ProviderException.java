// Stand-in for the wtapi library's ProviderException.
package eu.m724.wtapi.provider.exception;

public class ProviderException extends Exception {
    public ProviderException(String message) { super(message); }
}
