// Stand-in for CraftBukkit's CraftEntity: an entity of the one world, over the game's entity.
package org.bukkit.craftbukkit.entity;

import java.util.*;
import java.util.stream.Collectors;
import org.bukkit.Location;
import org.bukkit.entity.Entity;

/**
 * Unlike CraftBukkit's, which wraps a handle from the server's world, this makes its own handle
 * and adds itself to one static world list when constructed.
 */
public class CraftEntity implements Entity {
	public static final List<CraftEntity> world = new ArrayList<>();
	private final net.minecraft.server.Entity handle = new net.minecraft.server.Entity();
	private final String name;
	private Location location;

	public CraftEntity(String name, Location location) { this.name = name; this.location = location; world.add(this); }

	public static CraftEntity find(String name) {
		return world.stream().filter(entity -> entity.name.equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	public net.minecraft.server.Entity getHandle() { return handle; }
	public String getName() { return name; }
	public Location getLocation() { return location; }
	public void teleport(Entity destination) { location = destination.getLocation(); }
	public void leaveVehicle() { handle.setPassengerOf(null); }

	// The entities within x, y and z each way, this one left out.
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		return world.stream().filter(other -> other != this && Math.abs(other.location.getX() - location.getX()) <= x
				&& Math.abs(other.location.getY() - location.getY()) <= y && Math.abs(other.location.getZ() - location.getZ()) <= z)
				.collect(Collectors.toList());
	}
}
