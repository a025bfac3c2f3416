package de.k.manu4021.yourgs.selectedRegions;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.selectedRegions.edit.RegionEditor;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * One player's selection of length x width chunks, shown to that player alone by block changes
 * along its outline.
 */
public class SelectedRegionHelper {

	private final Player p;
	// [length along X, width along Z] in chunks.
	private final int[] size;
	private String dir = "NE";
	private final List<Chunk> regions = new ArrayList<Chunk>();
	private final List<Location> shownBlocks = new ArrayList<Location>();
	private RegionEditor editor;

	public SelectedRegionHelper(Player p, int[] size) {
		this.p = p;
		this.size = size;
	}

	/**
	 * NE, SE, SW or NW in any case: east is +X, west -X, north -Z and south +Z.
	 */
	public void setDir(String dir) {
		this.dir = dir.toUpperCase();
	}

	/**
	 * After 3 seconds the chunk the player then stands in becomes the corner of the selection.
	 */
	public void selectNewArea() {
		Bukkit.getScheduler().runTaskLater(YourGS.getPlugin(), new Runnable() {
			@Override
			public void run() {
				Chunk corner = p.getLocation().getChunk();
				World world = corner.getWorld();
				int stepX = dir.endsWith("E") ? 1 : -1;
				int stepZ = dir.startsWith("S") ? 1 : -1;
				for (int i = 0; i < size[0]; i++) {
					for (int j = 0; j < size[1]; j++) {
						regions.add(world.getChunkAt(corner.getX() + i * stepX, corner.getZ() + j * stepZ));
					}
				}
				// The outline runs along the outer block columns of the whole area.
				int minX = Math.min(corner.getX(), corner.getX() + (size[0] - 1) * stepX) * 16;
				int minZ = Math.min(corner.getZ(), corner.getZ() + (size[1] - 1) * stepZ) * 16;
				int maxX = minX + size[0] * 16 - 1;
				int maxZ = minZ + size[1] * 16 - 1;
				for (int x = minX; x <= maxX; x++) {
					for (int z = minZ; z <= maxZ; z++) {
						if (x == minX || x == maxX || z == minZ || z == maxZ) {
							Location loc = new Location(world, x, world.getHighestBlockYAt(x, z), z);
							p.sendBlockChange(loc, Material.GLOWSTONE, (byte) 0);
							shownBlocks.add(loc);
						}
					}
				}
				p.sendMessage("§e[§aYour§4GS§e] §fSelected §e" + regions.size() + " §fchunks!");
			}
		}, 60L);
	}

	/**
	 * Shows the selection's size, chunk count and price in the player's sidebar.
	 */
	public void createScoreboard() {
		Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
		Objective objective = board.registerNewObjective("selection", "dummy");
		objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		objective.setDisplayName("§aYour§4GS §fSelection");
		objective.getScore("§eLength").setScore(size[0]);
		objective.getScore("§eWidth").setScore(size[1]);
		objective.getScore("§eChunks").setScore(size[0] * size[1]);
		objective.getScore("§eCosts").setScore((int) (size[0] * size[1] * Double.valueOf(YourGS.getUserConfig().getSetting("moneyPerChunk"))));
		p.setScoreboard(board);
	}

	public void clearScoreboard() {
		p.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
	}

	public void unselectAll() {
		unselectAllOnDisable();
		p.sendMessage("§e[§aYour§4GS§e] §fSelection cleared!");
	}

	/**
	 * Shows the player the real blocks again and empties the selection, without a message.
	 */
	public void unselectAllOnDisable() {
		for (Location loc : shownBlocks) {
			p.sendBlockChange(loc, loc.getBlock().getType(), (byte) 0);
		}
		shownBlocks.clear();
		regions.clear();
	}

	public void clear() {
		regions.clear();
	}

	public int size() {
		return regions.size();
	}

	public List<Chunk> getRegions() {
		return regions;
	}

	public RegionEditor createRegionEditor(RegionEditor editor) {
		this.editor = editor;
		return editor;
	}
}
