// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends LivingEntity, CommandSender {
	String getName();
	boolean isOp();
	boolean hasPermission(String name);
}
