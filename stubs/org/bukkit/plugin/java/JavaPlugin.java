// Stand-in for the server's plug-in base: name, logger, config.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.logging.Logger;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;

public abstract class JavaPlugin {
	private final String name = resource("/plugin.yml").getString("name");
	private final File file = new File("plugins/" + name, "config.yml");
	private Config config = new Config();

	public void onLoad() {}
	public void onEnable() {}
	public void onDisable() {}
	public Logger getLogger() { return Logger.getLogger(name); }
	public Config getConfig() { return config; }
	public void reloadConfig() { config = new Config(); }

	public void saveConfig() {
		file.getParentFile().mkdirs();
		try {
			config.yaml.save(file);
		} catch (IOException e) {
			// Bukkit logs a failed save and carries on; this stub throws instead.
			throw new UncheckedIOException(e);
		}
	}

	public static YamlConfiguration resource(String name) {
		return YamlConfiguration.loadConfiguration(new InputStreamReader(JavaPlugin.class.getResourceAsStream(name)));
	}

	public class Config {
		private final YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);

		Config() { yaml.setDefaults(resource("/config.yml")); }
		public Config options() { return this; }
		public void copyDefaults(boolean copyDefaults) { yaml.getOptions().setCopyDefaults(copyDefaults); }
		public String getString(String key) { return yaml.getString(key); }
		public boolean getBoolean(String key) { return yaml.getBoolean(key); }
	}
}
