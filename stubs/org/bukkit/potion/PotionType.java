// Bukkit API stand-in.
package org.bukkit.potion;

public enum PotionType {
	/**
	 * Only three of Bukkit's potion types exist here.
	 */
	SPEED(2), FIRE_RESISTANCE(3), INSTANT_HEAL(5);

	final int id;

	PotionType(int id) {
		this.id = id;
	}
}
