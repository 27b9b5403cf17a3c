// Stand-in for the Bukkit API's CommandSender; as itself it is the console, which has every permission.
package org.bukkit.command;

import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Server;

public class CommandSender {
    protected final Server server;
    private final String name;

    public CommandSender(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() { return name; }

    public void sendMessage(String message) { server.print("[" + name + "] " + message); }

    /**
     * True even for permissions whose plugin.yml default is false, which Bukkit refuses the
     * console.
     */
    public boolean hasPermission(String permission) { return true; }

    public Spigot spigot() { return new Spigot(); }

    public class Spigot {
        public void sendMessage(BaseComponent... components) { CommandSender.this.sendMessage(BaseComponent.toPlainText(components)); }
    }
}
