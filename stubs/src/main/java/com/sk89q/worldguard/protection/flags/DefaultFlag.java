package com.sk89q.worldguard.protection.flags;

/**
 * Stand-in for WorldGuard's DefaultFlag: the flags the plugin sets.
 */
public final class DefaultFlag {
	public static final StateFlag USE = new StateFlag("use");
	public static final StateFlag TNT = new StateFlag("tnt");
	public static final StateFlag POTION_SPLASH = new StateFlag("potion-splash");

	private DefaultFlag() {
	}

	/**
	 * Null for a name that no flag here has.
	 */
	public static StateFlag fuzzyMatchFlag(String name) {
		for (StateFlag flag : new StateFlag[] { USE, TNT, POTION_SPLASH }) {
			if (flag.getName().equalsIgnoreCase(name)) {
				return flag;
			}
		}
		return null;
	}
}
