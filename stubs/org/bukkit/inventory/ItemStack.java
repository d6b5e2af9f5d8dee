// Bukkit API stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
	final Material type;
	final int amount;
	public int data;

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	/**
	 * A text format of its own for test checks, not Bukkit's ItemStack text.
	 */
	public String toString() {
		return type + " x" + amount + (type == Material.POTION ? " data " + data : "");
	}
}
