// Stand-in for Bukkit's PluginManager.
package org.bukkit.plugin;

import java.util.*;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<Event.Type, List<PlayerListener>> listeners = new HashMap<>();

	public List<JavaPlugin> getPlugins() { return plugins; }
	public List<PlayerListener> getListeners(Event.Type type) { return listeners.computeIfAbsent(type, key -> new ArrayList<>()); }

	public Plugin getPlugin(String name) {
		return plugins.stream().filter(plugin -> plugin.getDescription().getName().equals(name)).findFirst().orElse(null);
	}

	/**
	 * Priority and plugin are ignored, so listeners run in the order they were registered, unlike
	 * Bukkit, which orders them by priority.
	 */
	public void registerEvent(Event.Type type, PlayerListener listener, Event.Priority priority, Plugin plugin) {
		getListeners(type).add(listener);
	}
}
