// Stand-in for Bukkit's JavaPlugin. Its config.yml is read once and cached until reloadConfig.
package org.bukkit.plugin.java;

import java.io.*;
import java.net.*;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.*;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private FileConfiguration config;

	// Loads a plug-in jar or folder by its plugin.yml, and adds it to the server's plug-ins.
	public static void load(File file, Server server) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, JavaPlugin.class.getClassLoader());
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			PluginDescriptionFile description = new PluginDescriptionFile(new Yaml().load(in));
			JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
			plugin.server = server;
			plugin.description = description;
			server.getPluginManager().getPlugins().add(plugin);
		}
	}

	public void onEnable() {}
	public void onDisable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
	public Server getServer() { return server; }
	public PluginDescriptionFile getDescription() { return description; }

	public FileConfiguration getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}

	/**
	 * Unlike Bukkit, whose reloadConfig also takes defaults from a config.yml inside the plug-in's
	 * jar, this reads only the file on disk and starts empty when it is missing.
	 */
	public void reloadConfig() { config = new FileConfiguration(new File("plugins/" + description.getName(), "config.yml")); }
	public void saveConfig() { getConfig().save(); }
}
