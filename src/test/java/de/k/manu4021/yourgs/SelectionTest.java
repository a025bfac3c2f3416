/*
 * JUnit tests of /gs select and /gs editregion on the example server from PluginTestBase. A
 * selection shows its chunk count and cost on the sidebar at once but is filled with chunks only
 * after a delay. The tests wait that out with a sleep, then check the chunks chosen, the glowstone
 * outline shown to that player alone, and the buying, member and selling actions that act on the
 * whole selection.
 */
package de.k.manu4021.yourgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.k.manu4021.yourgs.selectedRegions.SelectedRegionHelper;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.junit.Test;

/**
 * /gs select, its clearing on quit and disable, and /gs editregion.
 */
public class SelectionTest extends PluginTestBase {

	private static void waitForSelection() throws InterruptedException {
		// Long enough for the plugin's delayed filling of a selection to have run; the checks
		// after each call expect chunks that are absent right after the command.
		Thread.sleep(3500);
	}

	private static String chunks(SelectedRegionHelper helper) {
		StringBuilder text = new StringBuilder();
		for (Chunk chunk : helper.getRegions()) {
			text.append(chunk.getX()).append(',').append(chunk.getZ()).append(' ');
		}
		// Chunks as "x,z" pairs in the helper's order, joined by spaces, e.g. "5,5 5,4"; trim
		// drops the trailing space.
		return text.toString().trim();
	}

	@Test
	public void selectTakesTheChunksInTheDirectionAfterThreeSecondsAndIsCleared() throws Exception {
		Player p = join("Alice", 0, 0, 0);
		Player bob = join("Bob", 0, 0, 0);
		p.chat("/gs select 9x1");
		// 9x1 is only nine chunks, under the 16 limit, but nine in a row is over the 8 the message
		// allows.
		assertEquals("§cRegion Limit is 16 GS for selection!, maximum is 8x2 for format!", last(p));
		p.chat("/gs select 2x2 nw");
		bob.chat("/gs select 3x1 SE");
		Objective sidebar = p.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
		// 2x2 is four chunks; at the default 250 per chunk that costs 1000.
		assertEquals(4, sidebar.getScore("§eChunks").getScore());
		assertEquals(1000, sidebar.getScore("§eCosts").getScore());
		// Size and cost are already on the sidebar, but no chunk is selected until the delay
		// passes.
		assertEquals(0, YourGS.getRegionHelperFor(p).size());
		// Alice moves before the selection is filled, so it is taken from where she then stands:
		// nw of chunk (5, 5) gives x and z from 5 down to 4, while Bob's SE from (0, 0) runs east
		// along x.
		tp(p, 5, 5);
		waitForSelection();
		assertEquals("5,5 5,4 4,5 4,4", chunks(YourGS.getRegionHelperFor(p)));
		assertEquals("0,0 1,0 2,0", chunks(YourGS.getRegionHelperFor(bob)));
		// The outline of chunks 4..5 x 4..5 is shown to Alice alone, on top of the ground.
		assertEquals(Material.GLOWSTONE, p.getShownBlocks().get("64,0,64"));
		// Outline corners: block 64 is the west edge of chunk 4 and 95 the east edge of chunk 5;
		// 80,80 lies inside, so it is not marked.
		assertEquals(Material.GLOWSTONE, p.getShownBlocks().get("95,0,80"));
		assertNull(p.getShownBlocks().get("80,0,80"));
		// Four sides of 32 blocks share their four corners: 4 * 32 - 4 = 124 = 4 * 31.
		assertEquals(4 * 31, p.getShownBlocks().size());
		// The outline is only shown to the player; the world's block stays as it was.
		assertEquals(Material.AIR, world.getBlockAt(64, 0, 64).getType());

		p.chat("/gs select clear");
		assertEquals(0, YourGS.getRegionHelperFor(p).size());
		assertFalse(p.getShownBlocks().containsValue(Material.GLOWSTONE));
		server.quit(bob);
		// Quitting drops Bob's selection helper, his sidebar and his outline.
		assertNull(YourGS.getRegionHelperFor(bob));
		assertNull(bob.getScoreboard().getObjective(DisplaySlot.SIDEBAR));
		assertFalse(bob.getShownBlocks().containsValue(Material.GLOWSTONE));

		p.chat("/gs select 1x1");
		waitForSelection();
		assertTrue(p.getShownBlocks().containsValue(Material.GLOWSTONE));
		// Disabling the plugin takes the outline away from players still online.
		stopServer();
		assertFalse(p.getShownBlocks().containsValue(Material.GLOWSTONE));
	}

	@Test
	public void editregionBuysAddsRemovesAndSellsTheWholeSelection() throws Exception {
		// 499 is one short of the 500 that two chunks cost.
		Player p = join("Alice", 0, 0, 499);
		Player bob = join("Bob", 1, 0, 1000);
		// Bob now owns chunk (1, 0), which both 2x1 selections below cover, so Alice's buy is
		// refused as already bought.
		bob.chat("/gs buy");
		p.chat("/gs select 2x1 SE");
		bob.chat("/gs select 2x1 SW");
		waitForSelection();
		p.chat("/gs editregion buy");
		assertEquals(message("alreadyBought"), last(p));
		bob.chat("/gs sell");
		p.chat("/gs editregion buy");
		// With Bob's chunk sold the money check is reached: 499 is below 500, and no region is
		// made.
		assertEquals(message("notEnoughMoney"), last(p));
		assertNull(region(0, 0));
		economy.setBalance("Alice", 1000);
		p.chat("/gs editregion buy");
		assertEquals(500, economy.getBalance("Alice"), 0);
		assertTrue(region(0, 0).isOwner("Alice") && region(1, 0).isOwner("Alice"));
		// x 31, z 15 is the far corner of chunks (0, 0) and (1, 0) taken together, where a torch
		// is placed.
		assertEquals(Material.TORCH, world.getBlockAt(31, 0, 15).getType());
		assertEquals("§aYou have bought this region for §f500.0§a!", last(p));

		p.chat("/gs editregion add Bob");
		assertTrue(region(0, 0).getMembers().contains("Bob") && region(1, 0).getMembers().contains("Bob"));
		p.chat("/gs editregion remove Bob");
		assertEquals("", region(0, 0).getMembers().toPlayersString() + region(1, 0).getMembers().toPlayersString());
		bob.chat("/gs editregion sell");
		// Bob's own selection covers the same chunks, but he owns neither of them.
		assertEquals(message("notTheOwner"), last(bob));

		p.chat("/gs editregion sell");
		assertNull(region(0, 0));
		assertNull(region(1, 0));
		// Selling pays back 300 of the 500: 150 per chunk, 60% of the 250 price, so 500 + 300 =
		// 800.
		assertEquals(800, economy.getBalance("Alice"), 0);
		assertEquals("§aYou have sold this region for §f300.0§a!", last(p));
	}
}
