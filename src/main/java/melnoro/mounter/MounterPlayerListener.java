/*
 * Turns interactions by players in Mounter.mounting into mounts. Right-clicking a living entity
 * mounts it directly; using the configured tool dismounts a riding player or mounts the nearest
 * living entity within Mounter.mountingDistance. The event is cancelled when a mount is made, and
 * the shared static fields of Mounter are read on every event, so config changes apply at once.
 */
package melnoro.mounter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.bukkit.craftbukkit.entity.CraftEntity;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerListener;

public class MounterPlayerListener extends PlayerListener {
	
	Mounter plugin;
	
	public MounterPlayerListener(Mounter plugin)
	{
		this.plugin = plugin;
	}
	
	public void onPlayerInteractEntity(PlayerInteractEntityEvent event)
	{
		// Right-clicks on non-living entities are left to normal handling.
		if (!(event.getRightClicked() instanceof LivingEntity))
		{
			return;
		}
		Player player = event.getPlayer();
		
		if (Mounter.mounting.contains(player))
		{
			// If the player is already riding, Mounter.mount detaches them instead of mounting the
			// clicked entity.
			Mounter.mount(((CraftPlayer)player).getHandle(), ((CraftEntity)(event.getRightClicked())).getHandle());
			event.setCancelled(true);
		}
	}
	
	public void onPlayerInteract(PlayerInteractEvent event)
	{
		// Only uses of the held mounting tool are handled; an empty hand gives a null item.
		if (event.getItem() == null || event.getItem().getTypeId() != Mounter.mountingTool)
		{
			return;
		}
		final Player player = event.getPlayer();
		
		if (Mounter.mounting.contains(player))
		{
			net.minecraft.server.Entity mounter = ((CraftPlayer)player).getHandle();
			// A tool use while riding dismounts instead of picking a new target.
			if (mounter.vehicle != null)
			{
				player.leaveVehicle();
			}
			else
			{

				// The search is a box reaching mountingDistance along each axis, so with 5 a
				// corner entity at offsets (5,5,5) is still found.
				List<org.bukkit.entity.Entity> nearby = player.getNearbyEntities(Mounter.mountingDistance, Mounter.mountingDistance, Mounter.mountingDistance);
				List<org.bukkit.entity.Entity> living = new ArrayList<org.bukkit.entity.Entity>();
				for (org.bukkit.entity.Entity ent : nearby) {
					if (ent instanceof LivingEntity && ent != mounter)
					{
						living.add(ent);
					}
				}
				
				// No candidates means nothing to mount.
				if (living.size() < 1)
				{
					player.leaveVehicle();
				}
				else
				{
					// Sorts by squared distance, which gives the same order as true distance
					// without a square root; offsets (3,0,4) give 25 and (1,1,1) give 3, so the
					// latter sorts first.
					Collections.sort(living, new Comparator<org.bukkit.entity.Entity>() {
					    public int compare(org.bukkit.entity.Entity e1, org.bukkit.entity.Entity e2) {
					        double dx1 = e1.getLocation().getX()-player.getLocation().getX();
					        double dy1 = e1.getLocation().getY()-player.getLocation().getY();
					        double dz1 = e1.getLocation().getZ()-player.getLocation().getZ();
					        double dx2 = e2.getLocation().getX()-player.getLocation().getX();
					        double dy2 = e2.getLocation().getY()-player.getLocation().getY();
					        double dz2 = e2.getLocation().getZ()-player.getLocation().getZ();
					        
					        double distance1 = dx1 * dx1 + dy1 * dy1 + dz1 * dz1;
					        double distance2 = dx2 * dx2 + dy2 * dy2 + dz2 * dz2;
					        
					        if (distance1 > distance2) {
					            return 1;
					        }
					        if (distance1 < distance2) {
					            return -1;
					        }
					        return 0;
					    }
					});
					// After sorting, index 0 is the closest living entity.
					Mounter.mount(mounter, ((CraftEntity)living.get(0)).getHandle());
					event.setCancelled(true);
				}
			}
		}
	}
}
