// Stand-in for Bukkit's PlayerListener.
package org.bukkit.event.player;

public class PlayerListener {
	public void onPlayerInteract(PlayerInteractEvent event) {}
	public void onPlayerInteractEntity(PlayerInteractEntityEvent event) {}
}
