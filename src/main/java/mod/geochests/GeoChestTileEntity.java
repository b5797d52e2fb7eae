/*
 * Swaps the blocks stored in a cube-shaped chest with an equally sized cube of block positions
 * beside it, keeping each cell's block ID, metadata and tile NBT. The cube's side comes from the
 * low two bits of the chest's metadata, and its edge is m_size. Each height layer k is one
 * GeoChestInventory, and each horizontal cell is one slot. swap first runs calculateBlocksToSwap
 * as a scan that totals chests, blocks, extent and NBT size against the ModGeoChests limits. It
 * then runs it again for real, followed by fixed steps: clear incoming cells, place non-attach
 * blocks, place attach blocks, refill the inventories and update the area. Chests inside the cube
 * or placed out of it swap in a chain, with exclusion ranges and the shared m_isSwapping guard
 * stopping loops, while metadata is stored relative to the chest's direction.
 */
package mod.geochests;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ChatComponentText;

/**
 * Each instance keeps its swap workspace (cell lists, offsets, chain data) between the measuring
 * step and the placing steps, so those steps must run on the same instance and in the order swap
 * uses them.
 */
public class GeoChestTileEntity extends TileEntity {

	// some static constants
	public static final int NORTH = 0;
	/**
	 * Directions are the low two bits of the chest metadata, masked with DIRECTION_MASK, and they
	 * also serve as quarter-turn counts in getLocalRotation and getGlobalRotation: NORTH 0, EAST
	 * 1, SOUTH 2, WEST 3.
	 */
	public static final int EAST = 1;
	public static final int SOUTH = 2;
	public static final int WEST = 3;
	public static final int DIRECTION_MASK = 3;
	public static final int POWERED_MASK = 4;
	
	// swap return values
	public static final int SUCCESS = 0;
	/**
	 * Codes returned by ChainInfo.addChain and kept in m_swapResult; swap turns every nonzero code
	 * into a chat message, with the three size codes sharing one text.
	 */
	public static final int FAIL_TOO_MANY_CHESTS = 1;
	public static final int FAIL_TOO_MANY_BLOCKS = 2;
	public static final int FAIL_TOO_WIDE = 3;
	public static final int FAIL_TOO_HIGH = 4;
	public static final int FAIL_TOO_DEEP = 5;
	public static final int FAIL_NBT_TOO_LARGE = 6;
	
	public static final boolean VERBOSE_MODE_ON = false;
	public static final boolean NAMES_FROM_SIGNS = false;
	
	/**
	 * lidAngle moves between 0 and 1 by 0.1 per tick in func_145845_h and prevLidAngle holds the
	 * previous tick's value; numUsingPlayers is changed by openChest and closeChest and set from
	 * event id 1 in func_145842_c.
	 */
	public float lidAngle;
    public float prevLidAngle;
    public int numUsingPlayers;
    private int ticksSinceSync;
	
	// small class to wrap coordinates and flags together
	private class Point3D {
		/**
		 * Callers store the horizontal index i in m_x, the layer k in m_y and the other horizontal
		 * index j in m_z, and read them back the same way; m_in and m_out carry the take-in and
		 * put-out decisions made for that cell.
		 */
		public int m_x = 0, m_y = 0, m_z = 0;
		public boolean m_in = false, m_out = false;
		public Point3D(int x, int y, int z, boolean in, boolean out ) {
			m_x = x;
			m_y = y;
			m_z = z;
			m_in = in;
			m_out = out;
		}
	}
	
	// similar class to wrap ranges (start,end) so they can be stored in arrays
	private class Range3D {
		/**
		 * Bounds are inclusive on all three axes; the constructor swaps any pair given in reverse,
		 * and addRange keeps min <= max, so that order holds for the life of the range.
		 */
		private int m_xMin = 0, m_yMin = 0, m_zMin = 0;
		private int m_xMax = 0, m_yMax = 0, m_zMax = 0;
		public Range3D(int xMin, int yMin, int zMin, int xMax, int yMax, int zMax) {
			m_xMin = xMin;
			m_yMin = yMin;
			m_zMin = zMin;
			m_xMax = xMax;
			m_yMax = yMax;
			m_zMax = zMax;
			if(m_xMin>m_xMax) {
				int temp = m_xMin;
				m_xMin = m_xMax;
				m_xMax = temp;
			}
			if(m_yMin>m_yMax) {
				int temp = m_yMin;
				m_yMin = m_yMax;
				m_yMax = temp;
			}
			if(m_zMin>m_zMax) {
				int temp = m_zMin;
				m_zMin = m_zMax;
				m_zMax = temp;
			}
		}
		/**
		 * Counts cells inclusively, so a range from 95 to 99 gives 5; height and depth work the
		 * same way.
		 */
		public int getWidth() {
			return m_xMax-m_xMin+1;
		}
		public int getHeight() {
			return m_yMax-m_yMin+1;
		}
		public int getDepth() {
			return m_zMax-m_zMin+1;
		}
		/**
		 * Grows this range in place to the bounding box of both ranges; the argument is not
		 * changed.
		 */
		public void addRange(Range3D range) {
			m_xMin = Math.min(m_xMin, range.m_xMin);
			m_xMax = Math.max(m_xMax, range.m_xMax);
			m_yMin = Math.min(m_yMin, range.m_yMin);
			m_yMax = Math.max(m_yMax, range.m_yMax);
			m_zMin = Math.min(m_zMin, range.m_zMin);
			m_zMax = Math.max(m_zMax, range.m_zMax);
		}
		/**
		 * Inclusive on both ends; the first axis found out of range ends the test with false.
		 */
		public boolean inRange(int x, int y, int z) {
			if( x<m_xMin || x>m_xMax ) {
				return false;
			}
			if( y<m_yMin || y>m_yMax ) {
				return false;
			}
			if( z<m_zMin || z>m_zMax ) {
				return false;
			}
			return true;
		}
	}
	
	// useful for keeping track of iterative recursions when a swap is chained
	private class ChainInfo {
		/**
		 * Totals for a chest and every chest chained to it: m_range is their joint bounding box,
		 * and the counts add up through addChain. m_childExclude is set by calculateSwapChainIn
		 * and swapChainOutNonAttach so the caller can keep later chains out of what this one
		 * covered.
		 */
		private Range3D m_range = null;
		private int m_numChests = 0;
		private int m_numBlocks = 0;
		private int m_nbtSize = 0;
		public ArrayList<Range3D> m_childExclude;
		/**
		 * Counts the creating chest as one chest; the range object is kept by reference, so
		 * addChain grows the very Range3D that was passed in.
		 */
		public ChainInfo( Range3D range, int numBlocks, int nbtSize) {
			m_range = range;
			m_numChests = 1;
			m_numBlocks = numBlocks;
			m_nbtSize = nbtSize;
		}
		/**
		 * Merges first and checks afterwards, so the totals keep the merged values even when a
		 * code is returned. The checks run in the order shown and only the first limit exceeded is
		 * reported: if MAX_CHESTS_IN_CHAIN were 4, merging 2 chests into 3 gives 5 and
		 * FAIL_TOO_MANY_CHESTS even when the block total is also over its limit. Since every total
		 * only grows, once a limit is passed each later merge also returns a failure code.
		 */
		public int /*error code*/ addChain(ChainInfo chain) {
			m_range.addRange(chain.m_range);
			m_numChests += chain.m_numChests;
			m_numBlocks += chain.m_numBlocks;
			m_nbtSize += chain.m_nbtSize;
			if( m_numChests > ModGeoChests.MAX_CHESTS_IN_CHAIN ) {
				return FAIL_TOO_MANY_CHESTS;
			}
			if( m_numBlocks > ModGeoChests.MAX_BLOCKS_IN_CHAIN ) {
				return FAIL_TOO_MANY_BLOCKS;
			}
			if( m_range.getWidth() > ModGeoChests.MAX_SIZE_IN_CHAIN ) {
				return FAIL_TOO_WIDE;
			}
			if( m_range.getHeight() > ModGeoChests.MAX_SIZE_IN_CHAIN ) {
				return FAIL_TOO_HIGH;
			}
			if( m_range.getDepth()  > ModGeoChests.MAX_SIZE_IN_CHAIN ) {
				return FAIL_TOO_DEEP;
			}
			if( m_nbtSize  > ModGeoChests.MAX_NBT_IN_CHAIN ) {
				return FAIL_NBT_TOO_LARGE;
			}
			return SUCCESS;
		}
	}
	
	//array of inventories (one inventory per depth dimension)
	private ArrayList<GeoChestInventory> m_inventories = new ArrayList<GeoChestInventory>();
	
	// how large is this chest?
	private int m_size = 0;
	
	// optional chest nametag
	private String m_name = "";
	
	// where this chest is leaning (ie. position of the bounding box)
	private int m_iMin = 0;
	/**
	 * m_iMin, m_jMin and m_kMin are the offsets from the chest's own coordinates to the cube's
	 * lowest x, z and y corner. setVisualization, ContainsUnknownBlocks, calculateBlocksToSwap and
	 * getRenderBoundingBox recompute them, and the later swap steps reuse the values
	 * calculateBlocksToSwap left.
	 */
	private int m_jMin = 0;
	private int m_kMin = 0;
	
	// temporary item information to work with while swapping
	private ArrayList<ItemStack> m_itemStacksTemp = new ArrayList<ItemStack>();
	/**
	 * m_itemStacksTemp, m_itemNBTTemp, m_itemBlockID, m_itemMetadata and m_pointsInTemp are
	 * parallel lists: entry n of each describes the same incoming cell, and populateInventory
	 * depends on that alignment.
	 */
	private ArrayList<NBTTagCompound> m_itemNBTTemp = new ArrayList<NBTTagCompound>();
	private ArrayList<Integer> m_itemBlockID = new ArrayList<Integer>();
	private ArrayList<Integer> m_itemMetadata = new ArrayList<Integer>();
	private ArrayList<Point3D> m_pointsInTemp = new ArrayList<Point3D>();
	/**
	 * Cells whose stored slot content is to be placed into the cube; both placement steps walk
	 * this list.
	 */
	private ArrayList<Point3D> m_pointsOutTemp = new ArrayList<Point3D>();
	/**
	 * m_exclude holds the ranges the caller handed in; m_childExclude gathers the cubes and
	 * positions of chests chained from here and widens the exclusion list given to each later
	 * chained chest.
	 */
	private ArrayList<Range3D> m_exclude = new ArrayList<Range3D>();
	private ArrayList<Range3D> m_childExclude = new ArrayList<Range3D>();
	/**
	 * Chests found inside the cube (in) or created by placing stored blocks (out) during this
	 * swap; forceUpdateAffectedRegion visits both lists.
	 */
	private ArrayList<GeoChestTileEntity> m_geoChestsChainIn = new ArrayList<GeoChestTileEntity>();
	private ArrayList<GeoChestTileEntity> m_geoChestsChainOut = new ArrayList<GeoChestTileEntity>();
	/**
	 * May be the very object returned by the first chained chest, so merging into it also changes
	 * that chest's m_chainInfo.
	 */
	private ChainInfo m_chainInfo = null;
	/**
	 * Copied from the swap request so the placing and refilling steps can apply the rules for
	 * types 3 and 4.
	 */
	private int m_swapType = 0;
	/**
	 * Re-entry guard shared by setVisualization, ContainsUnknownBlocks and every swap step: while
	 * it is set each of them returns at once, which stops a chain of chests from looping back into
	 * a chest that is already working.
	 */
	private boolean m_isSwapping = false;
	/**
	 * m_swapDir is re-read from the block metadata whenever the cube is measured; m_prevSwapDir
	 * holds the direction used by the last completed swap and is set at the end of swap.
	 */
	private int m_swapDir = 0;
	private int m_prevSwapDir = 0;
	/**
	 * Result of the last addChain call; clearSwapData leaves it as it is.
	 */
	private int m_swapResult = 0;
	
	// visualization of the swap region
	private boolean m_visualization = false;
	
	
	/** creates a default GeoChest TileEntity */
	public GeoChestTileEntity() {
		
	}
	
	/** creates a new GeoChest TileEntity of indicated size */
	public GeoChestTileEntity(int size) {
		m_size = size;
		// Sizes 3, 5, 7, 9 and 11 select the matching ModGeoChests block into field_145854_h; any
		// other size leaves that field as it was.
		switch(m_size) {
			case 3:
				field_145854_h = ModGeoChests.tinyGeochest;
				break;
			case 5:
				field_145854_h = ModGeoChests.smallGeochest;			
				break;
			case 7:
				field_145854_h = ModGeoChests.mediumGeochest;			
				break;
			case 9:
				field_145854_h = ModGeoChests.largeGeochest;			
				break;
			case 11:
				field_145854_h = ModGeoChests.hugeGeochest;			
				break;
		}
	}
	
	/** dynamically allocates the inventories */
	public ArrayList<GeoChestInventory> getInventories() {
		// Inventories are created only while the list is empty, so the layer count is fixed by
		// m_size at the first call, and a later change of m_size adds or removes none. With m_size
		// 0 nothing is created and an empty list comes back each time. Slots inside a layer are
		// addressed as x + y*m_size.
		if(m_inventories.size()==0) {
			for( int i=0; i<m_size; i++ ) {
				GeoChestInventory inventory = new GeoChestInventory();
				inventory.setAssociatedChest(this);
				m_inventories.add(inventory);
			}
		}
		return m_inventories;
	}
	
	/** selfish inventory setter */
	public void putInInventory(int x, int y, int layer, int blockID, int metadata, ItemStack itemStack, NBTTagCompound nbtTag) {
		// Uses m_inventories directly, so getInventories must already have created the layers.
		// Example with m_size 5: x 2, y 3 goes to slot 2 + 3*5 = 17 of that layer, and the stack,
		// NBT, block ID and metadata of that slot are overwritten together.
		int inventoryIndex = x + y * m_size;
		m_inventories.get(layer).func_70299_a(inventoryIndex, itemStack);
		m_inventories.get(layer).setInventorySlotNBT(inventoryIndex, nbtTag);
		m_inventories.get(layer).setInventoryBlockID(inventoryIndex, blockID);
		m_inventories.get(layer).setInventoryMetadata(inventoryIndex, metadata);
	}
	
	/** selfish inventory getter */
	public ItemStack getFromInventory(int x, int y, int layer ) {
		// Rebuilds a count-1 ItemStack from the stored block ID, metadata and NBT instead of
		// returning the stack set by func_70299_a, so the result matches what the placement steps
		// would put into the cube.
		int blockID = getInventories().get(layer).getBlockIDInSlot(x + y * m_size);
		int metadata = getInventories().get(layer).getMetadataInSlot(x + y * m_size);
		NBTTagCompound nbt = getInventories().get(layer).getNBTInSlot(x + y * m_size);
		ItemStack itemStack = new ItemStack(Block.func_149729_e(blockID), 1, metadata);
		itemStack.func_77982_d(nbt);
		return itemStack;
	}
	
	/** specialized inventory getter (NBT only) */
	public NBTTagCompound getNBTFromInventory(int x, int y, int layer ) {
		return getInventories().get(layer).getNBTInSlot(x + y * m_size);
	}
	
	/** specialized inventory getter (block ID only) */
	public int getBlockIDFromInventory(int x, int y, int layer ) {
		return getInventories().get(layer).getBlockIDInSlot(x + y * m_size);
	}
	
	/** specialized inventory getter (metadata only) */
	public int getMetadataFromInventory(int x, int y, int layer ) {
		return getInventories().get(layer).getMetadataInSlot(x + y * m_size);
	}
	
	/**
     * Allows the entity to update its state. Overridden in most subclasses, e.g. the mob spawner uses this to count
     * ticks and creates a new spawn inside its implementation.
     */
    public void func_145845_h() {
        super.func_145845_h();
        // Saved before lidAngle changes, so the two angles differ by at most one 0.1 step.
        prevLidAngle = lidAngle;
        float step = 0.1F;
        double soundX;
        double soundZ;

        // The open sound plays only on a tick where someone is using the chest while the angle is
        // still exactly 0, which happens once per opening because the next tick raises it to 0.1.
        if (numUsingPlayers > 0 && lidAngle == 0.0F) {
            soundX = field_145851_c + 0.5D;
            soundZ = field_145849_e + 0.5D;
            field_145850_b.func_72908_a(soundX, field_145848_d + 0.5D, soundZ, "random.chestopen", 0.5F, field_145850_b.field_73012_v.nextFloat() * 0.1F + 0.9F);
        }

        // The lid moves only while it is short of its target: up toward 1 while users are present,
        // down toward 0 when none are.
        if (numUsingPlayers == 0 && lidAngle > 0.0F || numUsingPlayers > 0 && lidAngle < 1.0F) {
            float previousAngle = lidAngle;

            if (numUsingPlayers > 0) {
                lidAngle += step;
            } else {
                lidAngle -= step;
            }

            if (lidAngle > 1.0F) {
                lidAngle = 1.0F;
            }

            final float halfway = 0.5F;

            // The close sound fires on the single tick the angle drops from 0.5 or more to below
            // 0.5, for example 0.5 to 0.4; opening never triggers it because the angle only rises
            // then.
            if (lidAngle < halfway && previousAngle >= halfway) {
                soundX = field_145851_c + 0.5D;
                soundZ = field_145849_e + 0.5D;
                field_145850_b.func_72908_a(soundX, field_145848_d + 0.5D, soundZ, "random.chestclosed", 0.5F, field_145850_b.field_73012_v.nextFloat() * 0.1F + 0.9F);
            }

            if (lidAngle < 0.0F) {
                lidAngle = 0.0F;
            }
        }
    }

    /**
     * Called when a client event is received with the event number and argument, see World.sendClientEvent
     */
    public boolean func_145842_c(int id, int value) {
        // Event id 1 carries the user count sent by openChest and closeChest; any other id goes to
        // the superclass.
        if (id == 1) {
            numUsingPlayers = value;
            return true;
        } else {
            return super.func_145842_c(id, value);
        }
    }

    public void func_145843_s() {
        // Runs the local func_145836_u hook, empty in this class, before the superclass handling.
        func_145836_u();
        super.func_145843_s();
    }

	public void func_145836_u() {
	}
	
	/** switches visualization on/off */
	public void toggleVisualization() {
		// Goes through setVisualization, so chests inside the cube switch to the same new state.
		setVisualization(!(m_visualization));
	}
	
	/** manually switches visualization on/off */
	public void setVisualization(boolean visualization) {
		// no recursion
		if( m_isSwapping ) return;
		// The guard is set before walking the cube, so a chest in the cube that in turn finds this
		// one stops at the guard instead of recursing forever.
		m_isSwapping = true;
		
		m_visualization = visualization;
		
		int i, j, k;
		m_kMin = 0;
		
		// The direction comes from the low two bits of the block metadata and overwrites any value
		// set through setCurrentDirection.
		m_swapDir = field_145850_b.func_72805_g(field_145851_c, field_145848_d, field_145849_e) & DIRECTION_MASK;
		
		// The cube starts at the chest's own y (m_kMin 0) and lies next to it on one horizontal
		// side, centred on the other axis. Example m_size 5 at x 100, z 200: EAST gives x 95..99
		// and z 198..202, WEST gives x 101..105, NORTH gives z 201..205 with x 98..102, SOUTH
		// gives z 195..199.
		switch (m_swapDir) {
		case EAST:
			m_iMin = - m_size;
			m_jMin = -(m_size-1)/2;
			break;
		case SOUTH:
			m_iMin = -(m_size-1)/2;
			m_jMin = - m_size;
			break;
		case WEST:
			m_iMin = 1;
			m_jMin = -(m_size-1)/2;
			break;
		default://NORTH:
			m_iMin = -(m_size-1)/2;
			m_jMin = 1;
			break;
		}
		
		// Every direction's mapping is a one-to-one reordering of the two horizontal indices, so
		// each cell of the cube is visited exactly once whatever the direction.
		for( i=0; i<m_size; i++ ) {
			for( j=0; j<m_size; j++ ) {
				for( k=0; k<m_size; k++ ) {
					int xOff = i;
					int zOff = j;
					int yOff = k;
					switch (m_swapDir) {
					case EAST:
						xOff = m_size - j - 1;
						zOff = m_size - i - 1;
						break;
					case SOUTH:
						xOff = i;
						zOff = m_size - j - 1;
						break;
					case WEST:
						xOff = j;
						zOff = i;
						break;
					default://NORTH:
						xOff = m_size - i - 1;
						zOff = j;
						break;
					}
					
					int x = field_145851_c + m_iMin + xOff;
					int y = field_145848_d + m_kMin + yOff;
					int z = field_145849_e + m_jMin + zOff;
					
					TileEntity uncastTileEntity = field_145850_b.func_147438_o(x,y,z);
					
					GeoChestTileEntity tileEntity = null;
					
					// Only chests receive the new state, each through its own setVisualization,
					// which spreads it further into their cubes.
					if( uncastTileEntity instanceof GeoChestTileEntity) {
						tileEntity = (GeoChestTileEntity)uncastTileEntity;
						tileEntity.setVisualization(visualization);
					}
				}
			}
		}
		m_isSwapping = false;
	}
	
	/** does the chest location display scanner shimmer anything? */
	public boolean isVisualizationOn() {
		return m_visualization;
	}
	
	/**
	 * Raises the count and sends it as event id 1, which func_145842_c stores as numUsingPlayers.
	 */
	public void openChest() {
		numUsingPlayers++;
		field_145850_b.func_147452_c(field_145851_c, field_145848_d, field_145849_e, func_145838_q(), 1, numUsingPlayers);
	}
	 
	/**
	 * Mirrors openChest with the lowered count.
	 */
	public void closeChest() {
		numUsingPlayers--;
		field_145850_b.func_147452_c(field_145851_c, field_145848_d, field_145849_e, func_145838_q(), 1, numUsingPlayers);
	}
	
	/**
	 * Usable only when the tile entity at the chest's own coordinates is this instance and
	 * func_70092_e for the block centre returns at most 64.0.
	 */
	public boolean isUseableByPlayer(EntityPlayer player) {
		return field_145850_b.func_147438_o(field_145851_c, field_145848_d, field_145849_e) != this ? false : player.func_70092_e(field_145851_c + 0.5D, field_145848_d + 0.5D, field_145849_e + 0.5D) <= 64.0D;
    }
	
	/** set original direction (but keep relative directions for chain) */
	public void setOriginalDirection(int direction ) {
		// Masks to the low two bits and sets both directions, so getRelativeDirection returns 0
		// and isAligned returns true until the two diverge.
		m_swapDir = direction & DIRECTION_MASK;
		m_prevSwapDir = direction & DIRECTION_MASK;
	}
	
	/** set current direction */
	public void setCurrentDirection(int direction ) {
		// The value lasts only until one of the methods that re-read the direction from metadata
		// runs.
		m_swapDir = direction & DIRECTION_MASK;
	}
	
	public int getCurrentDirection() {
		return m_swapDir;
	}
	
	public int getPrevDirection() {
		return m_prevSwapDir;
	}
	
	/**
	 * Computes (m_prevSwapDir - m_swapDir) mod 4 through getLocalRotation: current 1 and previous
	 * 3 give 2, current 3 and previous 0 give -3 + 4 = 1.
	 */
	public int getRelativeDirection() {
		return getLocalRotation(m_swapDir,m_prevSwapDir);
	}
	
	public boolean isAligned() {
		return m_swapDir == m_prevSwapDir;
	}
	
	/**
	 * Writes size, name, both directions and every layer's slots; func_139839-style reading is
	 * done by func_145839_a with the same layout, and func_145844_m sends this output to the other
	 * side.
	 */
	public void func_145841_b(NBTTagCompound nbtCompound) {
		super.func_145841_b(nbtCompound);
		int i,j;
		// Size and directions go in as bytes; the largest size 11 and directions 0..3 fit.
		nbtCompound.func_74774_a("GeoChestSize", (byte) m_size);
		nbtCompound.func_74778_a("Name", m_name);
		nbtCompound.func_74774_a("SwapDir", (byte) m_swapDir);
		nbtCompound.func_74774_a("PrevSwapDir", (byte) m_prevSwapDir);
		// The list is put into the compound before it is filled; layer compounds are appended to
		// it afterwards.
		NBTTagList nbtInventories = nbtCompound.func_150295_c("Inventories", 10);
    	nbtCompound.func_74782_a("Inventories", nbtInventories);
    	ArrayList<GeoChestInventory> inventoryList = getInventories();
		// separate tag for each depth slice
		for( i=0; i<inventoryList.size(); i++ ) {
			NBTTagCompound nbtInventory = new NBTTagCompound();
			nbtInventory.func_74774_a("Layer",(byte) i);
			NBTTagList nbtitems = nbtInventory.func_150295_c("Items", 10);
	    	nbtInventory.func_74782_a("Items", nbtitems);
	    	GeoChestInventory inventory = inventoryList.get(i); 
	        // separate tag for each item slot
	        for (j = 0; j < inventory.func_70302_i_(); ++j) {
	        	// Each slot gets up to three records sharing GeochestSlot and told apart by
	        	// GeochestTagType: 0 for block ID and metadata, written for every slot; 1 for the
	        	// ItemStack when there is one; 2 for the block's tile NBT when there is one. The
	        	// largest index x + y*m_size for size 11 is 10 + 10*11 = 120, which fits a signed
	        	// byte.
	        	NBTTagCompound geoNBT = new NBTTagCompound();
	        	geoNBT.func_74774_a("GeochestSlot", (byte)j);
	        	geoNBT.func_74774_a("GeochestTagType", (byte)0);
	        	geoNBT.func_74768_a("BlockID", inventory.getBlockIDInSlot(j));
	        	// Only the low 8 bits of metadata are kept; the reader applies & 255, so a value
	        	// such as 200 survives being stored as a negative byte.
	        	geoNBT.func_74774_a("Metadata", (byte)(inventory.getMetadataInSlot(j)&0xFF));
	        	nbtitems.func_74742_a(geoNBT);
	            ItemStack itemStack = inventory.func_70301_a(j);
	            if (itemStack != null ) {
	            	NBTTagCompound nbtSlot = new NBTTagCompound();
	            	nbtSlot.func_74774_a("GeochestSlot",(byte)j); 
	            	nbtSlot.func_74774_a("GeochestTagType",(byte)1); 
	            	itemStack.func_77955_b(nbtSlot);
	            	nbtitems.func_74742_a(nbtSlot);
	            }
	            NBTTagCompound blockNBT = inventory.getNBTInSlot(j);
	            // The two marker keys are added to the compound returned by getNBTInSlot, and that
	            // compound is appended, so the reader hands a tag holding both markers and the
	            // block data back to setInventorySlotNBT.
	            if (blockNBT != null ) {
	            	// mark the block tag with its slot and tag type
	            	blockNBT.func_74774_a("GeochestSlot",(byte)j);
	            	blockNBT.func_74774_a("GeochestTagType",(byte)2);
	            	nbtitems.func_74742_a(blockNBT);
	            }
	        }
	        nbtInventories.func_74742_a(nbtInventory);
		}
	}
	
	/**
	 * Loads the layout written by func_145841_b: header values first, then each layer's records by
	 * tag type.
	 */
	public void func_145839_a(NBTTagCompound nbtCompound) {

		// A null tag becomes an empty one, and missing x, y and z keys are filled from the current
		// coordinates before the superclass reads the tag.
		if( nbtCompound == null ) {
			nbtCompound = new NBTTagCompound();
		}
		
		if( !nbtCompound.func_74764_b("x") ) {
			nbtCompound.func_74768_a("x", field_145851_c);
		}
		if( !nbtCompound.func_74764_b("y") ) {
			nbtCompound.func_74768_a("y", field_145848_d);
		}
		if( !nbtCompound.func_74764_b("z") ) {
			nbtCompound.func_74768_a("z", field_145849_e);
		}

		super.func_145839_a(nbtCompound);
		int i,j;
		// m_size is read before getInventories, so a fresh instance creates the right number of
		// layers; an instance that already has layers keeps its count.
		m_size = nbtCompound.func_74771_c("GeoChestSize");
		m_name = nbtCompound.func_74779_i("Name");
		m_swapDir = nbtCompound.func_74771_c("SwapDir");
		m_prevSwapDir = nbtCompound.func_74771_c("PrevSwapDir");
		NBTTagList nbtInventories = nbtCompound.func_150295_c("Inventories", 10);
		ArrayList<GeoChestInventory> inventoryList = getInventories();
		// Layers are matched by list position i, not by the stored Layer value, so the tag must
		// not hold more layers than getInventories returned.
		for( i=0; i<nbtInventories.func_74745_c(); i++ ) {
			NBTTagCompound nbtInventory = nbtInventories.func_150305_b(i);
	    	int layer = nbtInventory.func_74771_c("Layer") & 255;
	    	NBTTagList nbtItems = nbtInventory.func_150295_c("Items", 10);
	    	GeoChestInventory inventory = inventoryList.get(i); 
	        // Stacks and slot NBT are cleared first because records of type 1 and 2 exist only for
	        // filled slots; block ID and metadata are not cleared here and are set from the type 0
	        // record written for each slot.
	        for (j = 0; j < inventory.func_70302_i_(); ++j) {
	            inventory.func_70299_a(j,null);
	            inventory.setInventorySlotNBT(j,null);
	        }
	        for (j = 0; j < nbtItems.func_74745_c(); ++j) {
	            NBTTagCompound nbtSlot = nbtItems.func_150305_b(j);
	            int slot = nbtSlot.func_74771_c("GeochestSlot") & 255;
	            int tagType = nbtSlot.func_74771_c("GeochestTagType") & 255;
	            // Records with any other tag type are skipped.
	            switch( tagType ) {
	            case 0:
	            	int blockID = nbtSlot.func_74762_e("BlockID");
	            	int metadata = nbtSlot.func_74771_c("Metadata") & 255;
	            	inventory.setInventoryBlockID(slot, blockID);
	            	inventory.setInventoryMetadata(slot, metadata);
	            	break;
	            case 1:
	            	inventory.func_70299_a(slot, ItemStack.func_77949_a(nbtSlot));
	            	break;
	            case 2:
	            	// The stored compound still carries GeochestSlot and GeochestTagType next to
	            	// the block's own data.
	            	inventory.setInventorySlotNBT(slot, nbtSlot);
	            	break;
	            }
	        }
		}
		
	}
	
	/**
	 * Packs the full state written by func_145841_b into an update packet with action 1;
	 * onDataPacket passes the packet's tag back through func_145839_a, so the receiving side
	 * rebuilds the same name, directions and inventories.
	 */
	public Packet func_145844_m() {
        NBTTagCompound nbtTag = new NBTTagCompound();
        func_145841_b(nbtTag);
        return new S35PacketUpdateTileEntity(field_145851_c, field_145848_d, field_145849_e, 1, nbtTag);
    }

	@Override
    public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity packet)  {
        func_145839_a(packet.func_148857_g());
    }
	
	// blocks that must be placed after their neighbours when swapping out
	private boolean isAttach( int blockID ) {
		// Compares the block ID with a fixed set of Blocks constants. A match makes
		// clearBlocksSwappingIn remove the block in its first pass, before other blocks, and makes
		// addAttachBlocksSwappingOut place it only after addNonAttachBlocksSwappingOut has placed
		// all the others.
		if(blockID==Block.func_149682_b(Blocks.field_150351_n)||blockID==Block.func_149682_b(Blocks.field_150354_m)||
        		blockID==Block.func_149682_b(Blocks.field_150467_bQ)||blockID==Block.func_149682_b(Blocks.field_150380_bt)) {
        	return true;
		}
		else if (blockID==Block.func_149682_b(Blocks.field_150355_j) || blockID==Block.func_149682_b(Blocks.field_150358_i)
				 || blockID==Block.func_149682_b(Blocks.field_150353_l) || blockID==Block.func_149682_b(Blocks.field_150356_k)) {
			return true;
		}
		else if (blockID==Block.func_149682_b(Blocks.field_150478_aa)||blockID==Block.func_149682_b(Blocks.field_150429_aA)||blockID==Block.func_149682_b(Blocks.field_150437_az)) {
			return true;
		}
		else if (blockID==Block.func_149682_b(Blocks.field_150468_ap) || blockID==Block.func_149682_b(Blocks.field_150472_an)||
				blockID==Block.func_149682_b(Blocks.field_150444_as)||blockID==Block.func_149682_b(Blocks.field_150415_aT)||
				blockID==Block.func_149682_b(Blocks.field_150466_ao)||blockID==Block.func_149682_b(Blocks.field_150454_av)) {
			return true;
		}
		else if (blockID==Block.func_149682_b(Blocks.field_150464_aj)||blockID==Block.func_149682_b(Blocks.field_150394_bc) ||
		 blockID==Block.func_149682_b(Blocks.field_150393_bb) ||blockID==Block.func_149682_b(Blocks.field_150459_bM) ||
		 blockID==Block.func_149682_b(Blocks.field_150469_bN)) {
			return true;
		}
		else if(blockID==Block.func_149682_b(Blocks.field_150434_aF) ||blockID==Block.func_149682_b(Blocks.field_150436_aH)||
				blockID==Block.func_149682_b(Blocks.field_150392_bi) ||blockID==Block.func_149682_b(Blocks.field_150345_g)||
				blockID==Block.func_149682_b(Blocks.field_150330_I) ||blockID==Block.func_149682_b(Blocks.field_150375_by)||
				blockID==Block.func_149682_b(Blocks.field_150395_bd)||blockID==Block.func_149682_b(Blocks.field_150388_bm)) {
			return true;
		}
		else if(blockID==Block.func_149682_b(Blocks.field_150338_P)||blockID==Block.func_149682_b(Blocks.field_150337_Q)||
				blockID==Block.func_149682_b(Blocks.field_150328_O)||blockID==Block.func_149682_b(Blocks.field_150327_N)||
				blockID==Block.func_149682_b(Blocks.field_150398_cm)||blockID==Block.func_149682_b(Blocks.field_150349_c)||
				blockID==Block.func_149682_b(Blocks.field_150329_H)||blockID==Block.func_149682_b(Blocks.field_150457_bL)) {
			return true;
		}
		else if(blockID==Block.func_149682_b(Blocks.field_150326_M)) {
			return true;
		}
		else if (blockID==Block.func_149682_b(Blocks.field_150442_at) ||blockID==Block.func_149682_b(Blocks.field_150471_bO)||
				blockID==Block.func_149682_b(Blocks.field_150430_aB) ||blockID==Block.func_149682_b(Blocks.field_150452_aw)||
				blockID==Block.func_149682_b(Blocks.field_150456_au) ||blockID==Block.func_149682_b(Blocks.field_150445_bS)||
				blockID==Block.func_149682_b(Blocks.field_150443_bT)) {
			return true;
		}
		else if(blockID==Block.func_149682_b(Blocks.field_150488_af) ||blockID==Block.func_149682_b(Blocks.field_150413_aR)||
				blockID==Block.func_149682_b(Blocks.field_150416_aS) ||blockID==Block.func_149682_b(Blocks.field_150441_bU)||
				blockID==Block.func_149682_b(Blocks.field_150455_bV))
		{
			return true;
		}
		else if(blockID==Block.func_149682_b(Blocks.field_150448_aq) ||blockID==Block.func_149682_b(Blocks.field_150318_D)||
				blockID==Block.func_149682_b(Blocks.field_150408_cc) ||blockID==Block.func_149682_b(Blocks.field_150319_E))
		{
			return true;
		}
		else if(blockID==Block.func_149682_b(Blocks.field_150479_bC) ||blockID==Block.func_149682_b(Blocks.field_150473_bD))
		{
			return true;
		}
		else if(blockID==Block.func_149682_b(Blocks.field_150404_cg) ||blockID==Block.func_149682_b(Blocks.field_150433_aE)||
				blockID==Block.func_149682_b(Blocks.field_150480_ab) ||blockID==Block.func_149682_b(Blocks.field_150427_aO)||
				blockID==Block.func_149682_b(Blocks.field_150384_bq))
			{
			return true;
		}
		return false;
		
	}
	
	/**
	 * Converts world metadata into the chest-relative form kept in a slot. Types in the
	 * table-plus-turn branches first map metadata so its low two bits hold a direction 0..3, then
	 * subtract parentRotation from those bits. The getLocal*Rotation types apply the turn
	 * themselves, and IDs not listed keep their metadata. Example: metadata 0 for
	 * Blocks.field_150478_aa becomes 4, and with parentRotation EAST the low bits become (0 - 1)
	 * mod 4 = 3, giving 7.
	 */
	private int localizeRotation(int blockID, int metadata, int parentRotation ) {
		boolean applyGeneralRotation = false;
		if( blockID==Block.func_149682_b(ModGeoChests.tinyGeochest) ||blockID==Block.func_149682_b(ModGeoChests.smallGeochest)||
				blockID==Block.func_149682_b(ModGeoChests.mediumGeochest) ||blockID==Block.func_149682_b(ModGeoChests.largeGeochest)||
				blockID==Block.func_149682_b(ModGeoChests.hugeGeochest)) 
			{
			applyGeneralRotation = true;
        }
		else if (blockID==Block.func_149682_b(Blocks.field_150478_aa) ||blockID==Block.func_149682_b(Blocks.field_150429_aA)||
				blockID==Block.func_149682_b(Blocks.field_150437_az)) {
			metadata = torchToGeoRotation(metadata);
			applyGeneralRotation = true;
        }
		else if (blockID==Block.func_149682_b(Blocks.field_150468_ap) ||blockID==Block.func_149682_b(Blocks.field_150444_as)||
                blockID==Block.func_149682_b(Blocks.field_150460_al) ||blockID==Block.func_149682_b(Blocks.field_150470_am)||
                blockID==Block.func_149682_b(Blocks.field_150486_ae) ||blockID==Block.func_149682_b(Blocks.field_150477_bB)||
                blockID==Block.func_149682_b(Blocks.field_150447_bR))
			{
			metadata = ladderToGeoRotation(metadata);
			applyGeneralRotation = true; 
		}
		else if (blockID==Block.func_149682_b(Blocks.field_150367_z) ||blockID==Block.func_149682_b(Blocks.field_150409_cd)||
				blockID==Block.func_149682_b(Blocks.field_150438_bZ)) 
			{
			metadata = dispenserToGeoRotation(metadata);
			applyGeneralRotation = true;
		}
		else if( blockID==Block.func_149682_b(Blocks.field_150472_an) ) {
			metadata = signPostToGeoRotation(metadata);
			applyGeneralRotation = true;
		}
		else if(blockID==Block.func_149682_b(Blocks.field_150389_bf) ||blockID==Block.func_149682_b(Blocks.field_150446_ar)||
                blockID==Block.func_149682_b(Blocks.field_150387_bl) ||blockID==Block.func_149682_b(Blocks.field_150370_cb)||
                blockID==Block.func_149682_b(Blocks.field_150372_bz) ||blockID==Block.func_149682_b(Blocks.field_150390_bg)||
                blockID==Block.func_149682_b(Blocks.field_150487_bG) ||blockID==Block.func_149682_b(Blocks.field_150481_bH)||
                blockID==Block.func_149682_b(Blocks.field_150476_ad) ||blockID==Block.func_149682_b(Blocks.field_150485_bF)||
                blockID==Block.func_149682_b(Blocks.field_150400_ck) ||blockID==Block.func_149682_b(Blocks.field_150401_cl)) {
			metadata = stairsToGeoRotation(metadata);
			applyGeneralRotation = true;
		}
		else if(blockID==Block.func_149682_b(Blocks.field_150471_bO) ||blockID==Block.func_149682_b(Blocks.field_150430_aB)) {
			metadata = buttonToGeoRotation(metadata);
			applyGeneralRotation = true;
		}
		else if(blockID==Block.func_149682_b(Blocks.field_150364_r) ||blockID==Block.func_149682_b(Blocks.field_150363_s)||
                blockID==Block.func_149682_b(Blocks.field_150407_cf)) {
			metadata = getLocalWoodRotation(parentRotation,metadata);
			applyGeneralRotation = false;
		}
		else if(blockID==Block.func_149682_b(Blocks.field_150371_ca)) {
			metadata = getLocalPillarRotation(parentRotation,metadata);
			applyGeneralRotation = false;
		}
		else if( blockID==Block.func_149682_b(Blocks.field_150427_aO) ) {
			metadata = getLocalPortalRotation(parentRotation,metadata);
			applyGeneralRotation = false;
		}
		else if( blockID==Block.func_149682_b(Blocks.field_150423_aK) ||blockID==Block.func_149682_b(Blocks.field_150428_aP)||
                blockID==Block.func_149682_b(Blocks.field_150396_be) ||blockID==Block.func_149682_b(Blocks.field_150378_br)||
                blockID==Block.func_149682_b(Blocks.field_150479_bC)) {
			metadata = pumpkinToGeoRotation(metadata);
			applyGeneralRotation = true;
		}
		else if( blockID==Block.func_149682_b(Blocks.field_150324_C) ) {
			metadata = pumpkinToGeoRotation(metadata);
			// Bit 4 is dropped after the table lookup, so it is not stored, and globalizeRotation
			// has nothing to restore it from.
			metadata &= ~4;
			applyGeneralRotation = true;
		}
		else if( blockID==Block.func_149682_b(Blocks.field_150415_aT) ) {
			metadata = trapdoorToGeoRotation(metadata);
			applyGeneralRotation = true;
		}
		else if( blockID==Block.func_149682_b(Blocks.field_150466_ao) ||blockID==Block.func_149682_b(Blocks.field_150454_av)) {
			metadata = getLocalDoorRotation(parentRotation,metadata);
			applyGeneralRotation = false;
		}
		else if( blockID==Block.func_149682_b(Blocks.field_150442_at) ) {
			metadata = getLocalLeverRotation(parentRotation,metadata);
			applyGeneralRotation = false;
		}
		else if( blockID==Block.func_149682_b(Blocks.field_150420_aW) ||blockID==Block.func_149682_b(Blocks.field_150419_aX)) {
			metadata = getLocalHugeMushroomRotation(parentRotation,metadata);
			applyGeneralRotation = false;
		}
		else if( blockID==Block.func_149682_b(Blocks.field_150331_J) ||
				 blockID==Block.func_149682_b(Blocks.field_150320_F) ||
				 blockID==Block.func_149682_b(Blocks.field_150326_M) ) {
			metadata = getLocalPistonRotation(parentRotation,metadata);
			applyGeneralRotation = false;
		}
		else if(blockID==Block.func_149682_b(Blocks.field_150413_aR) ||blockID==Block.func_149682_b(Blocks.field_150416_aS)||
                blockID==Block.func_149682_b(Blocks.field_150441_bU) ||blockID==Block.func_149682_b(Blocks.field_150455_bV)||
                blockID==Block.func_149682_b(Blocks.field_150375_by)) {
			metadata = redstoneRepeaterToGeoRotation(metadata);
			applyGeneralRotation = true;
		}
		else if( blockID==Block.func_149682_b(Blocks.field_150467_bQ) ) {
			metadata = anvilToGeoRotation(metadata);
			applyGeneralRotation = true;
		}
		else if( blockID==Block.func_149682_b(Blocks.field_150448_aq) ) {
			metadata = railToGeoRotation(metadata);
			applyGeneralRotation = true;
		}
		else if(blockID==Block.func_149682_b(Blocks.field_150318_D) ||blockID==Block.func_149682_b(Blocks.field_150408_cc)||
                blockID==Block.func_149682_b(Blocks.field_150319_E)) {
			metadata = poweredRailToGeoRotation(metadata);
			applyGeneralRotation = true;
		}
		else if( blockID==Block.func_149682_b(Blocks.field_150465_bP) ) {
			metadata = headToGeoRotation(metadata);
			applyGeneralRotation = true;
		}
		else if( blockID==Block.func_149682_b(Blocks.field_150395_bd) ) {
			metadata = getLocalVineRotation(parentRotation,metadata);
			applyGeneralRotation = false;
		}
		// Only the low two bits are turned; higher bits such as 4 or 8 pass through unchanged.
		if( applyGeneralRotation ) {
            int localRotation = getLocalRotation(parentRotation, metadata&3);
            return (metadata&~3) | localRotation;
        }
        return metadata;
	}
	
	/**
	 * Turns stored metadata back into world metadata for the direction the chest faces now.
	 * Table-plus-turn types add parentRotation to the low two bits mod 4 and then map through the
	 * matching geoTo* table; the getGlobal*Rotation types turn internally. Example continuing the
	 * one in localizeRotation: 7 with EAST gives low bits (3 + 1) mod 4 = 0, value 4, and
	 * geoToTorchRotation returns 0. Placed with a different parentRotation, the block comes out
	 * turned by the difference.
	 */
	private int globalizeRotation(int blockID, int metadata, int parentRotation ) {
		// Computed for every block ID but used only by branches that pass it into a geoTo* table.
		int globalRotation = getGlobalRotation(parentRotation,metadata&3);
		if( blockID==Block.func_149682_b(ModGeoChests.tinyGeochest) ||blockID==Block.func_149682_b(ModGeoChests.smallGeochest)||
    		    blockID==Block.func_149682_b(ModGeoChests.mediumGeochest) ||blockID==Block.func_149682_b(ModGeoChests.largeGeochest)||
    		    blockID==Block.func_149682_b(ModGeoChests.hugeGeochest)) 
			{
	        metadata = (metadata&~3)|globalRotation;
		}
		else if (blockID==Block.func_149682_b(Blocks.field_150478_aa) ||blockID==Block.func_149682_b(Blocks.field_150429_aA)||
				blockID==Block.func_149682_b(Blocks.field_150437_az)) {
			metadata = geoToTorchRotation((metadata&~3)|globalRotation);
        }
		else if (blockID==Block.func_149682_b(Blocks.field_150468_ap) ||blockID==Block.func_149682_b(Blocks.field_150444_as)||
                blockID==Block.func_149682_b(Blocks.field_150460_al) ||blockID==Block.func_149682_b(Blocks.field_150470_am)||
                blockID==Block.func_149682_b(Blocks.field_150486_ae) ||blockID==Block.func_149682_b(Blocks.field_150477_bB)||
                blockID==Block.func_149682_b(Blocks.field_150447_bR)) {
			metadata = geoToLadderRotation((metadata&~3)|globalRotation);
		}
		else if (blockID==Block.func_149682_b(Blocks.field_150367_z) ||blockID==Block.func_149682_b(Blocks.field_150409_cd)||
				blockID==Block.func_149682_b(Blocks.field_150438_bZ)) {
			metadata = geoToDispenserRotation((metadata&~3)|globalRotation);
		}
		else if( blockID==Block.func_149682_b(Blocks.field_150472_an) ) {
			metadata = geoToSignPostRotation((metadata&~3)|globalRotation);
		}
		else if( blockID==Block.func_149682_b(Blocks.field_150389_bf) ||blockID==Block.func_149682_b(Blocks.field_150446_ar)||
                blockID==Block.func_149682_b(Blocks.field_150387_bl) ||blockID==Block.func_149682_b(Blocks.field_150370_cb)||
                blockID==Block.func_149682_b(Blocks.field_150372_bz) ||blockID==Block.func_149682_b(Blocks.field_150390_bg)||
                blockID==Block.func_149682_b(Blocks.field_150487_bG) ||blockID==Block.func_149682_b(Blocks.field_150481_bH)||
                blockID==Block.func_149682_b(Blocks.field_150476_ad) ||blockID==Block.func_149682_b(Blocks.field_150485_bF)||
                blockID==Block.func_149682_b(Blocks.field_150400_ck) ||blockID==Block.func_149682_b(Blocks.field_150401_cl))
			{
			metadata = geoToStairsRotation((metadata&~3)|globalRotation);
		}
		else if(blockID==Block.func_149682_b(Blocks.field_150471_bO) ||blockID==Block.func_149682_b(Blocks.field_150430_aB)) {
			metadata = geoToButtonRotation((metadata&~3)|globalRotation);
		}
		else if(blockID==Block.func_149682_b(Blocks.field_150364_r) ||blockID==Block.func_149682_b(Blocks.field_150363_s)||
                blockID==Block.func_149682_b(Blocks.field_150407_cf)) {
			metadata = getGlobalWoodRotation(parentRotation,metadata);
		}
		else if(blockID==Block.func_149682_b(Blocks.field_150371_ca)) {
			metadata = getGlobalPillarRotation(parentRotation,metadata);
		}
		else if( blockID==Block.func_149682_b(Blocks.field_150427_aO) ) {
			metadata = getGlobalPortalRotation(parentRotation,metadata);
		}
		else if( blockID==Block.func_149682_b(Blocks.field_150423_aK) ||blockID==Block.func_149682_b(Blocks.field_150428_aP)||
                blockID==Block.func_149682_b(Blocks.field_150396_be) ||blockID==Block.func_149682_b(Blocks.field_150378_br)||
                blockID==Block.func_149682_b(Blocks.field_150479_bC)) {
			metadata = geoToPumpkinRotation((metadata&~3)|globalRotation);
		}
		else if( blockID==Block.func_149682_b(Blocks.field_150324_C) ) {
			metadata = geoToPumpkinRotation((metadata&~3)|globalRotation);
		}
		else if( blockID==Block.func_149682_b(Blocks.field_150415_aT) ) {
			metadata = geoToTrapdoorRotation((metadata&~3)|globalRotation);
		}
		else if( blockID==Block.func_149682_b(Blocks.field_150466_ao) ||blockID==Block.func_149682_b(Blocks.field_150454_av)) {
			metadata = getGlobalDoorRotation(parentRotation,metadata);
		}
		else if( blockID==Block.func_149682_b(Blocks.field_150442_at) ) {
			metadata = getGlobalLeverRotation(parentRotation,metadata);
		}
		else if( blockID==Block.func_149682_b(Blocks.field_150420_aW) ||blockID==Block.func_149682_b(Blocks.field_150419_aX)) {
			metadata = getGlobalHugeMushroomRotation(parentRotation,metadata);
		}
		else if( blockID==Block.func_149682_b(Blocks.field_150331_J) ||
				 blockID==Block.func_149682_b(Blocks.field_150320_F) ||
				 blockID==Block.func_149682_b(Blocks.field_150326_M) ) {
			metadata = getGlobalPistonRotation(parentRotation,metadata);
		}
		else if(blockID==Block.func_149682_b(Blocks.field_150413_aR) ||blockID==Block.func_149682_b(Blocks.field_150416_aS)||
                blockID==Block.func_149682_b(Blocks.field_150441_bU) ||blockID==Block.func_149682_b(Blocks.field_150455_bV)||
                blockID==Block.func_149682_b(Blocks.field_150375_by)) {
			metadata = geoToRedstoneRepeaterRotation((metadata&~3)|globalRotation);
		}
		else if( blockID==Block.func_149682_b(Blocks.field_150467_bQ) ) {
			metadata = geoToAnvilRotation((metadata&~3)|globalRotation);
		}
		else if( blockID==Block.func_149682_b(Blocks.field_150448_aq) ) {
			metadata = geoToRailRotation((metadata&~3)|globalRotation);
		}
		else if(blockID==Block.func_149682_b(Blocks.field_150318_D) ||blockID==Block.func_149682_b(Blocks.field_150408_cc)||
                blockID==Block.func_149682_b(Blocks.field_150319_E)) {
			metadata = geoToPoweredRailRotation((metadata&~3)|globalRotation);
		}
		else if( blockID==Block.func_149682_b(Blocks.field_150465_bP) ) {
			metadata = geoToHeadRotation((metadata&~3)|globalRotation);
		}
		else if( blockID==Block.func_149682_b(Blocks.field_150395_bd) ) {
			metadata = getGlobalVineRotation(parentRotation,metadata);
		}
		return metadata;
	}
	
	/**
	 * Returns true when the cube, or the cube of any chest found inside it, holds a tile entity
	 * that is not a GeoChestTileEntity and whose class name does not start with
	 * net.minecraft.tileentity. A chest already inside this check, or inside a swap, has
	 * m_isSwapping set and answers false, which ends cycles between chests in each other's cubes.
	 * The walk uses unrotated offsets, which cover the same cells as the rotated walks.
	 */
	public boolean ContainsUnknownBlocks() {
		int i, j, k;
		// m_isSwapping guard stops the check when chests sit in each other's regions.
		if( m_isSwapping ) return false;
		m_isSwapping = true;
		
		m_kMin = 0;
		m_swapDir = field_145850_b.func_72805_g(field_145851_c, field_145848_d, field_145849_e) & DIRECTION_MASK;
		
		switch (m_swapDir) {
		case EAST:
			m_iMin = - m_size;
			m_jMin = -(m_size-1)/2;
			break;
		case SOUTH:
			m_iMin = -(m_size-1)/2;
			m_jMin = - m_size;
			break;
		case WEST:
			m_iMin = 1;
			m_jMin = -(m_size-1)/2;
			break;
		default://case NORTH:
			m_iMin = -(m_size-1)/2;
			m_jMin = 1;
			break;
		}
		
		// look for tile entities that are neither vanilla nor GeoChests
		for( i=0; i<m_size; i++ ) {
			for( j=0; j<m_size; j++ ) {
				for( k=0; k<m_size; k++ ) {
					int x = field_145851_c + m_iMin + i;
					int y = field_145848_d + m_kMin + k;
					int z = field_145849_e + m_jMin + j;
					TileEntity tileEntity = field_145850_b.func_147438_o(x,y,z);
					if( tileEntity!=null ) {
						if( tileEntity instanceof GeoChestTileEntity ) {
							GeoChestTileEntity geoChestTileEntity = (GeoChestTileEntity)tileEntity;
							if( geoChestTileEntity.ContainsUnknownBlocks() ) {
								// The guard is cleared on every return path so the chest can be
								// checked or swapped again later.
								m_isSwapping = false;
								return true;
							}
						}
						else if( !tileEntity.getClass().getName().startsWith("net.minecraft.tileentity") ) {
							m_isSwapping = false;
							return true;
						}
					}
				}
			}
		}
		m_isSwapping = false;
		return false;
	}
		
	/** swap the contents of this GeoChest with contents of the 3D area it is surrounded by */
	public void swap(int swapType, EntityPlayer player) {
		// Does nothing when field_145850_b.field_72995_K is set.
		if( field_145850_b.field_72995_K ) {
			return;
		}
		// first, scan
		ArrayList<Range3D> exclude = new ArrayList<Range3D>();
		// Scan pass: with scanOnly true, this and the chained chests inside the cube are measured
		// and totalled into m_swapResult, but nothing is swapped and no tile entity is reset.
		// Chests that would only appear by being placed from the inventory are not part of this
		// total.
		calculateBlocksToSwap(swapType,exclude,true);
		// Discards the scan's lists before the real pass; m_swapResult is not touched by the
		// clear, so it can be tested next.
		clearSwapData();
		
		// abort if we are not allowed to do this swap
		if( m_swapResult!=SUCCESS ) {
			ChatComponentText msg = null;
			// Example: FAIL_TOO_WIDE, FAIL_TOO_HIGH and FAIL_TOO_DEEP all print the configured
			// MAX_SIZE_IN_CHAIN three times as NxNxN, and codes outside the list get the generic
			// text.
			switch(m_swapResult) {
			case FAIL_TOO_MANY_CHESTS:
				msg = new ChatComponentText("Too many chests to swap!  Max = ");
				msg.func_150258_a(Integer.valueOf(ModGeoChests.MAX_CHESTS_IN_CHAIN).toString());
				break;
			case FAIL_TOO_MANY_BLOCKS:
				msg = new ChatComponentText("Too many blocks to swap!  Max = ");
				msg.func_150258_a(Integer.valueOf(ModGeoChests.MAX_BLOCKS_IN_CHAIN).toString());
				break;
			case FAIL_TOO_WIDE:
			case FAIL_TOO_HIGH:
			case FAIL_TOO_DEEP:
				msg = new ChatComponentText("Too large an area to swap!  Max = ");
				String sizeString = Integer.valueOf(ModGeoChests.MAX_SIZE_IN_CHAIN).toString();
				msg.func_150258_a(sizeString+"x"+sizeString+"x"+sizeString);
				break;
			case FAIL_NBT_TOO_LARGE:
				msg = new ChatComponentText("Too complex to swap!  Max = ");
				String nbtString = Integer.valueOf(ModGeoChests.MAX_NBT_IN_CHAIN).toString();
				msg.func_150258_a(nbtString+" bytes");
				break;
			default:
				msg = new ChatComponentText("Cannot swap!  Unknown error.");
			}
			// Without a player the failed swap ends silently.
			if( player!=null ) {
				player.func_145747_a(msg);
			}
			return;
		}
		
		// Now for the real thing
		// calculate as before
		exclude = new ArrayList<Range3D>();
		// Real pass: the same measurement, but each chained chest inside the cube swaps at once,
		// and tile entities read here are reset after their NBT is captured; the m_swapResult it
		// produces is not consulted.
		calculateBlocksToSwap(swapType,exclude,false);
		// clear blocks in the spaces we swap into
		clearBlocksSwappingIn();
		// Outgoing blocks are placed only after clearBlocksSwappingIn has emptied the incoming
		// cells, which may be the same positions. Non-attach blocks go before attach blocks so
		// supports exist. populateInventory comes last because it overwrites the slots that both
		// placement steps read.
		addNonAttachBlocksSwappingOut();
		addAttachBlocksSwappingOut();
		populateInventory();
		// Updates the cube with a one-cell border, then the chained chests, and finally clears the
		// swap data and the guard.
		forceUpdateAffectedRegion(false);
		// Remembers the direction this swap used, so getRelativeDirection and isAligned compare
		// later turns against it.
		m_prevSwapDir = m_swapDir;
	}
	
	/**
	 * Measures this chest's cube for a parent that found it inside its own cube, then adds this
	 * cube and this chest's position to m_childExclude and hands that list back through the
	 * ChainInfo. The parent can then keep later siblings out of them. The returned m_chainInfo
	 * already includes this chest's own chained chests.
	 */
	private ChainInfo calculateSwapChainIn(int swapType, ArrayList<Range3D> exclude, boolean scanOnly) {
		calculateBlocksToSwap(swapType,exclude,scanOnly);
		// add own region and own position to child exclude
		m_childExclude.add(new Range3D(field_145851_c+m_iMin,field_145848_d+m_kMin,field_145849_e+m_jMin,
				field_145851_c+m_iMin+m_size-1,field_145848_d+m_kMin+m_size-1,field_145849_e+m_jMin+m_size-1));
		m_childExclude.add(new Range3D(field_145851_c,field_145848_d,field_145849_e,
				field_145851_c,field_145848_d,field_145849_e));
		m_chainInfo.m_childExclude = m_childExclude;
		return m_chainInfo;
	}
	
	/**
	 * Carries out an in-chain chest's swap with the data left by calculateSwapChainIn. Unlike
	 * swap, it runs no forceUpdateAffectedRegion, which the parent does later through
	 * m_geoChestsChainIn, and it leaves m_prevSwapDir unchanged.
	 */
	private void swapChainIn() {
		clearBlocksSwappingIn();
		addNonAttachBlocksSwappingOut();
		addAttachBlocksSwappingOut();
		populateInventory();
	}
	
	/**
	 * For a chest just placed from a parent's inventory: measures and clears its cube and places
	 * its non-attach blocks, leaving attach blocks and the refill to swapChainOutAttach. The split
	 * lets every non-attach block along the chain be placed before any attach block.
	 */
	private ChainInfo swapChainOutNonAttach(int swapType,ArrayList<Range3D> exclude) {
		calculateBlocksToSwap(swapType,exclude,false);
		clearBlocksSwappingIn();
		addNonAttachBlocksSwappingOut();
		// add own region and own position to child exclude
		m_childExclude.add(new Range3D(field_145851_c+m_iMin,field_145848_d+m_kMin,field_145849_e+m_jMin,
				field_145851_c+m_iMin+m_size-1,field_145848_d+m_kMin+m_size-1,field_145849_e+m_jMin+m_size-1));
		m_childExclude.add(new Range3D(field_145851_c,field_145848_d,field_145849_e,
				field_145851_c,field_145848_d,field_145849_e));
		m_chainInfo.m_childExclude = m_childExclude;
		return m_chainInfo;
	}
	
	/**
	 * Second half of the out-chain swap; it must follow swapChainOutNonAttach on the same chest
	 * because it reads the lists that call filled.
	 */
	private void swapChainOutAttach() {
		addAttachBlocksSwappingOut();
		populateInventory();
	}
	
	// Must be called when preparing to swap contents with adjacent 3D space or when scanning to abort swap if
	// there are too many chains or too huge an area - side effect is that error codes are set and chain data
	// gets collected in m_chainInfo
	// Swap types:
	// 2     - swap only where both the space and the inventory slot hold a block
	// 3     - take in only where the inventory slot is empty or holds geodite
	// 4     - put out only where the space is air or geodite
	// other - swap everything
	private void calculateBlocksToSwap(int swapType, ArrayList<Range3D> exclude, boolean scanOnly) {
		
		// make sure I didn't call swap recursively
		if( m_isSwapping ) {
			// Leaves every field as the earlier call set it, including m_chainInfo.
			return;
		}
		m_isSwapping = true;
		
		// let's initialize all the stuff we need
		m_swapResult = SUCCESS;
		int nbtSize = 0;
		int i, j, k;
		GeoChest geoChestBlock = (GeoChest)field_145854_h;
		m_swapType = swapType;
		m_exclude = exclude;
		// New lists are made on each call and the old ones are not cleared, so a ChainInfo that
		// still refers to an earlier m_childExclude keeps its contents.
		m_childExclude = new ArrayList<Range3D>();
		m_chainInfo = null;
		
		m_itemStacksTemp = new ArrayList<ItemStack>();
		m_itemNBTTemp = new ArrayList<NBTTagCompound>();
		m_itemBlockID = new ArrayList<Integer>();
		m_itemMetadata = new ArrayList<Integer>();
		m_pointsInTemp = new ArrayList<Point3D>();
		m_pointsOutTemp = new ArrayList<Point3D>();
		m_geoChestsChainIn = new ArrayList<GeoChestTileEntity>();
		m_geoChestsChainOut = new ArrayList<GeoChestTileEntity>();
		
		m_kMin = 0;
		
		m_swapDir = field_145850_b.func_72805_g(field_145851_c, field_145848_d, field_145849_e) & DIRECTION_MASK;
		
		// find range of cubes to save based on facing direction of block
		switch (m_swapDir) {
		case EAST:
			m_iMin = - m_size;
			m_jMin = -(m_size-1)/2;
			break;
		case SOUTH:
			m_iMin = -(m_size-1)/2;
			m_jMin = - m_size;
			break;
		case WEST:
			m_iMin = 1;
			m_jMin = -(m_size-1)/2;
			break;
		default://case NORTH:
			m_iMin = -(m_size-1)/2;
			m_jMin = 1;
			break;
		}
		
		// first pass - find chained geochests and collect their chain data
		for( i=0; i<m_size; i++ ) {
			for( j=0; j<m_size; j++ ) {
				for( k=0; k<m_size; k++ ) {
					int xOff = i;
					int zOff = j;
					int yOff = k;
					switch (m_swapDir) {
					case EAST:
						// The loop indices are chest-relative and the switch turns them into world
						// offsets; because i and j later address the slot, this mapping decides
						// which slot each cell uses. Example m_size 3 facing NORTH: i 0, j 0 lands
						// at xOff 2, zOff 0.
						xOff = m_size - j - 1;
						zOff = m_size - i - 1;
						break;
					case SOUTH:
						xOff = i;
						zOff = m_size - j - 1;
						break;
					case WEST:
						xOff = j;
						zOff = i;
						break;
					default://NORTH:
						xOff = m_size - i - 1;
						zOff = j;
						break;
					}
					
					int x = field_145851_c + m_iMin + xOff;
					int y = field_145848_d + m_kMin + yOff;
					int z = field_145849_e + m_jMin + zOff;
					
					TileEntity uncastTileEntity = field_145850_b.func_147438_o(x,y,z);
					
					GeoChestTileEntity tileEntity = null;
					
					// First pass: each chest in the cube outside the exclusions is measured
					// through calculateSwapChainIn and, on a real pass, swapped at once, so its
					// own cube is already exchanged before the second pass reads this cube.
					if( uncastTileEntity instanceof GeoChestTileEntity) {
						
						// chests must not be in excluded range
						boolean excluded = false;
						for( int e=0; e<exclude.size(); e++ ) {
							if( exclude.get(e).inRange(x,y,z) ) {
								excluded = true;
								break;
							}
						}
						
						if( !excluded ) {
							
							tileEntity = (GeoChestTileEntity)uncastTileEntity;
							// The child's list holds this call's exclusions, the areas earlier
							// children covered, this cube and this chest's position. The child
							// therefore neither chains into nor swaps cells in any of those.
							ArrayList<Range3D> subexclude = new ArrayList<Range3D>();
							subexclude.addAll(exclude);
							subexclude.addAll(m_childExclude);
							// subexclude self so neighbors won't chain swap with me
							subexclude.add(new Range3D(field_145851_c+m_iMin,field_145848_d+m_kMin,field_145849_e+m_jMin,
									field_145851_c+m_iMin+m_size-1,field_145848_d+m_kMin+m_size-1,field_145849_e+m_jMin+m_size-1));
							// also subexclude own position
							subexclude.add(new Range3D(field_145851_c,field_145848_d,field_145849_e,
									field_145851_c,field_145848_d,field_145849_e));
							ChainInfo subChainInfo = tileEntity.calculateSwapChainIn(swapType,subexclude,scanOnly);
							if( !scanOnly ) {
								tileEntity.swapChainIn();
							}
							// The first child's ChainInfo becomes this chest's m_chainInfo object;
							// later ones are merged into it, and each merge overwrites
							// m_swapResult with its code.
							m_childExclude.addAll(subChainInfo.m_childExclude);
							if( m_chainInfo==null ) {
								m_chainInfo = subChainInfo;
							}
							else {
								m_swapResult = m_chainInfo.addChain(subChainInfo);
							}
							m_geoChestsChainIn.add(tileEntity);
						}
					}
				}
			}
		}
		// second pass - collect the blocks to swap
		for (i = 0; i < m_size; i++) {
			for (j = 0; j < m_size; j++) {
				for (k = 0; k < m_size; k++) {
					
					int xOff = i;
					int zOff = j;
					int yOff = k;
					switch (m_swapDir) {
					case EAST:
						xOff = m_size - j - 1;
						zOff = m_size - i - 1;
						break;
					case SOUTH:
						xOff = i;
						zOff = m_size - j - 1;
						break;
					case WEST:
						xOff = j;
						zOff = i;
						break;
					default://NORTH:
						xOff = m_size - i - 1;
						zOff = j;
						break;
					}
					
					int x = field_145851_c + m_iMin + xOff;
					int y = field_145848_d + m_kMin + yOff;
					int z = field_145849_e + m_jMin + zOff;
					
					// Only the caller's exclude list is tested here; m_childExclude is not, so
					// cells inside a chained chest's cube that overlap this cube are still read.
					boolean excluded = false;
					for( int e=0; e<exclude.size(); e++ ) {
						if( exclude.get(e).inRange(x,y,z) ) {
							excluded = true;
							break;
						}
					}
					if( !excluded ) {
						
						// Cell (i, j, k) uses layer k, slot i + (m_size - j - 1)*m_size; with
						// m_size 3, i 0, j 0, k 1 that is layer 1, slot 6.
						ItemStack oldStack = getFromInventory(i,m_size-j-1,k);

						// retain block ID and localized metadata
						int blockID = Block.func_149682_b(field_145850_b.func_147439_a(x, y, z));
						// Metadata is stored chest-relative, turned by the direction read above.
						int itemMetadata = localizeRotation(blockID, field_145850_b.func_72805_g(x,y,z), m_swapDir);
						boolean in = false;
						boolean out = false;
						// Cells holding Blocks.field_150357_h are neither taken in nor put out.
						if( blockID!=Block.func_149682_b(Blocks.field_150357_h) ) {
							// Type 2 needs a nonzero block ID in the cell and a nonzero item ID in
							// the slot; type 3 looks only at the slot; type 4 looks only at the
							// cell, and the null test on oldStack further down still applies.
							switch(swapType) {
							case 2:
								if( blockID>0 && oldStack!=null && Item.func_150891_b(oldStack.func_77973_b())>0 ) {
									in = true;
								    out = true;
								}
								break;
							case 3:
								if( oldStack==null || Item.func_150891_b(oldStack.func_77973_b())==0 || Item.func_150891_b(oldStack.func_77973_b())==Block.func_149682_b(ModGeoChests.geoditeBlock) ) {
									in = true;
								}
								break;
							case 4:
								if( blockID==0 || blockID==Block.func_149682_b(ModGeoChests.geoditeBlock) ) {
									out = true;
								}
								break;
							default:
								in = true;
								out = true;
							}
						}
						
						if( in ) {
							// drop a detached upper half on the bottom layer
							if( blockID==Block.func_149682_b(Blocks.field_150398_cm) && (itemMetadata&8)==8 && k==0 ) {
								blockID = Block.func_149682_b(Blocks.field_150350_a);
								itemMetadata = 0;
							}
						
							ItemStack itemStack = null;
						
							// build an item stack for the block
							try {
								// A block ID of 0 leaves itemStack null, while the ID and metadata
								// are still recorded for the slot.
								if( blockID>0 ) {
									itemStack = new ItemStack(Block.func_149729_e(blockID), 1, itemMetadata);
									if( itemStack.func_77973_b()==null ) {
										Block block = Block.func_149729_e(blockID);
										if( block!=null ) {
											// fall back to the item the block drops
											int itemID = Item.func_150891_b(block.func_149650_a(field_145850_b.func_72805_g(x,y,z), field_145850_b.field_73012_v, 0));
											if( itemID>0 ) {
												itemStack = new ItemStack(Item.func_150899_d(itemID), 1, itemMetadata);
											}
										}
									}
								}
							}
							catch(Exception error) {
								// skip this block if no item stack can be built
								continue;
							}
							// Reached only when no exception occurred above; a failure skipped the
							// whole cell, so it is neither taken in nor put out.
							m_itemBlockID.add(blockID);
							m_itemMetadata.add(itemMetadata);
							m_itemStacksTemp.add(itemStack);
						
							// capture the tile entity's NBT tag
							NBTTagCompound nbtTag = null;
							try {
								TileEntity tileEntity = field_145850_b.func_147438_o(x,y,z);
								if( tileEntity!=null ) {
									// Any non-null tile entity yields a tag, even an empty one.
									// The reset with a blank tag happens only on a real pass and
									// only for a non-empty tag, so a scan changes no tile entity
									// here.
									nbtTag = new NBTTagCompound();
									tileEntity.func_145841_b(nbtTag);
								
									// reset the original tile entity unless only scanning
									if( !nbtTag.func_82582_d() && !scanOnly ) {
										NBTTagCompound nbtTagBlank = new NBTTagCompound();
										tileEntity.func_145839_a(nbtTagBlank);	
									}
								}
							}
							catch( Exception error ) {
								// ignore exception - tag info can remain on original block in that case
							}
							// nbtSize adds up the character length of each tag's toString form;
							// this sum is what FAIL_NBT_TOO_LARGE and its message in bytes refer
							// to.
							if(nbtTag!=null) {
								String nbtAsString = nbtTag.toString();
								nbtSize += nbtAsString.length();
							}
							m_itemNBTTemp.add(nbtTag);
							
							// record the incoming point
							m_pointsInTemp.add(new Point3D(i,k,j,in,out));
						}
						
						if( out && oldStack!=null ) {
							// record the outgoing point
							m_pointsOutTemp.add(new Point3D(i,k,j,in,out));
						
							// An out-only cell still gets one entry in each of the five parallel
							// lists, with null stack and NBT and zero ID and metadata, so
							// populateInventory empties its slot after the stored block has been
							// placed.
							if( !in ) {
								// empty the inventory slot of the outgoing block
								m_itemStacksTemp.add(null);
								m_itemNBTTemp.add(null);
								m_itemBlockID.add(0);
								m_itemMetadata.add(0);
								m_pointsInTemp.add(new Point3D(i,k,j,in,out));
							}
						}
					}
				}
			}
		}
		// This chest's own totals: its cube as range and the count of list entries as blocks,
		// which includes out-only entries.
		Range3D range = new Range3D(field_145851_c+m_iMin,field_145848_d+m_kMin,field_145849_e+m_jMin,
				field_145851_c+m_iMin+m_size-1,field_145848_d+m_kMin+m_size-1,field_145849_e+m_jMin+m_size-1);
		ChainInfo chainInfo = new ChainInfo(range,m_itemStacksTemp.size(),nbtSize);
		// Limits are checked only inside addChain, so a chest with no chained chests keeps the
		// SUCCESS set at the start.
		if( m_chainInfo==null ) {
			m_chainInfo = chainInfo;
		}
		else {
			m_swapResult = m_chainInfo.addChain(chainInfo);
		}
		
		m_isSwapping = false;
	}
	
	// set the incoming positions to air
	private void clearBlocksSwappingIn() {
		
		// make sure I didn't call swap recursively
		if( m_isSwapping ) return;
		// Works from m_pointsInTemp, m_swapDir and the offsets left by calculateBlocksToSwap, so
		// it must follow that call on the same chest.
		m_isSwapping = true;
				
		// clear attach blocks in the first pass and all other blocks in the second
		for (int m = 0; m < 2; m++) {
			// Only cells marked m_in are cleared, and positions whose current block ID is 0 are
			// left alone.
			for (int n=0; n<m_pointsInTemp.size(); n++) {
				Point3D point = m_pointsInTemp.get(n);
				int i = point.m_x;
				int j = point.m_z;
				int k = point.m_y;
				
				int xOff = i;
				int zOff = j;
				int yOff = k;
				switch (m_swapDir) {
				case EAST:
					xOff = m_size - j - 1;
					zOff = m_size - i - 1;
					break;
				case SOUTH:
					xOff = i;
					zOff = m_size - j - 1;
					break;
				case WEST:
					xOff = j;
					zOff = i;
					break;
				default://NORTH:
					xOff = m_size - i - 1;
					zOff = j;
					break;
				}
				
				int x = field_145851_c + m_iMin + xOff;
				int y = field_145848_d + m_kMin + yOff;
				int z = field_145849_e + m_jMin + zOff;

				if( point.m_in ) {
				
					int blockID = Block.func_149682_b(field_145850_b.func_147439_a(x, y, z));
					// Attach blocks go in the first pass so that nothing they rest on has been
					// removed yet.
					if( blockID>0 && ((m==0 && isAttach(blockID)) || (m==1 && !isAttach(blockID) )) ) {
						try {
							field_145850_b.func_147465_d(x, y, z, Blocks.field_150350_a, 0, 2);
						}
						catch( Exception error ) {
							// retry with full block update flags
							field_145850_b.func_147465_d(x, y, z, Blocks.field_150350_a, 0, 7);
						}
					}
				}
			}
		}
		m_isSwapping = false;
	}
	
	/**
	 * Places each out cell's stored block, if its ID is nonzero and not an attach block, with
	 * metadata turned back to world form by the current direction. It then loads the stored tile
	 * NBT with x, y and z rewritten to the new position and sets the metadata again with flag 7.
	 * Chests that appear this way are collected, and each then runs swapChainOutNonAttach.
	 */
	private void addNonAttachBlocksSwappingOut() {
		// make sure I didn't call swap recursively
		if( m_isSwapping ) return;
		m_isSwapping = true;
		
		// Place the non-attach blocks from the inventory (attach blocks are placed separately afterwards so that
		// they find their supporting blocks), then restore their NBT tag and metadata
		int n;
		for (n=0; n<m_pointsOutTemp.size(); n++) {
			Point3D point = m_pointsOutTemp.get(n);
			int i = point.m_x;
			int j = point.m_z;
			int k = point.m_y;
			
			int xOff = i;
			int zOff = j;
			int yOff = k;
			switch (m_swapDir) {
			case EAST:
				xOff = m_size - j - 1;
				zOff = m_size - i - 1;
				break;
			case SOUTH:
				xOff = i;
				zOff = m_size - j - 1;
				break;
			case WEST:
				xOff = j;
				zOff = i;
				break;
			default://NORTH:
				xOff = m_size - i - 1;
				zOff = j;
				break;
			}
			
			int x = field_145851_c + m_iMin + xOff;
			int y = field_145848_d + m_kMin + yOff;
			int z = field_145849_e + m_jMin + zOff;								
			
			// in swap type 4, leave geodite in place
			if( m_swapType==4 ) {
				int oldBlockID = Block.func_149682_b(field_145850_b.func_147439_a(x, y, z));
				if( oldBlockID==Block.func_149682_b(ModGeoChests.geoditeBlock) ) {
					continue;
				}
			}
			
			// Reads the slot matched to this cell by calculateBlocksToSwap, before
			// populateInventory overwrites it.
			NBTTagCompound oldNBT = getNBTFromInventory(i,m_size-j-1,k);
			int oldBlockID = getBlockIDFromInventory(i,m_size-j-1,k);
			int oldMetadata = getMetadataFromInventory(i,m_size-j-1,k);
			
			// place non-attach blocks only
			if( point.m_out ) {
				if( oldBlockID>0 && !isAttach(oldBlockID) ) {
					int itemMetadata = globalizeRotation(oldBlockID,oldMetadata,m_swapDir);
					field_145850_b.func_147465_d(x, y, z, Block.func_149729_e(oldBlockID), itemMetadata, 2);
					
					TileEntity tileEntity = field_145850_b.func_147438_o(x,y,z);
					
					if( tileEntity instanceof GeoChestTileEntity ) {
						m_geoChestsChainOut.add((GeoChestTileEntity)tileEntity);
					}
				
					if( oldNBT!=null && !oldNBT.func_82582_d() ) {
						// Adjust position in tag
						oldNBT.func_74768_a("x", x);
						oldNBT.func_74768_a("y", y);
						oldNBT.func_74768_a("z", z);
						if( tileEntity!=null ) {
							tileEntity.func_145839_a(oldNBT);
						}
					}
		
					// set metadata
					field_145850_b.func_72921_c(x, y, z, itemMetadata, 7);
				}
			}
		}
		
		// Now pass the outgoing contents on to the chained GeoChests that were just placed
		for( n=0; n<m_geoChestsChainOut.size(); n++ ) {
			// Each chest placed above gets this call's exclusions, the chained areas so far, this
			// cube and this position, so its own swap leaves all of them alone.
			ArrayList<Range3D> subexclude = new ArrayList<Range3D>();
			subexclude.addAll(m_exclude);
			subexclude.addAll(m_childExclude);
			// subexclude self so neighbors won't chain swap with me
			subexclude.add(new Range3D(field_145851_c+m_iMin,field_145848_d+m_kMin,field_145849_e+m_jMin,
					field_145851_c+m_iMin+m_size-1,field_145848_d+m_kMin+m_size-1,field_145849_e+m_jMin+m_size-1));
			// also subexclude own position
			subexclude.add(new Range3D(field_145851_c,field_145848_d,field_145849_e,
					field_145851_c,field_145848_d,field_145849_e));
			
			GeoChestTileEntity tileEntity = m_geoChestsChainOut.get(n);
			ChainInfo subChainInfo = tileEntity.swapChainOutNonAttach(m_swapType,subexclude);
			m_childExclude.addAll(subChainInfo.m_childExclude);
			m_chainInfo.addChain(subChainInfo);
		}
		
		m_isSwapping = false;
	}
	
	/**
	 * Same placement as addNonAttachBlocksSwappingOut but for attach blocks only, run after it so
	 * the blocks they rest on are already there. Each chest in m_geoChestsChainOut, gathered by
	 * both steps, then finishes with swapChainOutAttach.
	 */
	private void addAttachBlocksSwappingOut() {
		// make sure I didn't call swap recursively
		if( m_isSwapping ) {
			return;
		}
		m_isSwapping = true;

		int n;		
		for (n=0; n<m_pointsOutTemp.size(); n++) {
			Point3D point = m_pointsOutTemp.get(n);
			int i = point.m_x;
			int j = point.m_z;
			int k = point.m_y;
			
			int xOff = i;
			int zOff = j;
			int yOff = k;
			switch (m_swapDir) {
			case EAST:
				xOff = m_size - j - 1;
				zOff = m_size - i - 1;
				break;
			case SOUTH:
				xOff = i;
				zOff = m_size - j - 1;
				break;
			case WEST:
				xOff = j;
				zOff = i;
				break;
			default://NORTH:
				xOff = m_size - i - 1;
				zOff = j;
				break;
			}
			
			int x = field_145851_c + m_iMin + xOff;
			int y = field_145848_d + m_kMin + yOff;
			int z = field_145849_e + m_jMin + zOff;								
			
			// in swap type 4, leave geodite in place
			if( m_swapType==4 ) {
				int oldBlockID = Block.func_149682_b(field_145850_b.func_147439_a(x, y, z));
				if( oldBlockID==Block.func_149682_b(ModGeoChests.geoditeBlock) ) {
					continue;
				}
			}
			
			NBTTagCompound oldNBT = getNBTFromInventory(i,m_size-j-1,k);
			
			int oldBlockID = getBlockIDFromInventory(i,m_size-j-1,k);
			int oldMetadata = getMetadataFromInventory(i,m_size-j-1,k);
			
			if( point.m_out ) {
				if( oldBlockID>0 && isAttach(oldBlockID) ) {
					int itemMetadata = globalizeRotation(oldBlockID,oldMetadata,m_swapDir);
                    field_145850_b.func_147465_d(x, y, z, Block.func_149729_e(oldBlockID), itemMetadata, 2);
					
					TileEntity tileEntity = field_145850_b.func_147438_o(x,y,z);
					
					if( tileEntity instanceof GeoChestTileEntity ) {
						m_geoChestsChainOut.add((GeoChestTileEntity)tileEntity);
					}
				
					if( oldNBT!=null && !oldNBT.func_82582_d() ) {
						// Adjust position in tag
						oldNBT.func_74768_a("x", x);
						oldNBT.func_74768_a("y", y);
						oldNBT.func_74768_a("z", z);
						if( tileEntity!=null ) {
							tileEntity.func_145839_a(oldNBT);
						}
					}
		
					// set metadata
					field_145850_b.func_72921_c(x, y, z, itemMetadata, 7);
				}
			}
		}
		
		// Now deal with attach blocks of chained GeoChests
		for( n=0; n<m_geoChestsChainOut.size(); n++ ) {
			GeoChestTileEntity tileEntity = m_geoChestsChainOut.get(n);
			tileEntity.swapChainOutAttach();		
		}
		
		m_isSwapping = false;
	}
	
	/**
	 * Writes entry n of the parallel lists into the slot of cell n in m_pointsInTemp, so the lists
	 * must be index-aligned. With swap type 3, a slot that already holds geoditeBlock keeps it and
	 * that entry is dropped. Afterwards the state makes an NBT write/read round trip, and
	 * func_147471_g at the chest's coordinates and func_70296_d are called.
	 */
	private void populateInventory() {
		if( m_isSwapping ) return;
		m_isSwapping = true;
		
		// Now save the blocks we removed in our inventory next to each removed space so they can be swapped out of our
		// GeoChest somewhere else (across a chain if necessary) - these may be filled with air or NBT-embellished blocks
		int n;
		for (n=0; n<m_pointsInTemp.size(); n++) {
			Point3D point = m_pointsInTemp.get(n);
			int i = point.m_x;
			int j = point.m_z;
			int k = point.m_y;
			
			ItemStack oldStack;
			
			// getFromInventory sees the slot as it was before this loop, because each cell appears
			// at most once in m_pointsInTemp.
			if( m_swapType!=3 || (oldStack = getFromInventory(i,m_size-j-1,k))==null ||
					 Item.func_150891_b(oldStack.func_77973_b())!=Block.func_149682_b(ModGeoChests.geoditeBlock) ) {
				ItemStack itemStack = m_itemStacksTemp.get(n);
				NBTTagCompound nbtTag = m_itemNBTTemp.get(n);
				int blockID = m_itemBlockID.get(n);
				int metadata = m_itemMetadata.get(n);
							
				putInInventory(i,m_size-j-1,k,blockID,metadata,itemStack,nbtTag);
			}
		}
		// The round trip resets every slot from its NBT form, which leaves each stored block tag
		// holding its GeochestSlot and GeochestTagType keys.
		NBTTagCompound temp = new NBTTagCompound();
		func_145841_b(temp);
		func_145839_a(temp);
		field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
		func_70296_d();
		m_isSwapping = false;
	}
	
	/**
	 * Calls func_147444_c and func_147459_d on every cell of the cube plus a one-cell border,
	 * 7x7x7 = 343 cells for m_size 5, using the offsets left by calculateBlocksToSwap. It then
	 * repeats for every chained chest, each of which clears its own swap data. The guard is
	 * released by clearSwapData rather than directly.
	 */
	private void forceUpdateAffectedRegion(boolean isChained) {
		if( m_isSwapping ) return;
		m_isSwapping = true;
		
		for(int i=-1; i<=m_size; i++) {
			for(int j=-1; j<=m_size; j++) {
				for(int k=-1; k<=m_size; k++) {
					// update blocks and blocks neighbors in the maximum affected area (for lighting and correct metadata)
					int x = field_145851_c + m_iMin + i;
					int y = field_145848_d + m_kMin + k;
					int z = field_145849_e + m_jMin + j;
					field_145850_b.func_147444_c(x, y, z, field_145850_b.func_147439_a(x, y, z));
					field_145850_b.func_147459_d(x, y, z, field_145850_b.func_147439_a(x, y, z));
				}
			}
		}	
		// update the regions of the chained geochests as well
		int n;
		for( n=0; n<m_geoChestsChainIn.size(); n++ ) {
			m_geoChestsChainIn.get(n).forceUpdateAffectedRegion(true);
		}
		for( n=0; n<m_geoChestsChainOut.size(); n++ ) {
			m_geoChestsChainOut.get(n).forceUpdateAffectedRegion(true);
		}
		// Also resets m_isSwapping, ending the guard set above.
		clearSwapData();
	}
	
	// clear the temporary info used for swapping
	public void clearSwapData() {
		// m_swapResult, m_exclude and m_childExclude are kept; clearing m_isSwapping here releases
		// the guard for whichever step was holding it.
		m_itemStacksTemp.clear();
		m_itemNBTTemp.clear();
		m_itemBlockID.clear();
		m_itemMetadata.clear();
		m_pointsInTemp.clear();
		m_pointsOutTemp.clear();
		m_geoChestsChainIn.clear();
		m_geoChestsChainOut.clear();
		m_chainInfo = null;
		m_isSwapping = false;
	}
	
	// **************** Per-block rotation work starts below ****************************
	// conversions between vanilla block metadata and geochest-local directions
	private int torchToGeoRotation(int metadata) {
		// Maps metadata 1..4 to directions 1, 3, 2, 0, and 0 to 4; the set bit 4 rides along
		// through the turn in localizeRotation. Any other value passes unchanged.
		if( metadata==0 ) {
			return 0+4;
		}
		else {
			switch(metadata) {
			case 1:
				return 2-1;
			case 2:
				return 4-1;
			case 3:
				return 3-1;
			case 4:
				return 1-1;
			default:
				return metadata;
			}
		}
	}
	
	private int geoToTorchRotation(int metadata) {
		// Reverses torchToGeoRotation: any value with bit 4 gives 0, and directions 0..3 give 4,
		// 1, 3, 2.
		if( (metadata&4)!=0 ) {
			return 0;
		}
		switch(metadata) {
		case 0:
			return 4;
		case 1:
			return 1;
		case 2:
			return 3;
		case 3:
			return 2;
		default:
			return metadata;
		}	
	}
	
	private int ladderToGeoRotation(int metadata) {
		// Values 2..5 map to directions 0, 2, 3, 1, and other values pass unchanged;
		// geoToLadderRotation maps the directions back to 2, 5, 3, 4.
		switch(metadata) {
		case 2:
			return 0;
		case 3:
			return 2;
		case 4:
			return 3;
		case 5:
			return 1;
		default:
			return metadata;
		}
	}
	
	private int geoToLadderRotation(int metadata) {
		switch(metadata) {
		case 0:
			return 2;
		case 1:
			return 5;
		case 2:
			return 3;
		case 3:
			return 4;
		default:
			return metadata;
		}
	}
	
	private int dispenserToGeoRotation(int metadata) {
		// The low three bits 0 and 1 become 4 and 5; localizeRotation still turns their low bits,
		// and globalizeRotation adds the turn back before they map to 0 and 1. Values 2..5 become
		// directions 0, 2, 3, 1, bit 8 is kept, and 6 and 7 return unchanged.
		int dir = metadata&7;
		int extra = metadata&8;
		switch(dir) {
		case 0:
			dir = 4;
			break;
		case 1:
			dir = 5;
			break;
		case 2:
			dir = 0;
			break;
		case 3:
			dir = 2;
			break;
		case 4:
			dir = 3;
			break;
		case 5:
			dir = 1;
			break;
		default:
			return metadata;
		}	
		return dir|extra;
	}
	
	private int geoToDispenserRotation(int metadata) {
		// Reverses dispenserToGeoRotation for 0..5 and keeps bit 8.
		int dir = metadata&7;
		int extra = metadata&8;
		switch(dir) {
		case 0:
			dir = 2|extra;
			break;
		case 1:
			dir = 5|extra;
			break;
		case 2:
			dir = 3|extra;
			break;
		case 3:
			dir = 4|extra;
			break;
		case 4:
			dir = 0|extra;
			break;
		case 5:
			dir = 1|extra;
			break;
		default:
			return metadata;
		}	
		return dir;
	}
	
	private int signPostToGeoRotation(int metadata) {
		// Splits metadata into a quarter (metadata / 4) and a remainder (metadata % 4). The
		// quarter becomes the direction in the low two bits and the remainder moves to bits 2 and
		// 3, so the turn changes only the quarter. Example: 6 gives quarter 1, direction 3,
		// remainder 2 shifted to 8, and 11 in all.
		int dir = 0;
		switch(metadata/4) {
		case 0:
			dir = 2;
			break;
		case 1:
			dir = 3;
			break;
		case 2:
			dir = 0;
			break;
		case 3:
			dir = 1;
			break;
		}
		int offset = (metadata%4)<<2;
		return dir|offset;
	}
	
	private int geoToSignPostRotation(int metadata) {
		// Reverses the split: 11 gives direction 3, quarter value 4, plus (11 & ~3) >> 2 = 2, so
		// 6.
		int dir = metadata&3;
		int offset = (metadata&~3)>>2;
		switch(dir) {
		case 0:
			dir = 8;
			break;
		case 1:
			dir = 12;
			break;
		case 2:
			dir = 0;
			break;
		case 3:
			dir = 4;
			break;
		default:
			return metadata;
		}
		return dir+offset;
	}
	
	private int stairsToGeoRotation(int metadata) {
		// The low two bits map 0→1, 1→3, 2→2, 3→0, and higher bits stay; geoToStairsRotation uses
		// the reverse table.
		int dir = metadata&3;
		int extra = metadata&(~3);
		switch(dir) {
		case 0:
			dir = 1;
			break;
		case 1:
			dir = 3;
			break;
		case 2:
			dir = 2;
			break;
		case 3:
			dir = 0;
			break;
		default:
			return metadata;
		}
		return dir|extra;
	}
	
	private int geoToStairsRotation(int metadata) {
		// Reverse of stairsToGeoRotation: 0→3, 1→0, 2→2, 3→1, with higher bits kept.
		int dir = metadata&3;
		int extra = metadata&(~3);
		switch(dir) {
		case 0:
			dir = 3|extra;
			break;
		case 1:
			dir = 0|extra;
			break;
		case 2:
			dir = 2|extra;
			break;
		case 3:
			dir = 1|extra;
			break;
		default:
			return metadata;
		}
		return dir;
	}
	
	private int buttonToGeoRotation(int metadata) {
		// The low three bits 1..4 map to directions 1, 3, 2, 0 with bit 8 kept; 0 and 5..7 return
		// the metadata unchanged.
		int dir = metadata&7;
		int extra = metadata&8;
		switch(dir) {
		case 1:
			dir = 1;
			break;
		case 2:
			dir = 3;
			break;
		case 3:
			dir = 2;
			break;
		case 4:
			dir = 0;
			break;
		default:
			return metadata;
		}
		return dir|extra;	
	}
	
	private int geoToButtonRotation(int metadata) {
		// Reverses buttonToGeoRotation for directions 0..3, giving 4, 1, 3, 2 with bit 8.
		int dir = metadata&7;
		int extra = metadata&8;
		switch(dir) {
		case 0:
			dir = 4|extra;
			break;
		case 1:
			dir = 1|extra;
			break;
		case 2:
			dir = 3|extra;
			break;
		case 3:
			dir = 2|extra;
			break;
		default:
			return metadata;
		}
		return dir;
	}
	
	private int pumpkinToGeoRotation(int metadata) {
		// Adds 2 to the low two bits mod 4 (0→2, 1→3, 2→0, 3→1); geoToPumpkinRotation uses the
		// same table, which undoes it.
		int dir = metadata&3;
		int extra = metadata&(~3);
		switch(dir) {
		case 0:
			dir = 2|extra;
			break;
		case 1:
			dir = 3|extra;
			break;
		case 2:
			dir = 0|extra;
			break;
		case 3:
			dir = 1|extra;
			break;
		default:
			return metadata;
		}
		return dir;
	}
	
	private int geoToPumpkinRotation(int metadata) {
		int dir = metadata&3;
		int extra = metadata&(~3);
		switch(dir) {
		case 0:
			dir = 2|extra;
			break;
		case 1:
			dir = 3|extra;
			break;
		case 2:
			dir = 0|extra;
			break;
		case 3:
			dir = 1|extra;
			break;
		default:
			return metadata;
		}
		return dir;
	}
	
	private int trapdoorToGeoRotation(int metadata) {
		// The low two bits map 0→2, 1→0, 2→1, 3→3; geoToTrapdoorRotation uses the reverse table
		// 0→1, 1→2, 2→0, 3→3.
		int dir = metadata&3;
		int extra = metadata&(~3);
		switch(dir) {
		case 0:
			dir = 2|extra;
			break;
		case 1:
			dir = 0|extra;
			break;
		case 2:
			dir = 1|extra;
			break;
		case 3:
			dir = 3|extra;
			break;
		default:
			return metadata;
		}
		return dir;
	}
	
	private int geoToTrapdoorRotation(int metadata) {
		int dir = metadata&3;
		int extra = metadata&(~3);
		switch(dir) {
		case 0:
			dir = 1|extra;
			break;
		case 1:
			dir = 2|extra;
			break;
		case 2:
			dir = 0|extra;
			break;
		case 3:
			dir = 3|extra;
			break;
		default:
			return metadata;
		}
		return dir;
	}
	
	private int redstoneRepeaterToGeoRotation(int metadata) {
		// Identity in both directions: the low two bits are taken as the direction as they are,
		// and only the turn in localizeRotation and globalizeRotation changes them.
		return metadata;
	}
	
	private int geoToRedstoneRepeaterRotation(int metadata) {
		return metadata;
	}
	
	private int anvilToGeoRotation(int metadata) {
		// Returns the metadata unchanged for every value; geoToAnvilRotation folds low bits 2 and
		// 3 to 0 and 1, so after a round trip only the lowest bit of the direction remains.
		int dir = metadata&3;
		int extra = metadata&~3;
		switch(dir) {
		case 0:
			dir = 0|extra;
			break;
		case 1:
			dir = 1|extra;
			break;
		default:
			return metadata;
		}
		return dir;
	}
	
	private int geoToAnvilRotation(int metadata) {
		// Maps directions 0 and 2 to 0 and directions 1 and 3 to 1, keeping the higher bits.
		int dir = metadata&3;
		int extra = metadata&~3;
		switch(dir) {
		case 0:
			dir = 0|extra;
			break;
		case 1:
			dir = 1|extra;
			break;
		case 2:
			dir = 0|extra;
			break;
		case 3:
			dir = 1|extra;
			break;
		default:
			return metadata;
		}
		return dir;
	}
	
	private int railToGeoRotation(int metadata) {
		// Maps 0..9 into three groups of four (0-3, 4-7, 8-11) whose low two bits turn with the
		// chest. Example: 2 becomes 5; stored under EAST its low bits become 0, giving 4; placed
		// under SOUTH they become 2, giving 6, which geoToRailRotation returns as 5.
		switch(metadata) {
		case 0:
			return 0;
		case 1:
			return 1;
		case 2:
			return 5;
		case 3:
			return 7;
		case 4:
			return 4;
		case 5:
			return 6;
		case 6:
			return 8;
		case 7:
			return 11;
		case 8:
			return 10;
		case 9:
			return 9;
		default:
			return metadata;
		}
	}
	
	private int geoToRailRotation(int metadata) {
		// Reverses railToGeoRotation group by group; in the first group 2 and 3 fold to 0 and 1.
		switch(metadata) {
		case 0:
			return 0;
		case 1:
			return 1;
		case 2:
			return 0;
		case 3:
			return 1;
		case 4:
			return 4;
		case 5:
			return 2;
		case 6:
			return 5;
		case 7:
			return 3;
		case 8:
			return 6;
		case 9:
			return 9;
		case 10:
			return 8;
		case 11:
			return 7;
		default:
			return metadata;
		}
	}
	
	private int poweredRailToGeoRotation(int metadata) {
		// Same grouping as railToGeoRotation for the low three bits 0..5, keeping bit 8; 6 and 7
		// return unchanged.
		int dir = metadata&7;
		int extra = metadata&8;
		switch(dir) {
		case 0:
			dir = 0|extra;
			break;
		case 1:
			dir = 1|extra;
			break;
		case 2:
			dir = 5|extra;
			break;
		case 3:
			dir = 7|extra;
			break;
		case 4:
			dir = 4|extra;
			break;
		case 5:
			dir = 6|extra;
			break;
		default:
			return metadata;
		}
		return dir;
	}
	
	private int geoToPoweredRailRotation(int metadata) {
		// Maps 0..7 back to 0, 1, 0, 1, 4, 2, 5, 3; bit 8 lies outside the two turned bits, so it
		// passes through the turn and is kept here.
		int dir = metadata&7;
		int extra = metadata&8;
		switch(dir) {
		case 0:
			dir = 0|extra;
			break;
		case 1:
			dir = 1|extra;
			break;
		case 2:
			dir = 0|extra;
			break;
		case 3:
			dir = 1|extra;
			break;
		case 4:
			dir = 4|extra;
			break;
		case 5:
			dir = 2|extra;
			break;
		case 6:
			dir = 5|extra;
			break;
		case 7:
			dir = 3|extra;
			break;
		default:
			return metadata;
		}
		return dir;
	}
	
	private int headToGeoRotation(int metadata) {
		// The low three bits 1 becomes 4, and 2..5 become directions 0, 2, 3, 1, keeping bit 8; 0,
		// 6 and 7 return unchanged.
		int dir = metadata&7;
		int extra = metadata&8;
		switch(dir) {
		case 1:
			dir = 4;
			break;
		case 2:
			dir = 0;
			break;
		case 3:
			dir = 2;
			break;
		case 4:
			dir = 3;
			break;
		case 5:
			dir = 1;
			break;
		default:
			return metadata;
		}
		return dir|extra;
	}
	
	private int geoToHeadRotation(int metadata) {
		// Any value with bit 4 set goes back to 1, which undoes the 1→4 step even after its low
		// bits were turned.
		int dir = metadata&7;
		int extra = metadata&8;
		if( (dir&4)!=0 ) {
			dir = 1;
		}
		else
		switch(dir) {
		case 0:
			dir = 2;
			break;
		case 1:
			dir = 5;
			break;
		case 2:
			dir = 3;
			break;
		case 3:
			dir = 4;
			break;
		default:
			return metadata;
		}
		return dir|extra;
	}
	
	private int getLocalRotation(int parentRotation, int childRotation) {
		// (child - parent) mod 4 for inputs 0..3: parent 3, child 1 gives -2 + 4 = 2. One
		// correction of +4 suffices only for inputs in that range.
		int localRotation = childRotation - parentRotation;
		if( localRotation<0)  localRotation+=4;
		return localRotation;
	}
	
	private int getGlobalRotation(int parentRotation, int childRotation) {
		// (child + parent) mod 4 for inputs 0..3: 3 + 2 = 5 gives 1. For the same parent it undoes
		// getLocalRotation.
		int globalRotation = childRotation + parentRotation;
		if( globalRotation>=4 ) globalRotation-=4;
		return globalRotation;
	}
	
	private int getLocalWoodRotation(int parentRotation, int metadata) {
		// Under EAST or WEST, bits 4 and 8 trade places when exactly one is set, while 0 and 12
		// stay. The expression keeps the bits outside 0xC and inverts the two inside it. Example:
		// 5 gives (5 & ~12) | (12 & ~4) = 1 | 8 = 9.
		if( (parentRotation==EAST||parentRotation==WEST) ) {
			// swap the two horizontal log orientations
			if( ((metadata&4)==0)==((metadata&8)==0) ) {
				return metadata;
			}
			return metadata&~0xC | 0xC & ~(metadata&0xC);
		}
		return metadata;
	}
	
	private int getGlobalWoodRotation(int parentRotation, int metadata) {
		// Identical to getLocalWoodRotation, since trading the two bits twice restores them.
		if( (parentRotation==EAST||parentRotation==WEST) ) {
			// swap the two horizontal log orientations
			if( ((metadata&4)==0)==((metadata&8)==0) ) {
				return metadata;
			}
			return metadata&~0xC | 0xC & ~(metadata&0xC);
		}
		return metadata;
	}
	
	private int getLocalPillarRotation(int parentRotation, int metadata) {
		// Under EAST or WEST, 3 and 4 trade places; doing it again restores them, so the global
		// form is the same code.
		if( (parentRotation==EAST||parentRotation==WEST) ) {
			if( metadata==3 ) return 4;
			if( metadata==4 ) return 3;
		}
		return metadata;
	}
	
	private int getGlobalPillarRotation(int parentRotation, int metadata) {
		// Same exchange as getLocalPillarRotation, which is its own inverse.
		if( (parentRotation==EAST||parentRotation==WEST) ) {
			if( metadata==3 ) return 4;
			if( metadata==4 ) return 3;
		}
		return metadata;
	}
	
	private int getLocalPortalRotation(int parentRotation, int metadata) {
		// Under EAST or WEST, 1 and 2 trade places; the global form repeats the same exchange.
		if( (parentRotation==EAST||parentRotation==WEST) ) {
			if( metadata==1 ) return 2;
			if( metadata==2 ) return 1;
		}
		return metadata;
	}
	
	private int getGlobalPortalRotation(int parentRotation, int metadata) {
		if( (parentRotation==EAST||parentRotation==WEST) ) {
			if( metadata==1 ) return 2;
			if( metadata==2 ) return 1;
		}
		return metadata;
	}
	
	private int getLocalPistonRotation(int parentRotation, int metadata) {
		// The low three bits 0 and 1 become 4 and 5 and are not turned. Values 2..5 map to
		// directions 0, 2, 3, 1 and are turned by parentRotation here, since localizeRotation
		// applies no general turn to this type. Bit 8 is kept. Example: 5 under EAST gives
		// getLocalRotation(1, 1) = 0.
		int dir = metadata&7;
		int extra = metadata&8;
		switch(dir) {
		case 0:
			dir = 4;
			break;
		case 1:
			dir = 5;
			break;
		case 2:
			dir = getLocalRotation(parentRotation, 0);
			break;
		case 3:
			dir = getLocalRotation(parentRotation, 2);
			break;
		case 4:
			dir = getLocalRotation(parentRotation, 3);
			break;
		case 5:
			dir = getLocalRotation(parentRotation, 1);
			break;
		default:
			return metadata;
		}
		return dir|extra;
	}
	
	private int getGlobalPistonRotation(int parentRotation, int metadata) {
		// Turns directions 0..3 back by parentRotation and maps them to 2, 5, 3, 4, while 4 and 5
		// become 0 and 1. Example: a stored 0 placed under NORTH gives direction 0 and then 2.
		int dir = metadata&7;
		int extra = metadata&8;
		if( dir<4 ) {
			dir = getGlobalRotation(parentRotation, dir);
			switch(dir) {
			case 0:
				dir = 2;
				break;
			case 1:
				dir = 5;
				break;
			case 2:
				dir = 3;
				break;
			case 3:
				dir = 4;
				break;
			default:
				return metadata;
			}
		}
		else {
			switch(dir) {
			case 4:
				dir = 0;
				break;
			case 5:
				dir = 1;
				break;
			default:
				return metadata;
			}
		}
		return dir|extra;
	}
	
	private int getLocalVineRotation(int parentRotation, int metadata) {
		// Each of the four bits moves to the bit position of its chest-relative direction: bit 1
		// uses direction 2, bit 2 direction 3, bit 4 direction 0, bit 8 direction 1. Example: 1
		// under EAST gives getLocalRotation(1, 2) = 1, so 2.
		int south = metadata&1;
		int west = metadata&2;
		int north = metadata&4;
		int east = metadata&8;
		if( south>0 ) {
			south = 1<<getLocalRotation(parentRotation, 2);
		}
		if( west>0 ) {
			west = 1<<getLocalRotation(parentRotation, 3);
		}
		if( north>0 ) {
			north = 1<<getLocalRotation(parentRotation, 0);
		}
		if( east>0 ) {
			east = 1<<getLocalRotation(parentRotation, 1);
		}
		return south|west|north|east;
	}
	
	private int getGlobalVineRotation(int parentRotation, int metadata) {
		// Reads the stored bits as directions 0..3, turns each by parentRotation, then maps
		// direction bits 1, 2, 4, 8 to world bits 4, 8, 1, 2. Example: a stored 2 placed under
		// SOUTH gives direction 1 + 2 = 3, bit 8, and 2 as the result.
		int north = metadata&1;
		int east = metadata&2;
		int south = metadata&4;
		int west = metadata&8;
		if( north>0 ) {
			north = 1<<getGlobalRotation(parentRotation, 0);
		}
		if( east>0 ) {
			east = 1<<getGlobalRotation(parentRotation, 1);
		}
		if( south>0 ) {
			south = 1<<getGlobalRotation(parentRotation, 2);
		}
		if( west>0 ) {
			west = 1<<getGlobalRotation(parentRotation, 3);
		}
		int combined = south|west|north|east;
		north = combined&1;
		east = combined&2;
		south = combined&4;
		west = combined&8;
		if( north>0 ) {
			north = 4;
		}
		if( east>0 ) {
			east = 8;
		}
		if( south>0 ) {
			south = 1;
		}
		if( west>0 ) {
			west = 2;
		}
		return south|west|north|east;
	}
	
	private int getLocalDoorRotation(int parentRotation, int metadata) {
		// Only metadata without bit 8 is turned: the low bits become direction (value + 3) mod 4
		// minus parentRotation, and the other bits stay. Example: 0 under NORTH gives 3.
		if( (metadata&8)==0 ) {
			int dir = metadata&3;
			int extra = metadata&~3;
			switch(dir) {
			case 0:
				dir = getLocalRotation(parentRotation, 3);
				break;
			case 1:
				dir = getLocalRotation(parentRotation, 0);
				break;
			case 2:
				dir = getLocalRotation(parentRotation, 1);
				break;
			case 3:
				dir = getLocalRotation(parentRotation, 2);
				break;
			default:
				return metadata;
			}
			return dir|extra;
		}
		return metadata;
	}
	
	private int getGlobalDoorRotation(int parentRotation, int metadata) {
		// Adds parentRotation and then one further step mod 4, undoing getLocalDoorRotation;
		// values with bit 8 pass unchanged.
		if( (metadata&8)==0 ) {
			int dir = metadata&3;
			int extra = metadata&~3;
			dir = getGlobalRotation(parentRotation, dir);
			switch(dir) {
			case 0:
				dir = 1;
				break;
			case 1:
				dir = 2;
				break;
			case 2:
				dir = 3;
				break;
			case 3:
				dir = 0;
				break;
			default:
				return metadata;
			}
			return dir|extra;
		}
		return metadata;
	}
	
	private int getLocalLeverRotation(int parentRotation, int metadata) {
		// The low three bits 1..4 map to directions 1, 3, 2, 0, are turned by parentRotation and
		// return with bit 8. 0 becomes 4 and joins 5..7, which are not turned but, under EAST or
		// WEST, have their low two bits inverted by the XOR with DIRECTION_MASK: 4 with 7, 5 with
		// 6.
		int dir = metadata&7;
		int extra = metadata&8;
		switch(dir) {
		case 0:
			dir = 4;
			break;
		case 1:
			return getLocalRotation(parentRotation, 1)|extra;
		case 2:
			return getLocalRotation(parentRotation, 3)|extra;
		case 3:
			return getLocalRotation(parentRotation, 2)|extra;
		case 4:
			return getLocalRotation(parentRotation, 0)|extra;
		case 5:
		case 6:
		case 7:
			break;
		default:
			return metadata;
		}
		if( (parentRotation==NORTH||parentRotation==SOUTH) ) {
			return dir|extra;
		}
		return (dir^DIRECTION_MASK)|extra;
	}
	
	private int getGlobalLeverRotation(int parentRotation, int metadata) {
		// Undoes getLocalLeverRotation: directions 0..3 are turned back and mapped to 4, 1, 3, 2,
		// and 4..7 get the same XOR under EAST or WEST before 4 becomes 0. Example: 0 stored under
		// EAST as 7 comes back as 7 ^ 3 = 4, then 0.
		int dir = metadata&7;
		int extra = metadata&8;
		if( dir<4 ) {
			dir = getGlobalRotation(parentRotation, dir);
		}
		else {
			if( (parentRotation==EAST||parentRotation==WEST) ) {
				dir ^= DIRECTION_MASK;
			}
		}
		switch(dir) {
		case 0:
			return 4|extra;
		case 1:
			return 1|extra;
		case 2:
			return 3|extra;
		case 3:
			return 2|extra;
		case 4:
			return 0|extra;
		case 5:
		case 6:
		case 7:
			return dir|extra;
		default:
			return metadata;
		}
	}
	
	private int getLocalHugeMushroomRotation(int parentRotation, int metadata) {
		// 0, 5 and 10..15 are not turned. The other values split into a group (0 for results 1..4,
		// 5 for results 6..9) and a direction, and the result is the turned direction plus group
		// plus 1. Example: 8 gives group 0 and direction 2; under EAST that is 1 + 0 + 1 = 2.
		if( metadata==0 ) return metadata;
		if( metadata==5 ) return metadata;
		if( metadata>=10 && metadata<=15 ) return metadata;
		int dir = 0, corner = 0;
		switch(metadata) {
		case 1:
			corner = 5;
			dir = 3;
			break;
		case 2:
			corner = 0;
			dir = 0;
			break;
		case 3:
			corner = 5;
			dir = 0;
			break;
		case 4:
			corner = 0;
			dir = 3;
			break;
		case 6:
			corner = 0;
			dir = 1;
			break;
		case 7:
			corner = 5;
			dir = 2;
			break;
		case 8:
			corner = 0;
			dir = 2;
			break;
		case 9:
			corner = 5;
			dir = 1;
			break;
		}
		return getLocalRotation(parentRotation, dir)+corner+1;
	}
	
	private int getGlobalHugeMushroomRotation(int parentRotation, int metadata) {
		// The group follows from metadata > 5; the direction is turned back, and the combined 1..4
		// or 6..9 maps through the table. Example: 2 placed under SOUTH gives direction 1 + 2 = 3,
		// combined 4, result 4.
		if( metadata==0 ) return metadata;
		if( metadata==5 ) return metadata;
		if( metadata>=10 && metadata<=15 ) return metadata;
		int corner = 0;
		if( metadata>5 ) corner = 5;
		int dir = getGlobalRotation(parentRotation, metadata-corner-1);
		switch(dir+corner+1) {
		case 1:
			return 2;
		case 2:
			return 6;
		case 3:
			return 8;
		case 4:
			return 4;
		case 6:
			return 3;
		case 7:
			return 9;
		case 8:
			return 7;
		case 9:
			return 1;
		default:
			return metadata;
		}
	}
	
	public int getSize() {
		return m_size;
	}
	
	public void setName(String name) {
		m_name = name;
		field_145850_b.func_147476_b(this.field_145851_c, this.field_145848_d, this.field_145849_e, this);
	}
	
	public String getName() {
		return m_name;
	}
	
	@SideOnly(Side.CLIENT)
	// with visualization on, the render box covers the chest and its swap region
	@Override
	public AxisAlignedBB getRenderBoundingBox() {
        // With visualization on, the box spans the cube and the chest's own block, and the upper
        // bounds are outer edges (+m_size, +1). Example m_size 5 at (100, 64, 200) facing EAST: x
        // 95..101, y 64..69, z 198..203. These lines overwrite m_kMin, m_iMin, m_jMin and
        // m_swapDir, which the swap steps also use.
        if( m_visualization ) {
    		m_kMin = 0;
    		
    		m_swapDir = field_145850_b.func_72805_g(field_145851_c, field_145848_d, field_145849_e) & DIRECTION_MASK;
    		
    		// find range of spaces to render based on facing direction of block
    		switch (m_swapDir) {
    		case EAST:
    			m_iMin = - m_size;
    			m_jMin = -(m_size-1)/2;
    			break;
    		case SOUTH:
    			m_iMin = -(m_size-1)/2;
    			m_jMin = - m_size;
    			break;
    		case WEST:
    			m_iMin = 1;
    			m_jMin = -(m_size-1)/2;
    			break;
    		default://case NORTH:
    			m_iMin = -(m_size-1)/2;
    			m_jMin = 1;
    			break;
    		}
    		
    		int minX = Math.min(field_145851_c+m_iMin, field_145851_c);
    		int maxX = Math.max(field_145851_c+m_iMin+m_size, field_145851_c+1);
    		int minY = Math.min(field_145848_d+m_kMin, field_145848_d);
    		int maxY = Math.max(field_145848_d+m_kMin+m_size, field_145848_d+1);
    		int minZ = Math.min(field_145849_e+m_jMin, field_145849_e);
    		int maxZ = Math.max(field_145849_e+m_jMin+m_size, field_145849_e+1);	
    		
    		return AxisAlignedBB.func_72330_a(minX, minY, minZ, maxX, maxY, maxZ); // render cube
        }
        return AxisAlignedBB.func_72330_a(field_145851_c, field_145848_d, field_145849_e, field_145851_c + 1, field_145848_d + 1, field_145849_e + 1); // regular block cube
    }

    @SideOnly(Side.CLIENT)
    public double func_145833_n() {
        // Returns 1024*1024 = 1048576 while visualization is on and 4096 otherwise.
        if( m_visualization ) {
            return 1024.0D*1024.0D;
        }
        return 4096.0D;
    }
	
	public void copyDetails(GeoChestTileEntity src) {
		// Copies only the name and m_prevSwapDir; inventories, size and the current direction stay
		// as they were.
		m_name = src.m_name;
		m_prevSwapDir = src.m_prevSwapDir;
	}
}
