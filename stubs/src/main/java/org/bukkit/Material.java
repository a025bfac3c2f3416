package org.bukkit;

/**
 * Stand-in for the Bukkit API's Material: the block and item types the plugin names, with their
 * numeric ids.
 */
public enum Material {
	AIR(0), STONE(1), DISPENSER(23), TORCH(50), CHEST(54), FURNACE(61), REDSTONE_TORCH_ON(76), GLOWSTONE(89),
	ENCHANTMENT_TABLE(116), ENDER_CHEST(130), TRAPPED_CHEST(146), HOPPER(154), DROPPER(158), BOWL(281),
	PAINTING(321), BUCKET(325), SHEARS(359), ITEM_FRAME(389);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	/**
	 * Null for an id that no constant here has.
	 */
	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
