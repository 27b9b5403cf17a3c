package eu.m724.realweather;

import com.google.common.base.Charsets;

import eu.m724.realweather.commands.AdminCommand;
import eu.m724.realweather.commands.GeoCommand;
import eu.m724.realweather.commands.LocalTimeCommand;
import eu.m724.realweather.commands.LocalWeatherCommand;
import eu.m724.realweather.exception.UserError;
import eu.m724.realweather.mapper.Mapper;
import eu.m724.realweather.mapper.MapperConfig;
import eu.m724.realweather.thunder.ThunderConfig;
import eu.m724.realweather.thunder.ThunderMaster;
import eu.m724.realweather.time.TimeConfig;
import eu.m724.realweather.time.TimeMaster;
import eu.m724.realweather.updater.PluginUpdater;
import eu.m724.realweather.updater.UpdaterConfig;
import eu.m724.realweather.weather.PlayerWeatherDirectory;
import eu.m724.realweather.weather.WeatherConfig;
import eu.m724.realweather.weather.WeatherMaster;
import eu.m724.wtapi.provider.exception.NoSuchProviderException;
import eu.m724.wtapi.provider.exception.ProviderException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.logging.Logger;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

// TODO server lightmap overhead
// TODO TODO debug screen that shows time and weather
// TODO /otherplayer(s)
// TODO perhaps /localtime give time info for world as well

// THE FOLLOWING ARE NOT AN IMMEDIATE TODO:
// fastudp thunder
// editable minecraft server properties
// proxy updater

// TODO update checker
// TODO fire custom api event when updated weather is processed (rewrite mapper interface)
// TODO fix taskkill - wait on lock
// TODO diagnostics - report
// TODO current updater status
// TODO rewrite mapper interface
// TODO live updater user api (/rwadmin update will change configs by itself - ignore)
// TODO weather event listener

// TODO check if animals can sense the thunder coming

// TODO lightning events for influencing living behavior

// TODO /obedienceinspector

public class RealWeatherPlugin extends JavaPlugin {

    private WeatherMaster weatherMaster;
    private ThunderMaster thunderMaster;
    private TimeMaster timeMaster;
    private PluginUpdater updater;

    private Logger logger;

    /**
     * Each failing step disables the plugin and returns before any command is registered, so later
     * steps may assume earlier ones succeeded.
     */
    public void onEnable() {
        logger = this.getLogger();
        File dataFolder = this.getDataFolder();
        
        File modulesFolder = new File(dataFolder, "modules");
        // The module configs below are saved into this subfolder, so it has to exist first. mkdir
        // does nothing if it already exists.
        modulesFolder.mkdir();

        // get configs
        DebugLogger.info("loading configurations", 1);
        // Checked before getConfig runs, because getConfig writes the default config.yml and the
        // file would then always exist.
        boolean firstRun = !new File(dataFolder, "config.yml").exists();
        
        YamlConfiguration configuration;
        YamlConfiguration mapConfiguration;
        YamlConfiguration weatherConfiguration;
        YamlConfiguration thunderConfiguration;
        YamlConfiguration timeConfiguration;
        try {
            configuration = getConfig("config.yml");
            mapConfiguration = getConfig("map.yml");
            weatherConfiguration = getConfig("modules/weather.yml");
            thunderConfiguration = getConfig("modules/thunder.yml");
            timeConfiguration = getConfig("modules/time.yml");
        }
        catch (IOException e) {
            logger.severe("Failed to load config!");
            e.printStackTrace();
            this.getServer().getPluginManager().disablePlugin(this);
            return;
        }

        // Defaults have just been written; stopping here lets the admin fill in API keys before
        // any provider is contacted.
        if (firstRun) {
            logger.warning("This is the first time running this plugin.");
            logger.warning("Please shut down the server, review the config files, and enter your API keys.");
            this.getServer().getPluginManager().disablePlugin(this);
            return;
        }

        // set debug level
        DebugLogger.baseLogger = logger;
        // The debug level is only set here, so DebugLogger calls earlier in this method run before
        // the configured level applies.
        DebugLogger.debugLevel = configuration.getInt("debug");

        // disable if necessary
        if (!configuration.getBoolean("enabled")) {
            logger.info("Plugin disabled by configuration!");
            this.getServer().getPluginManager().disablePlugin(this);
            return;
        }

        // populate GlobalConstants
        GlobalConstants.plugin = this;
        GlobalConstants.playerWeatherDirectory = new PlayerWeatherDirectory();

        // init mapper
        DebugLogger.info("loading mapper", 1);
        GlobalConstants.mapperConfig = MapperConfig.fromConfiguration(mapConfiguration);
        GlobalConstants.mapper = new Mapper();
        GlobalConstants.mapper.registerEvents(this);

        try {
            DebugLogger.info("loading weather", 1);
            GlobalConstants.weatherConfig = WeatherConfig.fromConfiguration(weatherConfiguration);
            weatherMaster = new WeatherMaster(GlobalConstants.weatherConfig);
            // Modules start in order weather, thunder, time, updater; an exception stops the later
            // ones from starting.
            weatherMaster.init(); // may error

        // init thunder
            DebugLogger.info("loading thunder", 1);
            GlobalConstants.thunderConfig = ThunderConfig.fromConfiguration(thunderConfiguration);
            thunderMaster = new ThunderMaster(GlobalConstants.thunderConfig);
            thunderMaster.init(); // may error

            DebugLogger.info("loading time", 1);
            GlobalConstants.timeConfig = TimeConfig.fromConfiguration(timeConfiguration);
            timeMaster = new TimeMaster(GlobalConstants.timeConfig);
            timeMaster.init(); // may error

            GlobalConstants.updaterConfig = UpdaterConfig.fromConfiguration(configuration.getConfigurationSection("updater"));
            updater = PluginUpdater.build(this, GlobalConstants.updaterConfig);
            updater.init(); // may error
        }
        catch (UserError | NoSuchProviderException e) { // explicitly error
            logger.severe("There are errors in your config:");
            logger.severe(e.getMessage());
            this.getServer().getPluginManager().disablePlugin(this);
            return;
        }
        catch (ProviderException e) { // unknown error
            logger.severe("Couldn't initialize provider!");
            logger.severe("Possible causes:");
            logger.severe("1. Your API key is invalid, or was added too recently");
            logger.severe("2. The provider or your internet is down");
            e.printStackTrace();
            this.getServer().getPluginManager().disablePlugin(this);
            return;
        }

        // Must happen before AdminCommand is built, since its field initializer copies this value.
        GlobalConstants.thunderMaster = thunderMaster;

        // init commands
        this.getCommand("rwadmin").setExecutor(new AdminCommand(updater)); // TODO move to weather
        this.getCommand("geo").setExecutor(new GeoCommand());
        // These commands get an executor only when their module is enabled.
        if (GlobalConstants.timeConfig.enabled) this.getCommand("localtime").setExecutor(new LocalTimeCommand());
        if (GlobalConstants.weatherConfig.enabled) this.getCommand("localweather").setExecutor(new LocalWeatherCommand());

        DebugLogger.info("ended loading", 1);
    }

    /**
     * Loads a config from the data folder. If the file is absent, the bundled resource with the
     * same path is loaded, saved and returned. It returns null when neither exists.
     */
    public YamlConfiguration getConfig(String configFilePath) throws IOException {
        File configFile = new File(getDataFolder(), configFilePath);
        YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
        if (!configFile.exists()) {
            InputStream defConfigStream = this.getResource(configFilePath);
            if (defConfigStream == null) return null; // no bundled default for this file
            config = YamlConfiguration.loadConfiguration(new InputStreamReader(defConfigStream, Charsets.UTF_8));
            // Saving the defaults makes config.yml exist, so the next start is no longer a first
            // run.
            config.save(configFile);
        }
        return config;
    }
}
