// Stand-in for Bukkit's ItemStack: an item by its type id.
package org.bukkit.inventory;

public record ItemStack(int typeId) {
	public int getTypeId() { return typeId; }
}
