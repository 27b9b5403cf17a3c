/*
 * Describes the running program to the updater: its version, update channel and jar path.
 */
package eu.m724.jarupdater.environment;

import java.nio.file.Path;

public interface Environment {
    String getRunningVersion();

    String getChannel();

    /** The jar that an install replaces */
    Path getRunningJarFilePath();
}
