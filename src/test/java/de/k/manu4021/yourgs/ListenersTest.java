/*
 * Fires Bukkit and ChestShop events through the test server's plugin manager and checks the
 * cancellation or outcome that the plugin's listeners leave. It covers animal protection in locked
 * chunks, per-chunk block and hanging caps, hunger when digging, the mob cap, chest shop creation
 * and trades, and /sethome. Strangers are non-operators without permissions, so they reach every
 * check. Settings are switched through /gs cconfig during each test.
 */
package de.k.manu4021.yourgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.Acrobot.ChestShop.Events.PreShopCreationEvent;
import com.Acrobot.ChestShop.Events.PreTransactionEvent;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/**
 * The listeners, each event fired through the server as it would be in the game.
 */
public class ListenersTest extends PluginTestBase {

	/**
	 * Returns the same event once every listener has run, so callers can read isCancelled or the
	 * outcome.
	 */
	private <T extends Event> T fire(T event) {
		server.getPluginManager().callEvent(event);
		return event;
	}

	/**
	 * A stranger to the chunk: neither operator nor "*" holder.
	 */
	private Player stranger(String name, int chunkX, int chunkZ) {
		Player p = join(name, chunkX, chunkZ, 0);
		p.setOp(false);
		return p;
	}

	/**
	 * The block is set before the event, as the server does when a block is placed. A cancelled
	 * placement is reverted to air so that later cap counts don't include it. The return value
	 * says whether the block stayed.
	 */
	private boolean place(Player p, int x, int z, Material type) {
		Block block = world.getBlockAt(x, 1, z);
		block.setType(type);
		if (fire(new BlockPlaceEvent(block, p)).isCancelled()) {
			block.setType(Material.AIR);
			return false;
		}
		return true;
	}

	@Test
	public void animalsInALockedChunkAreSafeFromStrangers() {
		// Bob stands in Alice's locked chunk. Shearing and using a pig are refused.
		Player alice = join("Alice", 0, 0, 1000);
		alice.chat("/gs buy");
		Player bob = stranger("Bob", 0, 0);
		Location here = bob.getLocation();
		assertTrue(fire(new PlayerShearEntityEvent(bob)).isCancelled());
		assertTrue(fire(new PlayerInteractEntityEvent(bob, new Pig(here))).isCancelled());
		// A cow is fine with an empty hand but not with a bucket. Damaging a sheep is refused with
		// a message, but a painting is not protected.
		assertFalse(fire(new PlayerInteractEntityEvent(bob, new Cow(here))).isCancelled());
		bob.setItemInHand(new ItemStack(Material.BUCKET));
		assertTrue(fire(new PlayerInteractEntityEvent(bob, new Cow(here))).isCancelled());
		assertTrue(fire(new EntityDamageByEntityEvent(bob, new Sheep(here))).isCancelled());
		assertEquals("§4You don't have permission for this area.", last(bob));
		assertFalse(fire(new EntityDamageByEntityEvent(bob, new Entity(EntityType.PAINTING, here))).isCancelled());
		// The owner, and after /gs add a member, are let through. So is anyone once the chunk is
		// unlocked or outside bought chunks, as at (3,3).
		assertFalse(fire(new PlayerInteractEntityEvent(alice, new Pig(here))).isCancelled());
		alice.chat("/gs add Bob");
		assertFalse(fire(new EntityDamageByEntityEvent(bob, new Sheep(here))).isCancelled());
		alice.chat("/gs remove Bob");
		alice.chat("/gs unlock");
		assertFalse(fire(new PlayerShearEntityEvent(bob)).isCancelled());
		tp(bob, 3, 3);
		assertFalse(fire(new PlayerInteractEntityEvent(bob, new Pig(bob.getLocation()))).isCancelled());
	}

	@Test
	public void blockAndHangingCapsAllowTheConfiguredNumberPerChunk() {
		// With a cap of 2, a chest and an ender chest fill chunk (0,0) and a trapped chest is
		// refused.
		Player p = join("Alice", 0, 0, 0);
		p.chat("/gs cconfig setting maxAmountChests int 2");
		p.chat("/gs cconfig setting maxAmountHanging int 1");
		assertTrue(place(p, 1, 1, Material.CHEST));
		assertTrue(place(p, 2, 1, Material.ENDER_CHEST));
		assertFalse(place(p, 3, 1, Material.TRAPPED_CHEST));
		assertEquals("§cMaximum of Chests is reached for this region!", last(p));
		// x 20 lies in chunk 1, so the cap applies per chunk. Hoppers are not counted.
		assertTrue(place(p, 20, 1, Material.CHEST));
		assertTrue(place(p, 4, 1, Material.HOPPER));

		// With a cap of one hanging entity, a right click with a painting is allowed until one
		// hangs in the chunk. Left clicks are never checked.
		p.setItemInHand(new ItemStack(Material.PAINTING));
		Block wall = world.getBlockAt(5, 1, 5);
		assertFalse(fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, wall)).isCancelled());
		world.addEntity(new Entity(EntityType.PAINTING, wall.getLocation()));
		assertTrue(fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, wall)).isCancelled());
		assertFalse(fire(new PlayerInteractEvent(p, Action.LEFT_CLICK_BLOCK, wall)).isCancelled());

		// Turning blockLimit off lifts both the chest cap and the hanging cap.
		p.chat("/gs cconfig setting blockLimit boolean false");
		assertTrue(place(p, 3, 1, Material.TRAPPED_CHEST));
		assertFalse(fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, wall)).isCancelled());
	}

	@Test
	public void diggingInAnUnboughtChunkCostsFoodWhileTheSettingIsOn() {
		// While the setting is off, digging in the unbought chunk (2,2) costs nothing.
		Player p = join("Alice", 0, 0, 1000);
		p.chat("/gs buy");
		fire(new BlockBreakEvent(world.getBlockAt(40, 1, 40), p));
		assertEquals(20, p.getFoodLevel());
		p.chat("/gs cconfig setting hungerOnDigInNoboughtRegion boolean true");
		// Block (1,1) is inside Alice's bought chunk, so it stays free.
		fire(new BlockBreakEvent(world.getBlockAt(1, 1, 1), p));
		assertEquals(20, p.getFoodLevel());
		// From 1, two digs give 0 and then stay at 0.
		p.setFoodLevel(1);
		fire(new BlockBreakEvent(world.getBlockAt(40, 1, 40), p));
		fire(new BlockBreakEvent(world.getBlockAt(40, 1, 40), p));
		assertEquals(0, p.getFoodLevel());
	}

	@Test
	public void spawnsPastMaxMobCountInAChunkAreRefusedWhileTheLimitIsOn() {
		// Before mobLimit is on, spawns are never refused.
		Player p = join("Alice", 0, 0, 0);
		Location here = p.getLocation();
		assertTrue(world.addEntity(new Pig(here)));
		p.chat("/gs cconfig setting maxMobCount int 3");
		assertTrue(world.addEntity(new Pig(here)));
		p.chat("/gs cconfig setting mobLimit boolean true");
		// Alice and the item frame are not counted.
		world.addEntity(new Entity(EntityType.ITEM_FRAME, here));
		// Two pigs plus this sheep make 3, so the next sheep meets 3 >= 3 and is refused. The
		// sheep at x 20 lands in an empty chunk 1.
		assertTrue(world.addEntity(new Sheep(here)));
		assertFalse(world.addEntity(new Sheep(here)));
		assertTrue(world.addEntity(new Sheep(new Location(world, 20, 64, 8))));
	}

	@Test
	public void chestShopsNeedABoughtChunkThatAllowsThem() {
		// Bob, in the unbought chunk 2, cannot create a shop: the sign block becomes air and he is
		// told why. Alice, an operator, can.
		Player alice = join("Alice", 0, 0, 1000);
		Player bob = stranger("Bob", 2, 0);
		Block sign = world.getBlockAt(40, 1, 8);
		sign.setType(Material.STONE);
		assertEquals(PreShopCreationEvent.CreationOutcome.OTHER, fire(new PreShopCreationEvent(bob, new Sign(sign))).getOutcome());
		assertEquals(Material.AIR, sign.getType());
		assertEquals(message("chestShopOnNoBoughtGS"), last(bob));
		assertEquals(PreShopCreationEvent.CreationOutcome.SHOP_CREATED_SUCCESSFULLY,
				fire(new PreShopCreationEvent(alice, new Sign(sign))).getOutcome());

		// After the purchase the chest shop flag is denied, so Bob is refused even with
		// yourgs.buy, and trades are invalid until Alice allows shops.
		alice.chat("/gs buy");
		alice.chat("/gs cconfig setting chestShopFlag string enabled");
		bob.addPermission("yourgs.buy");
		Sign shop = new Sign(world.getBlockAt(8, 1, 8));
		assertEquals(PreShopCreationEvent.CreationOutcome.OTHER, fire(new PreShopCreationEvent(bob, shop)).getOutcome());
		assertEquals(message("chestShopsDenied"), last(bob));
		assertEquals(PreTransactionEvent.TransactionOutcome.INVALID_SHOP, fire(new PreTransactionEvent(shop)).getTransactionOutcome());
		alice.chat("/gs chestshop allow");
		assertEquals(PreShopCreationEvent.CreationOutcome.SHOP_CREATED_SUCCESSFULLY, fire(new PreShopCreationEvent(bob, shop)).getOutcome());
		assertEquals(PreTransactionEvent.TransactionOutcome.TRANSACTION_SUCCESFUL, fire(new PreTransactionEvent(shop)).getTransactionOutcome());
	}

	@Test
	public void sethomeIsRefusedToStrangersWhereHomesAreDenied() {
		// Before homeFlag is enabled, nobody is stopped.
		Player alice = join("Alice", 0, 0, 1000);
		alice.chat("/gs buy");
		Player bob = stranger("Bob", 0, 0);
		assertFalse(fire(new PlayerCommandPreprocessEvent(bob, "/sethome")).isCancelled());
		alice.chat("/gs cconfig setting homeFlag string enabled");
		// The command typed in chat passes through the same listener; arguments after "/sethome "
		// still match, but "/sethomes" does not.
		bob.chat("/sethome house");
		assertEquals("§cHomes are not allowed in this region!", last(bob));
		assertTrue(fire(new PlayerCommandPreprocessEvent(bob, "/sethome")).isCancelled());
		assertFalse(fire(new PlayerCommandPreprocessEvent(bob, "/sethomes")).isCancelled());
		// The owner, a member, and a holder of "yourgs.*" may set homes.
		assertFalse(fire(new PlayerCommandPreprocessEvent(alice, "/sethome")).isCancelled());
		alice.chat("/gs add Bob");
		assertFalse(fire(new PlayerCommandPreprocessEvent(bob, "/sethome")).isCancelled());
		alice.chat("/gs remove Bob");
		bob.addPermission("yourgs.*");
		assertFalse(fire(new PlayerCommandPreprocessEvent(bob, "/sethome")).isCancelled());
		Player carol = stranger("Carol", 0, 0);
		// Once homes are allowed, even a stranger may set one.
		alice.chat("/gs home allow");
		assertFalse(fire(new PlayerCommandPreprocessEvent(carol, "/sethome")).isCancelled());
	}
}
