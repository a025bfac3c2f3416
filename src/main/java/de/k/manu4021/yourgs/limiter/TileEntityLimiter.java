/*
 * Caps how many of certain machine and storage blocks, and how many paintings and item frames, may
 * stand in one chunk, and cancels a placement that goes past the configured maximum. Both handlers
 * return at once unless the blockLimit setting reads "true", and they read the limits on every
 * event. Blocks are counted by scanning the whole chunk, while hanging entities are counted by
 * walking all entities in the world.
 */
package de.k.manu4021.yourgs.limiter;

import de.k.manu4021.yourgs.YourGS;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class TileEntityLimiter implements Listener{

	@EventHandler
	public void onBlockPlace(BlockPlaceEvent e){
		
		if(!YourGS.getUserConfig().getSetting("blockLimit").equalsIgnoreCase("true")) return;
		
		Player p = e.getPlayer();
		
		// Furnaces and enchantment tables share one limit. Each group sums the counts of its
		// materials in the placed block's chunk.
		if(e.getBlock().getType() == Material.FURNACE || e.getBlock().getType() == Material.ENCHANTMENT_TABLE){
			
			int mats = getCountOf(p.getWorld(), e.getBlock().getLocation().getChunk(), Material.FURNACE) + getCountOf(p.getWorld(), e.getBlock().getLocation().getChunk(), Material.ENCHANTMENT_TABLE);
			// The placed block already stands in the world and is counted. With max 128, the 128th
			// block is allowed and the 129th refused. Integer.valueOf throws if the setting is not
			// a number.
			if(mats > Integer.valueOf(YourGS.getUserConfig().getSetting("maxAmountOther"))){
				
				e.setCancelled(true);
				p.sendMessage("§cMaximum of Furnances/Enchantment Tables is reached for this region!");
				return;
			}
			
		} else if(e.getBlock().getType() == Material.HOPPER || e.getBlock().getType() == Material.DROPPER || e.getBlock().getType() == Material.DISPENSER){
			
			// Hoppers, droppers and dispensers count together against maxAmountTechnic.
			int mats = getCountOf(p.getWorld(), e.getBlock().getLocation().getChunk(), Material.HOPPER) + getCountOf(p.getWorld(), e.getBlock().getLocation().getChunk(), Material.DROPPER) + getCountOf(p.getWorld(), e.getBlock().getLocation().getChunk(), Material.DISPENSER);
			if(mats > Integer.valueOf(YourGS.getUserConfig().getSetting("maxAmountTechnic"))){
				
				e.setCancelled(true);
				p.sendMessage("§cMaximum of Hoppers/Droppers/Dispensers is reached for this region!");
				return;
			}
			
		} else if(e.getBlock().getType() == Material.CHEST || e.getBlock().getType() == Material.TRAPPED_CHEST || e.getBlock().getType() == Material.ENDER_CHEST){
			
			// Normal, trapped and ender chests share maxAmountChests, which takes three full chunk
			// scans per placement.
			int mats = getCountOf(p.getWorld(), e.getBlock().getLocation().getChunk(), Material.CHEST) + getCountOf(p.getWorld(), e.getBlock().getLocation().getChunk(), Material.TRAPPED_CHEST) + getCountOf(p.getWorld(), e.getBlock().getLocation().getChunk(), Material.ENDER_CHEST);
			if(mats > Integer.valueOf(YourGS.getUserConfig().getSetting("maxAmountChests"))){
				
				e.setCancelled(true);
				p.sendMessage("§cMaximum of Chests is reached for this region!");
				return;
			}
			
		}
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e){
		
		if(!YourGS.getUserConfig().getSetting("blockLimit").equalsIgnoreCase("true")) return;
		
		// Only a right-click on a block can hang a frame or painting, and this action makes sure
		// getClickedBlock returns a block.
		if(e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		
		// getMaterial is the item in hand, so the check runs before the entity exists.
		if(e.getMaterial() == Material.ITEM_FRAME || e.getMaterial() == Material.PAINTING){
			
			int count = getEntityCountOf(e.getPlayer().getWorld(), e.getClickedBlock().getLocation().getChunk());
			
			// The new one is not counted yet. With max 32, placing is allowed at 31 counted and
			// refused at 32. The count is taken in the clicked block's chunk.
			if(count >= Integer.valueOf(YourGS.getUserConfig().getSetting("maxAmountHanging"))){
			
				e.setCancelled(true);
				e.getPlayer().sendMessage("§cMaximum of Paintings/ItemFrames is reached for this region!");
				
			}
		}
	}
	
	/**
	 * Keeps entities that are paintings or item frames and whose chunk is c, with chunks compared
	 * by identity.
	 */
	private int getEntityCountOf(World world, Chunk c){
		
		int toReturn = 0;
		
		for(Entity en : world.getEntities()){
			if(en.getLocation().getChunk() == c && (en.getType() == EntityType.PAINTING || en.getType() == EntityType.ITEM_FRAME)){
				toReturn++;
			}
		}
		
		return toReturn;
	}
	
	/**
	 * Visits world x from c.getX()*16 through the next 15 columns, z the same way, and each y from
	 * 0 to below the max height. For a chunk with x 2, x runs from 32 to 47, and with a max height
	 * of 256 one call reads 16*16*256 = 65,536 blocks.
	 */
	private int getCountOf(World world, Chunk c, Material type){
		int toReturn = 0;
		
		for(int x = c.getX()*16; x < c.getX()*16 + 16; x++){
			for(int z = c.getZ()*16; z < c.getZ()*16 + 16; z++){
				for(int y = 0; y < world.getMaxHeight(); y++){
					if(world.getBlockAt(x, y, z).getType() == type){
						toReturn++;
					}
				}
			}
		}
		
		return toReturn;
	}
}
