// Bukkit API stand-in.
package org.bukkit.potion;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Potion {
	final PotionType type;
	boolean splash;
	int level = 1;

	public Potion(PotionType type) {
		this.type = type;
	}

	public void setSplash(boolean splash) {
		this.splash = splash;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	// 1.8 item data: the type's id, 0x20 for level II, 0x4000 for splash.
	public ItemStack toItemStack(int amount) {
		ItemStack stack = new ItemStack(Material.POTION, amount);
		stack.data = type.id | (level - 1) << 5 | (splash ? 0x4000 : 0);
		return stack;
	}
}
