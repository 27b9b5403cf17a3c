/*
 * Fixed Environment that returns the version, channel and jar path given at construction
 * unchanged, with no lookup at run time; the updater test builds one this way.
 */
package eu.m724.jarupdater.environment;

import java.nio.file.Path;

public class ConstantEnvironment implements Environment {
    private final String version;
    private final String channel;
    private final Path jar;

    public ConstantEnvironment(String version, String channel, Path jar) {
        this.version = version;
        this.channel = channel;
        this.jar = jar;
    }

    @Override
    public String getRunningVersion() {
        return version;
    }

    @Override
    public String getChannel() {
        return channel;
    }

    @Override
    public Path getRunningJarFilePath() {
        return jar;
    }
}
