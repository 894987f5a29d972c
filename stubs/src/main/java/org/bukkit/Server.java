// Stand-in for Bukkit's Server; main is the stand-in server that runs the plug-ins named (README.md).
package org.bukkit;

import java.io.File;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.craftbukkit.entity.*;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A class here, where Bukkit's Server is an interface.
 */
public class Server {
	private final PluginManager pluginManager = new PluginManager();

	public PluginManager getPluginManager() { return pluginManager; }

	public Player getPlayer(String name) {
		CraftEntity entity = CraftEntity.find(name);
		return entity instanceof Player ? (Player) entity : null;
	}

	static class Creature extends CraftEntity implements LivingEntity {
		Creature(String name, Location location) { super(name, location); }
	}

	/**
	 * Bukkit's Server has no main; this one reads world and action lines from standard input and
	 * prints every rider after each line. Plug-ins are disabled only once the input ends.
	 */
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		PluginManager manager = server.pluginManager;
		for (String path : args)
			JavaPlugin.load(new File(path), server);
		manager.getPlugins().forEach(JavaPlugin::onEnable);
		CommandSender console = message -> System.out.println("[to console] " + message);
		for (Scanner in = new Scanner(System.in); in.hasNextLine();) {
			String[] words = in.nextLine().trim().split(" +");
			if (words.length < 2)
				continue;
			if (words[0].matches("player|mob|thing")) {
				Location at = new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
				if (words[0].equals("player"))
					new CraftPlayer(words[1], at, Arrays.asList(words).subList(5, words.length));
				else if (words[0].equals("mob"))
					new Creature(words[1], at);
				else
					new CraftEntity(words[1], at);
				continue;
			}
			CommandSender sender = words[0].equals("console") ? console : server.getPlayer(words[0]);
			Event event = null;
			if (words[1].startsWith("/")) {
				String name = words[1].substring(1);
				for (JavaPlugin plugin : manager.getPlugins()) {
					Map<?, ?> command = (Map<?, ?>) plugin.getDescription().getCommands().get(name);
					if (command != null && !plugin.onCommand(sender, new Command(name), name, Arrays.copyOfRange(words, 2, words.length)))
						sender.sendMessage((String) command.get("usage"));
				}
			} else if (words[1].equals("click")) {
				PlayerInteractEntityEvent click = new PlayerInteractEntityEvent((Player) sender, CraftEntity.find(words[2]));
				manager.getListeners(Event.Type.PLAYER_INTERACT_ENTITY).forEach(listener -> listener.onPlayerInteractEntity(click));
				event = click;
			} else {
				PlayerInteractEvent use = new PlayerInteractEvent((Player) sender, words.length > 2 ? new ItemStack(Integer.parseInt(words[2])) : null);
				manager.getListeners(Event.Type.PLAYER_INTERACT).forEach(listener -> listener.onPlayerInteract(use));
				event = use;
			}
			if (event != null && event.isCancelled())
				System.out.println("(cancelled)");
			for (CraftEntity rider : CraftEntity.world)
				for (CraftEntity vehicle : CraftEntity.world)
					if (rider.getHandle().vehicle == vehicle.getHandle())
						System.out.println(rider.getName() + " rides " + vehicle.getName());
		}
		manager.getPlugins().forEach(JavaPlugin::onDisable);
	}
}
