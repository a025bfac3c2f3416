package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.flags.StateFlag;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for WorldGuard's ProtectedRegion: an id, bounds, owners, members and flag values.
 */
public abstract class ProtectedRegion {
	private final String id;
	private final BlockVector min;
	private final BlockVector max;
	private DefaultDomain owners = new DefaultDomain();
	private DefaultDomain members = new DefaultDomain();
	private final Map<StateFlag, StateFlag.State> flags = new LinkedHashMap<StateFlag, StateFlag.State>();

	/**
	 * No id check here, unlike WorldGuard, which rejects ids containing characters it does not
	 * allow.
	 */
	protected ProtectedRegion(String id, BlockVector min, BlockVector max) {
		this.id = id;
		this.min = min;
		this.max = max;
	}

	public String getId() {
		return id;
	}

	public BlockVector getMinimumPoint() {
		return min;
	}

	public BlockVector getMaximumPoint() {
		return max;
	}

	public DefaultDomain getOwners() {
		return owners;
	}

	public void setOwners(DefaultDomain owners) {
		this.owners = owners;
	}

	public DefaultDomain getMembers() {
		return members;
	}

	public void setMembers(DefaultDomain members) {
		this.members = members;
	}

	public boolean isOwner(String name) {
		return owners.contains(name);
	}

	/**
	 * A null value unsets the flag.
	 */
	public void setFlag(StateFlag flag, StateFlag.State value) {
		if (value == null) {
			flags.remove(flag);
		} else {
			flags.put(flag, value);
		}
	}

	/**
	 * Null for an unset flag.
	 */
	public StateFlag.State getFlag(StateFlag flag) {
		return flags.get(flag);
	}

	public Map<StateFlag, StateFlag.State> getFlags() {
		return flags;
	}
}
