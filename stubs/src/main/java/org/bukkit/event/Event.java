// Stand-in for Bukkit's Event; every event here is a player's.
package org.bukkit.event;

import org.bukkit.entity.Player;

public abstract class Event {
	public enum Type { PLAYER_INTERACT, PLAYER_INTERACT_ENTITY }
	public enum Priority { Lowest }

	private final Player player;
	private boolean cancelled;

	protected Event(Player player) { this.player = player; }
	public Player getPlayer() { return player; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
