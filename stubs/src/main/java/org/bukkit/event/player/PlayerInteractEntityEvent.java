// Stand-in for Bukkit's PlayerInteractEntityEvent.
package org.bukkit.event.player;

import org.bukkit.entity.*;
import org.bukkit.event.Event;

public class PlayerInteractEntityEvent extends Event {
	private final Entity clicked;

	public PlayerInteractEntityEvent(Player player, Entity clicked) { super(player); this.clicked = clicked; }
	public Entity getRightClicked() { return clicked; }
}
