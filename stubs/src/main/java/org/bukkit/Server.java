// Stand-in for the game server (the Bukkit API's Server) and its host part: it loads one plug-in
// jar, ticks the scheduler and takes console lines (see the README). Every message it prints is
// also kept in output.
package org.bukkit;

import eu.m724.wtapi.provider.thunder.ConsoleThunderProvider;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    public final List<String> output = new CopyOnWriteArrayList<>();
    private final File root;
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final List<World> worlds = List.of(new World(this, "world"), new World(this, "world_nether"));
    private final List<Player> players = new CopyOnWriteArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final CommandSender console = new CommandSender(this, "CONSOLE");
    private ConfigurationSection permissions;

    /** root is the working folder; plug-ins get their data folder under root/plugins. */
    public Server(File root) { this.root = root; }

    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public Collection<? extends Player> getOnlinePlayers() { return players; }
    public List<World> getWorlds() { return worlds; }
    /**
     * Matches a plugin.yml command name exactly; Bukkit also finds a command by its aliases.
     */
    public PluginCommand getPluginCommand(String name) { return commands.get(name); }

    public World getWorld(String name) { return worlds.stream().filter(w -> w.getName().equals(name)).findFirst().orElse(null); }

    /** Whether plugin.yml gives this permission to every player. */
    public boolean isDefaultPermission(String permission) {
        ConfigurationSection section = permissions.getConfigurationSection(permission);
        return section != null && "true".equals(section.getString("default"));
    }

    /** Loads a plug-in jar (or classes folder) through a class loader of its own and enables it. */
    public JavaPlugin load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
        permissions = yaml.getConfigurationSection("permissions");
        ConfigurationSection commandsSection = yaml.getConfigurationSection("commands");
        for (String name : commandsSection.getKeys(false))
            commands.put(name, new PluginCommand(name, commandsSection.getConfigurationSection(name).getString("usage")));
        PluginDescriptionFile description = new PluginDescriptionFile(yaml);
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(yaml.getString("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(root, "plugins/" + description.getName()));
        print("Enabling " + description.getName() + " " + description.getVersion());
        plugin.onEnable();
        return plugin;
    }

    public void tick() { scheduler.tick(); }

    public void print(String line) {
        output.add(line);
        System.out.println(line);
    }

    /** Takes one console line. */
    public void line(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].startsWith("/")) dispatch(console, line.trim().substring(1));
        else if (words[0].equals("join") && words.length >= 5) {
            World world = getWorld(words[2]);
            if (world == null) {
                print("No such world: " + words[2]);
                return;
            }
            Location location = new Location(world, Double.parseDouble(words[3]), 64, Double.parseDouble(words[4]));
            Player player = new Player(this, words[1], location, words.length > 5 && words[5].equals("op"));
            players.add(player);
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (words[0].equals("status")) {
            for (World w : worlds) print("World %s: time %d, storm %b, thunder %b".formatted(w.getName(), w.getTime(), w.hasStorm(), w.isThundering()));
            for (Player p : players) print("Player %s: %s %.1f %.1f %.1f, weather %s, time %d".formatted(p.getName(), p.getWorld().getName(),
                    p.getLocation().getX(), p.getLocation().getY(), p.getLocation().getZ(), p.getPlayerWeather(), p.getPlayerTime()));
        } else if (words[0].equals("strike") && words.length == 3)
            ConsoleThunderProvider.strike(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
        else if (words.length > 1 && words[1].startsWith("/")) {
            Player player = players.stream().filter(p -> p.getName().equals(words[0])).findFirst().orElse(null);
            if (player == null) print("No such player: " + words[0]);
            else dispatch(player, line.trim().substring(words[0].length()).trim().substring(1));
        } else print("Unknown console line: " + line);
    }

    /** Runs a command; an executor that returns false, or none, gives the sender the usage. */
    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split("\\s+");
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command");
            return;
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        // No permission check runs first, while Bukkit's PluginCommand tests the command's
        // plugin.yml permission before calling the executor.
        if (command.getExecutor() == null || !command.getExecutor().onCommand(sender, command, words[0], args))
            sender.sendMessage(command.getUsage().replace("<command>", words[0]));
    }
}
