// Stand-in for Bukkit's PluginDescriptionFile: a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.util.Map;

public record PluginDescriptionFile(Map<String, Object> yaml) {
	public String getName() { return (String) yaml.get("name"); }
	/**
	 * A missing version gives "null"; Bukkit rejects it.
	 */
	public String getVersion() { return String.valueOf(yaml.get("version")); }
	public String getMain() { return (String) yaml.get("main"); }
	public Map<?, ?> getCommands() { return (Map<?, ?>) yaml.getOrDefault("commands", Map.of()); }
}
