/*
 * Exercises the /gs commands end to end: players join a test server at a chunk with a starting
 * balance, type commands through chat, and the tests check balances, WorldGuard regions, blocks
 * and the exact messages received. The numbers show a chunk price of 250 and a sell payout of 150.
 * Two tests stop and restart the server to prove that regions and flags are saved. Refusals are
 * compared against the configured message texts.
 */
package de.k.manu4021.yourgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag.State;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import de.k.manu4021.yourgs.util.FlagHelper;

import example.ExampleServer;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.Test;

/**
 * The /gs commands as players type them, with the refusals they rest on.
 */
public class CommandsTest extends PluginTestBase {

	@Test
	public void buyChargesAndMarksTheChunkAndSellPaysAndRemovesIt() throws Exception {
		// Alice starts in chunk (2,-1) with 1000; buying costs 250, which leaves 750.
		Player p = join("Alice", 2, -1, 1000);
		p.chat("/gs buy");
		assertEquals(750, economy.getBalance("Alice"), 0);
		ProtectedRegion region = region(2, -1);
		assertTrue(region.isOwner("Alice"));
		// Chunk X 2 starts at block 2*16 = 32. Chunk Z -1 covers blocks -16 to -1, so the maximum
		// Z is -1.
		assertEquals(32, region.getMinimumPoint().getBlockX());
		assertEquals(-1, region.getMaximumPoint().getBlockZ());
		assertEquals(State.DENY, region.getFlag(DefaultFlag.USE));
		assertEquals(State.DENY, region.getFlag(DefaultFlag.POTION_SPLASH));
		// The four corner columns are X 32 and 47 by Z -16 and -1, each marked with a torch at y
		// 0.
		for (int[] corner : new int[][] { { 32, -16 }, { 47, -16 }, { 32, -1 }, { 47, -1 } }) {
			assertEquals(Material.TORCH, world.getBlockAt(corner[0], 0, corner[1]).getType());
		}
		// The first message is the purchase broadcast, which the buyer also receives.
		assertEquals("§fPlayer Alice has bought region gs_2_-1_world!", p.getMessages().get(0));
		assertEquals("§aYou have bought this region for §f250.0§a!", last(p));
		// A second purchase of the same chunk is refused as already bought.
		p.chat("/gs buy");
		assertEquals(message("alreadyBought"), last(p));

		// The payout is 150, so 750 + 150 = 900.
		p.chat("/gs sell");
		assertEquals(900, economy.getBalance("Alice"), 0);
		assertNull(region(2, -1));
		// Selling leaves a redstone torch at y 1 on the (47,-1) corner, above the buy's torch at y
		// 0.
		assertEquals(Material.REDSTONE_TORCH_ON, world.getBlockAt(47, 1, -1).getType());
		// The sold message is second to last, so one more message follows it.
		assertEquals("§aYou have sold this region for §f150.0§a!", p.getMessages().get(p.getMessages().size() - 2));
		// Once sold the chunk has no region, which counts as not being the owner.
		p.chat("/gs sell");
		assertEquals(message("notTheOwner"), last(p));

		tp(p, 5, 5);
		// "buy empty" claims chunk (5,5) without marking it, so the corner block at 5*16 = 80
		// stays air.
		p.chat("/gs buy empty");
		assertTrue(region(5, 5).isOwner("Alice"));
		assertEquals(Material.AIR, world.getBlockAt(80, 0, 80).getType());
		// Bought chunks survive a restart of the server.
		stopServer();
		server = ExampleServer.start(getClass().getClassLoader());
		world = server.getWorld("world");
		assertTrue(region(5, 5).isOwner("Alice"));
		assertNull(region(2, -1));
	}

	@Test
	public void commandsRefuseWithoutPermissionInExcludedWorldsAndWithoutMoney() {
		// A balance of 100 is below the 250 price, so no region is made.
		Player p = join("Alice", 0, 0, 100);
		p.chat("/gs buy");
		assertEquals(message("notEnoughMoney"), last(p));
		assertNull(region(0, 0));
		// The "example" world is excluded. As an operator, Alice passes the permission check and
		// then hits the world refusal.
		p.teleport(new Location(server.createWorld("example"), 8, 64, 8));
		p.chat("/gs buy");
		assertEquals(message("notInThisWorld"), last(p));
		// Without op the permission refusal comes first, and "yourgs.*" grants info, which then
		// meets the world refusal again.
		p.setOp(false);
		p.chat("/gs buy");
		assertEquals(message("noPerm"), last(p));
		p.addPermission("yourgs.*");
		p.chat("/gs info");
		assertEquals(message("notInThisWorld"), last(p));
	}

	@Test
	public void helpListsTheCommandsThePlayerMayUse() {
		// A non-operator holding only yourgs.sell sees two lines: a header and the sell entry.
		Player p = join("Alice", 0, 0, 0);
		p.setOp(false);
		p.addPermission("yourgs.sell");
		p.chat("/gs help");
		assertEquals(2, p.getMessages().size());
		assertEquals("§e/gs sell §c - §eSells a chunk", last(p));
		// As an operator, page 2 ends with take and page 3 ends with the editregion demo entry.
		p.setOp(true);
		p.chat("/gs help 2");
		assertEquals("§e/gs take §c - §eTakes the chunk", last(p));
		p.chat("/gs help 3");
		assertEquals("§e/gs editregion [action] §c - §4§lOnly a Demo!", last(p));
	}

	@Test
	public void infoShowsOwnerMembersBoundsFlagsAndOffer() {
		// Before the purchase, info reports that the chunk can be bought.
		Player p = join("Alice", 3, -2, 1000);
		p.chat("/gs info");
		assertEquals(message("regionBuyable"), last(p));
		p.chat("/gs buy");
		p.chat("/gs add Bob");
		p.chat("/gs offer 100");
		p.getMessages().clear();
		p.chat("/gs info");
		// The owner sees itself as "You". The third message, at index 2, is not checked.
		assertEquals("§6Region §egs_3_-2_world §6is owned by: §eYou", p.getMessages().get(0));
		assertEquals("§6Member of this region: §eBob", p.getMessages().get(1));
		// Chunk X 3 spans 48 to 63, and chunk Z -2 spans -32 to -17.
		assertEquals("§6This region reaches from §e(48,-32) §6to §e(63,-17)", p.getMessages().get(3));
		// A new chunk comes locked with TNT and potions denied, while the chest shop and home
		// flags start unused.
		assertEquals("§6Flags§f: §aLocked§f, §aTnT denied§f, §aPotions denied§f, §cChestShopFlag not used§f, §cHomeFlag not used",
				p.getMessages().get(4));
		assertEquals("§eThis region is offered! You can buy it for §a100§e with /gs discourage", last(p));
	}

	@Test
	public void membersAreAddedAndRemovedOnTheChunkAndAcrossAllRegions() {
		// add changes only the chunk the player stands in, (1,0); addall reaches every region
		// Alice owns.
		Player p = join("Alice", 0, 0, 1000);
		p.chat("/gs buy");
		tp(p, 1, 0);
		p.chat("/gs buy");
		p.chat("/gs add Bob");
		assertTrue(region(1, 0).getMembers().contains("Bob"));
		assertFalse(region(0, 0).getMembers().contains("Bob"));
		p.chat("/gs remove Bob");
		assertFalse(region(1, 0).getMembers().contains("Bob"));
		assertEquals("§aMember §fBob §awas removed!", last(p));

		p.chat("/gs addall Carol");
		assertTrue(region(0, 0).getMembers().contains("Carol") && region(1, 0).getMembers().contains("Carol"));
		// "removeall -a" takes one name off every region, while a bare removeall clears all
		// members of the current chunk.
		p.chat("/gs removeall -a Carol");
		assertFalse(region(0, 0).getMembers().contains("Carol") || region(1, 0).getMembers().contains("Carol"));
		p.chat("/gs add Dave");
		p.chat("/gs removeall");
		assertEquals("", region(1, 0).getMembers().toPlayersString());
		assertEquals(message("allMembersRemoved"), last(p));

		// Bob is a member but not an owner of (1,0), so he cannot add anyone; in the unbought
		// chunk (9,9) he gets noBoughtRegion.
		Player bob = join("Bob", 1, 0, 0);
		bob.chat("/gs add Eve");
		assertEquals(message("notTheOwner"), last(bob));
		tp(bob, 9, 9);
		bob.chat("/gs remove Eve");
		assertEquals(message("noBoughtRegion"), last(bob));
	}

	@Test
	public void listShowsTheFirstTenRegionsThenPages() {
		Player p = join("Alice", 0, 0, 10000);
		// Eleven unmarked chunks, (0,0) to (10,0), so the list needs a second page.
		for (int x = 0; x < 11; x++) {
			tp(p, x, 0);
			p.chat("/gs buy empty");
		}
		p.getMessages().clear();
		// Page one is a header plus ten lines, 11 messages in all, ending with gs_9_0_world.
		p.chat("/gs list");
		assertEquals("§eYour Regions: Count: §f11", p.getMessages().get(0));
		assertEquals(11, p.getMessages().size());
		assertEquals("§e10. gs_9_0_world", last(p));
		// Page 1 is the next page and ends with the eleventh region.
		p.chat("/gs list 1");
		assertEquals("§e10. gs_10_0_world", last(p));
		p.chat("/gs list x");
		assertEquals("§cx is not a number!", last(p));
	}

	@Test
	public void flagsAreSetByTheOwnerOnly() throws Exception {
		Player p = join("Alice", 0, 0, 1000);
		p.chat("/gs buy");
		// A flag word with a required value but none given prints the usage; lock and unlock take
		// no value.
		p.chat("/gs tnt");
		assertEquals("§cUsage: /gs [flagname] [value]", last(p));
		p.chat("/gs unlock");
		assertEquals(State.ALLOW, region(0, 0).getFlag(DefaultFlag.USE));
		p.chat("/gs lock");
		assertEquals(State.DENY, region(0, 0).getFlag(DefaultFlag.USE));
		p.chat("/gs tnt allow");
		assertEquals(State.ALLOW, region(0, 0).getFlag(DefaultFlag.TNT));
		p.chat("/gs potion deny");
		assertEquals(State.DENY, region(0, 0).getFlag(DefaultFlag.POTION_SPLASH));
		assertEquals(message("potionDeny"), last(p));
		// Bob does not own the chunk, so his unlock leaves USE denied.
		Player bob = join("Bob", 0, 0, 0);
		bob.chat("/gs unlock");
		assertEquals(State.DENY, region(0, 0).getFlag(DefaultFlag.USE));
		// The flags survive a restart of the server.
		stopServer();
		server = ExampleServer.start(getClass().getClassLoader());
		world = server.getWorld("world");
		assertEquals(State.ALLOW, region(0, 0).getFlag(DefaultFlag.TNT));
	}

	@Test
	public void chestShopAndHomeFlagsWorkOnlyWhileEnabledAndChestShopsCost() {
		// 400 - 250 leaves 150. The chest shop flag is refused until chestShopFlag is set to
		// enabled.
		Player p = join("Alice", 0, 0, 400);
		p.chat("/gs buy");
		p.chat("/gs chestshop allow");
		assertEquals(message("flagNotUsed"), last(p));
		p.chat("/gs cconfig setting chestShopFlag string enabled");
		p.chat("/gs cconfig setting homeFlag string enabled");
		// Allowing chest shops costs 100, leaving 50; denying them refunds 75, bringing it to 125.
		p.chat("/gs chestshop allow");
		assertTrue(FlagHelper.isFlagEnabled("chestShopFlag", p.getLocation()));
		assertEquals(50, economy.getBalance("Alice"), 0);
		p.chat("/gs chestshop deny");
		assertFalse(FlagHelper.isFlagEnabled("chestShopFlag", p.getLocation()));
		assertEquals(125, economy.getBalance("Alice"), 0);
		// 99 is below the 100 fee, so the flag stays denied.
		economy.setBalance("Alice", 99);
		p.chat("/gs chestshop allow");
		assertEquals(message("notEnoughMoney"), last(p));
		assertFalse(FlagHelper.isFlagEnabled("chestShopFlag", p.getLocation()));
		// Nothing is refunded where chest shops were not allowed.
		p.chat("/gs chestshop deny");
		assertEquals(99, economy.getBalance("Alice"), 0);
		// No balance change is checked for allowing homes.
		p.chat("/gs home allow");
		assertTrue(FlagHelper.isFlagEnabled("homeFlag", p.getLocation()));
		p.chat("/gs info");
		assertTrue(last(p).endsWith("§cChestShops denied§f, §cHomes allowed"));
	}

	@Test
	public void anOfferedChunkIsBoughtFromItsOwner() {
		// Bob's 50 cannot cover Alice's 100 offer, and Carol is refused because the offer names
		// Bob.
		Player alice = join("Alice", 0, 0, 1000);
		Player bob = join("Bob", 0, 0, 50);
		Player carol = join("Carol", 0, 0, 500);
		alice.chat("/gs buy");
		carol.chat("/gs discourage");
		assertEquals(message("noOfferedRegion"), last(carol));
		alice.chat("/gs offer 100 Bob");
		assertEquals("§aPlayer §fAlice §ahas sent you an offer for region §fgs_0_0_world §ato buy it for §f100§a!", last(bob));
		carol.chat("/gs discourage");
		assertEquals("§aThis region is not offered for you!", last(carol));
		bob.chat("/gs discourage");
		assertEquals(message("notEnoughMoney"), last(bob));
		assertTrue(region(0, 0).isOwner("Alice"));

		// Bob pays 100 (500 to 400) and Alice receives it (750 to 850). The transfer also drops
		// Dave from the members.
		economy.setBalance("Bob", 500);
		alice.chat("/gs add Dave");
		bob.chat("/gs discourage");
		assertTrue(region(0, 0).isOwner("Bob") && !region(0, 0).isOwner("Alice"));
		assertEquals("", region(0, 0).getMembers().toPlayersString());
		assertEquals(400, economy.getBalance("Bob"), 0);
		assertEquals(850, economy.getBalance("Alice"), 0);
		assertEquals("§aYour offered region, §fgs_0_0_world§a, was bought by §fBob§a!", alice.getMessages().get(alice.getMessages().size() - 2));
		// The new owner cannot buy his own chunk.
		bob.chat("/gs discourage");
		assertEquals(message("ownerCannotBuyFromHimself"), last(bob));

		// A public offer is for everyone, also after a private one.
		bob.chat("/gs offer 200");
		// The offered message is second to last, one line before the end.
		assertEquals(message("offered"), bob.getMessages().get(bob.getMessages().size() - 2));
		carol.chat("/gs discourage");
		// Bob's public offer of 200 lets Carol buy: Bob goes from 400 to 600.
		assertTrue(region(0, 0).isOwner("Carol"));
		assertEquals(600, economy.getBalance("Bob"), 0);

		carol.chat("/gs offer 10");
		// Offering again while an offer stands withdraws it, so Alice then finds nothing offered.
		carol.chat("/gs offer 10");
		assertEquals(message("deoffered"), last(carol));
		alice.chat("/gs discourage");
		assertEquals(message("noOfferedRegion"), last(alice));
		// A negative amount is rejected with the usage line.
		carol.chat("/gs offer -5");
		assertEquals("§cUsage: /gs offer [Amount] (Player)", last(carol));
	}

	@Test
	public void takeMakesTheCallerTheSoleOwner() {
		Player alice = join("Alice", 0, 0, 1000);
		alice.chat("/gs buy");
		alice.chat("/gs add Bob");
		Player admin = join("Admin", 0, 0, 0);
		// Admin joins as an operator and takes the chunk: he becomes the only owner and every
		// member is dropped.
		admin.chat("/gs take");
		assertEquals("Admin", region(0, 0).getOwners().toPlayersString());
		assertEquals("", region(0, 0).getMembers().toPlayersString());
		assertEquals(message("taken"), last(admin));
	}

	@Test
	public void cconfigEditsMessagesAndSettingsAndResetconfigAsksFirst() {
		Player p = join("Alice", 0, 0, 1000);
		// The & codes are stored as § codes, as the messages.yml check below shows.
		p.chat("/gs cconfig message bought string &aBought for %s");
		p.chat("/gs cconfig setting moneyPerChunk double 300");
		assertEquals(message("editSuccessfull"), last(p));
		// Keys are case sensitive and unknown ones are rejected; a command that is too short
		// prints a usage line.
		p.chat("/gs cconfig setting noSuchKey int 1");
		assertEquals("§cnoSuchKey is not an editable value. Remember: Case sensitive", last(p));
		p.chat("/gs cconfig setting");
		assertTrue(last(p).startsWith("§c@Perms"));
		// The edited price and message take effect at once: "%s" becomes 300.0.
		p.chat("/gs buy");
		assertEquals("§aBought for 300.0", last(p));
		YamlConfiguration messages = YamlConfiguration.loadConfiguration(new File("plugins/YourGS/messages.yml"));
		assertEquals("§aBought for %s", messages.getString("message.bought"));

		File settings = new File("plugins/YourGS/settings.yml");
		// Without "true" the reset only asks for confirmation.
		p.chat("/gs resetconfig");
		assertEquals(message("resetConfConfirm"), last(p));
		assertTrue(settings.delete());
		// After the file is deleted, "resetconfig true" writes it again holding the edited 300.0,
		// not the original price.
		p.chat("/gs resetconfig true");
		assertEquals(message("resetConf"), last(p));
		assertEquals("300.0", YamlConfiguration.loadConfiguration(settings).getString("setting.moneyPerChunk"));
	}
}
