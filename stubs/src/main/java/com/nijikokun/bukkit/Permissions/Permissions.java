// Stand-in for the Permissions plug-in: its config.yml lists each player's nodes, as in `bob: [Mount.mount]`.
package com.nijikokun.bukkit.Permissions;

import com.nijiko.permissions.PermissionHandler;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Permissions extends JavaPlugin {
	public PermissionHandler getHandler() {
		return new PermissionHandler() {
			public boolean has(Player player, String node) {
				return getConfig().getList(player.getName()).contains(node);
			}
		};
	}
}
