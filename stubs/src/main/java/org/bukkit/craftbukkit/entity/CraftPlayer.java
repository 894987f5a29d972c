// Stand-in for CraftBukkit's CraftPlayer: "op" among its permissions makes an op.
package org.bukkit.craftbukkit.entity;

import java.util.List;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CraftPlayer extends CraftEntity implements Player {
	private final List<String> permissions;

	public CraftPlayer(String name, Location location, List<String> permissions) { super(name, location); this.permissions = permissions; }

	public boolean isOp() { return permissions.contains("op"); }
	/**
	 * Only names in the list count here; in Bukkit an op also holds any permission that is not
	 * otherwise defined.
	 */
	public boolean hasPermission(String name) { return permissions.contains(name); }
	public void sendMessage(String message) { System.out.println("[to " + getName() + "] " + message); }
}
