// Stand-in for the game's own entity: only what riding needs.
package net.minecraft.server;

public class Entity {
	public Entity vehicle;
	public float pitch, yaw;

	// Rides the given entity, or leaves the vehicle when already riding.
	public void mount(Entity entity) { vehicle = vehicle == null ? entity : null; }
	public void setPassengerOf(Entity entity) { vehicle = entity; }
}
