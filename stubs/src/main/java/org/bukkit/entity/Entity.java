// Stand-in for Bukkit's Entity.
package org.bukkit.entity;

import java.util.List;
import org.bukkit.Location;

public interface Entity {
	Location getLocation();
	/**
	 * Returns void here; Bukkit's returns boolean.
	 */
	void teleport(Entity destination);
	void leaveVehicle();
	List<Entity> getNearbyEntities(double x, double y, double z);
}
