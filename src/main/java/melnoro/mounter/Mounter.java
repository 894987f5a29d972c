/*
 * Lets players ride other players or living entities, through the /mount, /dismount and /mountset
 * commands and a per-player toggle that arms a held tool. onEnable registers MounterPlayerListener
 * for entity and block interactions, loads the tool id and search distance from config into static
 * fields, and takes the Permissions plugin's handler when that plugin is present. The static
 * mounting set, tool id and distance are shared with the listener, which reads them on each
 * interaction. Commands and listener both attach riders through the static mount method.
 */
package melnoro.mounter;

import com.nijiko.permissions.PermissionHandler;
import com.nijikokun.bukkit.Permissions.Permissions;

import java.util.HashSet;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Mounter extends JavaPlugin {
	
	/**
	 * Stays null when the Permissions plugin is absent, which makes hasPermission fall back to op
	 * status and Bukkit permissions.
	 */
	public static PermissionHandler permissionHandler;
	
	private MounterPlayerListener playerListener = new MounterPlayerListener(this);
	
	/**
	 * Players who toggled mounting on with a bare /mount; the listener only acts for members of
	 * this set.
	 */
	public static HashSet<Player> mounting = new HashSet<Player>();
	/**
	 * Default written to the config on first load, then overwritten by the stored value in
	 * loadConfig.
	 */
	public static int mountingTool = 369;
	/**
	 * Reach of the tool's entity search in each axis; /mountset keeps it at 1 or more.
	 */
	public static int mountingDistance = 5;

    public void onDisable() {
        PluginDescriptionFile pdfFile = this.getDescription();
        System.out.println( "[" + pdfFile.getName() + "] version " + pdfFile.getVersion() + " disabled!" );
    }
    
    public void onEnable() {
        // Registering Events
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvent(Event.Type.PLAYER_INTERACT_ENTITY, playerListener, Event.Priority.Lowest, this);
        pm.registerEvent(Event.Type.PLAYER_INTERACT, playerListener, Event.Priority.Lowest, this);
        
        loadConfig();

        Plugin permissions = this.getServer().getPluginManager().getPlugin("Permissions");
        // Permissions
        if (permissions != null)
        {
            permissionHandler = ((Permissions) permissions).getHandler();
        }
        
        PluginDescriptionFile pdfFile = this.getDescription();
        System.out.println( "[" + pdfFile.getName() + "] version " + pdfFile.getVersion() + " enabled!" );
    }

    public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
    	if (sender instanceof Player && hasPermission((Player)sender, "Mount.mount") && command.getName().equalsIgnoreCase("mount")) {
    		// Tested before the one-argument case, since two arguments also satisfy args.length >
    		// 0.
    		if (args.length > 1)
    		{

    			Player player1 = this.getServer().getPlayer(args[0]);
    			Player player2 = this.getServer().getPlayer(args[1]);

        		if (player1 == null)
        		{
        			sender.sendMessage("Player " + args[0] + " not found!");
        			return true;
        		}

        		if (player2 == null)
        		{
        			sender.sendMessage("Player " + args[1] + " not found!");
        			return true;
        		}
        		
    			// The first player is moved to the second before mounting, so the rider starts at
    			// the target's position.
    			player1.teleport(player2);
    			net.minecraft.server.Entity mounter = ((CraftPlayer)player1).getHandle();
    			net.minecraft.server.Entity mountee = ((CraftPlayer)player2).getHandle();
    			
    			// mount() dismounts instead of mounting whenever the rider already has a vehicle,
    			// so any current ride is dropped first.
    			if (mounter.vehicle != null)
    			{
    				mounter.setPassengerOf(null);
    			}
    			mount(mounter, mountee);
    			return true;
    		}
    		if (args.length > 0)
    		{
    			Player player2 = this.getServer().getPlayer(args[0]);

        		if (player2 == null)
        		{
        			sender.sendMessage("Player " + args[0] + " not found!");
        			return true;
        		}
        		
        		((Player)sender).teleport(player2);
    			net.minecraft.server.Entity mounter = ((CraftPlayer)sender).getHandle();
    			net.minecraft.server.Entity mountee = ((CraftPlayer)player2).getHandle();
    			if (mounter.vehicle != null)
    			{
    				mounter.setPassengerOf(null);
    			}
    			mount(mounter, mountee);
    			return true;
    		}
			// With no arguments, /mount toggles the sender's membership in the set that arms the
			// tool and right-click mounting.
			if (mounting.contains(((Player)sender)))
			{
				mounting.remove(((Player)sender));
				sender.sendMessage("Mounting Disabled");
			}
			else
			{
				mounting.add(((Player)sender));
				sender.sendMessage("Mounting Enabled");
			}
    		return true;
    	}
    	else if (sender instanceof Player && hasPermission((Player)sender, "Mount.mount") && command.getName().equalsIgnoreCase("dismount"))
    	{
    		if (args.length > 0)
    		{
    			Player player2 = this.getServer().getPlayer(args[0]);

        		if (player2 == null)
        		{
        			sender.sendMessage("Player " + args[0] + " not found!");
        			return true;
        		}
    			
    			((CraftPlayer)player2).getHandle().setPassengerOf(null);
    			return true;
    		}
    		((CraftPlayer)sender).getHandle().setPassengerOf(null);
    		return true;
    	}
    	// Reached when no earlier branch returned, including players lacking Mount.mount.
    	if (sender instanceof Player && hasPermission(((Player)sender), "Mount.admin"))
		{
			if (command.getName().equalsIgnoreCase("mountset"))
			{
				if (args.length > 0)
				{
					if (args[0].equalsIgnoreCase("distance") && args.length > 1)
					{
						try
						{
							mountingDistance = new Integer(args[1]);
						}
						catch (NumberFormatException e)
						{
							sender.sendMessage(args[1] + " is not a number!");
							return true;
						}
						// Values below 1 are clamped, so "0" or "-3" both store 1.
						if (mountingDistance < 1)
						{
							mountingDistance = 1;
						}
						
						getConfig().set("mountingDistance", mountingDistance);
						
						saveConfig();
						
						return true;
					}
					if (args[0].equalsIgnoreCase("reload"))
					{
						// Config is re-read from disk before loadConfig copies its values into the
						// static fields.
						reloadConfig();
						loadConfig();
						return true;
					}
				}
			}
		}
    	
    	// Returning false makes Bukkit show the command's usage text.
    	return false;
    }

	/**
	 * Current static values become defaults, copyDefaults plus saveConfig write any missing keys
	 * to the file, and the fields are then read back from the config.
	 */
	public void loadConfig()
    {
    	
    	getConfig().addDefault("mountingTool", mountingTool);
    	getConfig().addDefault("mountingDistance", mountingDistance);
        
        getConfig().options().copyDefaults(true);
        
        saveConfig();
        
        mountingTool = getConfig().getInt("mountingTool");
        mountingDistance = getConfig().getInt("mountingDistance");
    }
    
    /**
     * Copies the target's pitch and yaw onto the rider before mounting; if the rider already has a
     * vehicle or the target is null, the rider is detached instead, so calling this while riding
     * acts as a toggle.
     */
    public static void mount(net.minecraft.server.Entity mounter, net.minecraft.server.Entity mountee)
    {
    	if (mounter.vehicle == null && mountee != null)
		{
			mounter.pitch = mountee.pitch;
			mounter.yaw = mountee.yaw;
			mounter.mount(mountee);
		}
		else
		{
			mounter.setPassengerOf(null);
		}
    }
    
    /**
     * With the Permissions plugin loaded, its handler alone decides; otherwise ops pass every
     * check.
     */
    public static boolean hasPermission(Player player, String permission)
    {
    	if (permissionHandler == null)
    		return player.isOp() || player.hasPermission(permission);
    	else
    		return permissionHandler.has(player, permission);
    }
}
