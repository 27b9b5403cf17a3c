// Stand-in for the wtapi library's NoSuchProviderException: a provider name that is not known.
package eu.m724.wtapi.provider.exception;

public class NoSuchProviderException extends ProviderException {
    public NoSuchProviderException(String name) { super("No such provider: " + name); }
}
