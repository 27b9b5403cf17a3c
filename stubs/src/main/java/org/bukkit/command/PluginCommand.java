// Stand-in for the Bukkit API's PluginCommand: a command from plugin.yml.
package org.bukkit.command;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) { super(name, usage); }

    public CommandExecutor getExecutor() { return executor; }
    /**
     * A null executor stays null here; Bukkit's setExecutor falls back on the owning plugin.
     */
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
}
