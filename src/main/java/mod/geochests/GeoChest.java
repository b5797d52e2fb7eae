package mod.geochests;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.Explosion;
import net.minecraft.world.World;

// ----------------------------------------------------------------------------
//!
//
// The GeoChest block:
// ----------------------------------------------------------------------------
public class GeoChest extends BlockContainer
{
  // ----------------------------------------------------------------------------
  //! Types of GeoChest
  // ----------------------------------------------------------------------------
  public static final int TINY_GEOCHEST    = 0;
  /**
   * The type constants index every per-type switch below; a new type needs a case in each switch.
   */
  public static final int SMALL_GEOCHEST   = 1;
  public static final int MEDIUM_GEOCHEST  = 2;
  public static final int LARGE_GEOCHEST   = 3;
  public static final int HUGE_GEOCHEST    = 4;
  public static final int TEST_GEOCHEST    = 5;
  private int type = TINY_GEOCHEST;

  // ----------------------------------------------------------------------------
  //! Textures for this block, chosen per chest type in the constructor.
  // ----------------------------------------------------------------------------
  private ResourceLocation texture = null;
  private ResourceLocation alignedTexture = null;
  private ResourceLocation particleTexture = null;
  private ResourceLocation guiTexture = null;
  private ResourceLocation guiButtonPanelTexure = null;

  // ----------------------------------------------------------------------------
  //! Constructor
  // ----------------------------------------------------------------------------
  public GeoChest(int type, String name)
  {
    // The chest uses the wood material.
    super(Material.field_151575_d);
    this.type = type;
    switch (this.type)
    {
      case SMALL_GEOCHEST:
        texture = new ResourceLocation("geochests", "textures/entity/chest/smallgeochest.png");
        alignedTexture = new ResourceLocation("geochests", "textures/entity/chest/smallgeochest_a.png");
        particleTexture = new ResourceLocation("geochests", "textures/particles/smallgeochest.png");
        guiTexture = new ResourceLocation("geochests", "textures/gui/smallgeochest.png");
        break;
      case MEDIUM_GEOCHEST:
        texture = new ResourceLocation("geochests", "textures/entity/chest/mediumgeochest.png");
        alignedTexture = new ResourceLocation("geochests", "textures/entity/chest/mediumgeochest_a.png");
        particleTexture = new ResourceLocation("geochests", "textures/particles/mediumgeochest.png");
        guiTexture = new ResourceLocation("geochests", "textures/gui/mediumgeochest.png");
        break;
      case LARGE_GEOCHEST:
        texture = new ResourceLocation("geochests", "textures/entity/chest/largegeochest.png");
        alignedTexture = new ResourceLocation("geochests", "textures/entity/chest/largegeochest_a.png");
        particleTexture = new ResourceLocation("geochests", "textures/particles/largegeochest.png");
        guiTexture = new ResourceLocation("geochests", "textures/gui/largegeochest.png");
        break;
      case HUGE_GEOCHEST:
        texture = new ResourceLocation("geochests", "textures/entity/chest/hugegeochest.png");
        alignedTexture = new ResourceLocation("geochests", "textures/entity/chest/hugegeochest_a.png");
        particleTexture = new ResourceLocation("geochests", "textures/particles/hugegeochest.png");
        guiTexture = new ResourceLocation("geochests", "textures/gui/hugegeochest.png");
        break;
      case TEST_GEOCHEST:
        texture = new ResourceLocation("geochests", "textures/entity/chest/tinygeochest.png");
        alignedTexture = new ResourceLocation("geochests", "textures/entity/chest/tinygeochest_a.png");
        particleTexture = new ResourceLocation("geochests", "textures/particles/tinygeochest.png");
        guiTexture = new ResourceLocation("geochests", "textures/gui/tinygeochest.png");
        break;
      default:
        texture = new ResourceLocation("geochests", "textures/entity/chest/tinygeochest.png");
        alignedTexture = new ResourceLocation("geochests", "textures/entity/chest/tinygeochest_a.png");
        particleTexture = new ResourceLocation("geochests", "textures/particles/tinygeochest.png");
        guiTexture = new ResourceLocation("geochests", "textures/gui/tinygeochest.png");
        break;
    }
    // The button panel texture is shared by every chest type.
    guiButtonPanelTexure = new ResourceLocation("geochests", "textures/gui/buttonpanel.png");
    this.func_149711_c(1.0F);
    this.func_149672_a(field_149766_f);
    this.func_149663_c(name);

    // Chest-sized bounding box, slightly smaller than a full block
    this.func_149676_a(0.0625F, 0.0F, 0.0625F, 0.9375F, 0.875F, 0.9375F);
  }

  // ----------------------------------------------------------------------------
  //! Is this block opaque?
  //! @return false
  // ----------------------------------------------------------------------------
  public boolean func_149662_c()
  {
    return false;
  }

  // ----------------------------------------------------------------------------
  //! Is the block rendered as a normal block?
  //! @return false
  // ----------------------------------------------------------------------------
  public boolean func_149686_d()
  {
    return false;
  }

  // ----------------------------------------------------------------------------
  //! Get the render type of this block
  //! @return Render type
  // ----------------------------------------------------------------------------
  public int func_149645_b()
  {
    // Render type 22 is the vanilla chest render type, so the block is drawn by a tile entity
    // renderer.
    return 22;
  }

  // ----------------------------------------------------------------------------
  //! Get the item dropped by this block
  //! @param par1 int
  //! @param par2Random Random
  //! @param par3 int
  //! @return Item*
  // ----------------------------------------------------------------------------
  @Override
  public Item func_149650_a(int par1, Random par2Random, int par3)
  {
    return Item.func_150899_d(Block.func_149682_b(this));
  }

  // ----------------------------------------------------------------------------
  //! Drop no items; the chest is dropped with its NBT separately
  //! @param par1Random Random
  //! @return int
  // ----------------------------------------------------------------------------
  public int func_149745_a(Random par1Random)
  {
    // Normal drops are suppressed because the break and explode paths drop an NBT-carrying item
    // themselves; a normal drop would duplicate the chest.
    return 0;
  }

  // ----------------------------------------------------------------------------
  //! Silk touch harvesting is not allowed; it would drop a second, empty chest
  //! @return false
  // ----------------------------------------------------------------------------
  @Override
  protected boolean func_149700_E()
  {
    return false;
  }

  // ----------------------------------------------------------------------------
  //! Drop chest as an item with the NBT tags relating to storage
  //! @param world World
  //! @param x X coord
  //! @param y Y coord
  //! @param z Z coord
  // ----------------------------------------------------------------------------
  protected void dropChestAsItemWithNBT(World world, int x, int y, int z)
  {
    ItemStack itemStack = new ItemStack(this);
    // The cast assumes the tile entity at this position is still a GeoChestTileEntity, so this
    // must run before the block is removed.
    GeoChestTileEntity tileEntity = (GeoChestTileEntity)world.func_147438_o(x, y, z);

    // Immortalise in an NBT
    if (itemStack.field_77990_d == null)
    {
      itemStack.field_77990_d = new NBTTagCompound();
    }
    // The whole tile entity state, layers included, is written into the item so placing it
    // restores the contents.
    tileEntity.func_145841_b(itemStack.field_77990_d);

    // Customise the item's name?
    String customName = tileEntity.getName();
    if (customName.length() > 0)
    {
      // ItemName keeps the colour tag and the custom name, so the name can be read back from the
      // item.
      itemStack.field_77990_d.func_74778_a("ItemName", this.getStringColourTag() + tileEntity.getName());
      itemStack.func_151001_c(this.getItemName() + this.getStringColourTag() + " (" + tileEntity.getName() + ")");
    }

    // Place the item into the world
    this.func_149642_a(world, x, y, z, itemStack);
  }

  // ----------------------------------------------------------------------------
  //! Removed by player? By this we mean, was the block destroyed? If so, create
  //! an item to drop, and fill the item with metadata from the TileEntity.
  //! @param world World
  //! @param player Player who broke the block
  //! @param x X coord
  //! @param y Y coord
  //! @param z Z coord
  //! @return True when the block is destroyed successfully
  // ----------------------------------------------------------------------------
  @Override
  public boolean removedByPlayer(World world, EntityPlayer player, int x, int y, int z)
  {
    // Drop the item on the server only
    if (!world.field_72995_K)
    {
      // The drop must happen before the block is set to air, while the tile entity still exists.
      dropChestAsItemWithNBT(world, x, y, z);
    }

    // The return value reports whether the block was set to air.
    return world.func_147468_f(x, y, z);
  }

  // ----------------------------------------------------------------------------
  //! Called when a GeoChest block is exploded. Drops the chest as an item with
  //! its NBT, removes the block, then runs the explosion destroy callback.
  //! @param world
  //! @param x X coord
  //! @param y Y coord
  //! @param z Z coord
  // ----------------------------------------------------------------------------
  @Override
  public void onBlockExploded(World world, int x, int y, int z, Explosion explosion)
  {
    // Drop the item on the server only
    if (!world.field_72995_K)
    {
      dropChestAsItemWithNBT(world, x, y, z);
    }
    // The block is removed here rather than by the parent, after the drop has read the tile
    // entity.
    world.func_147468_f(x, y, z);
    this.func_149723_a(world, x, y, z, explosion);
  }


  // ----------------------------------------------------------------------------
  //! Called when the block is destroyed by a player. Defers to the parent.
  //! @param world World
  //! @param x X coord
  //! @param y Y coord
  //! @param z Z coord
  // ----------------------------------------------------------------------------
  @Override
  public void func_149725_f(World world, int x, int y, int z, int metadata)
  {
    super.func_149725_f(world, x, y, z, metadata);
  }

  // ----------------------------------------------------------------------------
  //! Place block in the world.
  //! This method extracts the NBT tags in the ItemStack into the TileEntity,
  //! and assigns the rotation of the block to match where the placer was
  //! looking.
  //! @param world World
  //! @param x X coord
  //! @param y Y coord
  //! @param z Z coord
  //! @param livingBase
  //! @param itemStack
  // ----------------------------------------------------------------------------
  public void func_149689_a(
      World world, int x, int y, int z,
      EntityLivingBase livingBase, ItemStack itemStack)
  {
    // Correct rotation for the new look angle
    byte newRotation = 0;
    // Yaw is turned into quarter turns and rounded, then masked to 0..3; a yaw of 90 gives 1.
    int quarter = MathHelper.func_76128_c(livingBase.field_70177_z * 4.0F / 360.0F + 0.5D) & GeoChestTileEntity.DIRECTION_MASK;

    // Each quarter maps to itself, so newRotation always equals quarter.
    if (quarter == 0)
    {
      newRotation = 0;
    }
    else if (quarter == 1)
    {
      newRotation = 1;
    }
    else if (quarter == 2)
    {
      newRotation = 2;
    }
    else if (quarter == 3)
    {
      newRotation = 3;
    }

    // Apply the new rotation to the world
    world.func_72921_c(x, y, z, newRotation, 2);
    GeoChestTileEntity tileEntity = (GeoChestTileEntity)world.func_147438_o(x, y, z);
    // With NBT the stored layout is kept and only the current facing changes; without it the
    // facing becomes the chest's reference direction.
    if (itemStack.field_77990_d != null)
    {
      // If the NBT is not null, we are loading from the item.
      tileEntity.func_145839_a(itemStack.field_77990_d);
      // Loaded NBT holds the coordinates where the chest was broken, so they are reset to the new
      // position.
      tileEntity.field_145851_c = x;
      tileEntity.field_145848_d = y;
      tileEntity.field_145849_e = z;
      tileEntity.setCurrentDirection(newRotation);
    }
    else
    {
      // Not loading from item, so set the original direction instead.
      tileEntity.setOriginalDirection(newRotation);
    }
  }

  // ----------------------------------------------------------------------------
  //! Activate this chest! This brings up the GUI for the user when they
  //! right-click the chest.
  //! @param world World
  //! @param x X coord
  //! @param y Y coord
  //! @param z Z coord
  //! @param player EntityPlayer
  //! @return true
  // ----------------------------------------------------------------------------
  public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int par6, float par7, float par8, float par9)
  {
    ItemStack heldItemStack = player.func_71045_bC();
    if (heldItemStack != null && heldItemStack.func_77973_b() != null)
    {
      Item item = heldItemStack.func_77973_b();
      // The geovisualizer toggles the view only on the client, and still returns true so no GUI
      // opens.
      if (item instanceof GeovisualizerItem)
      {
        // Special operation: when held in hand, clicking the chest toggles
        // the visualization
        if (world.field_72995_K)
        {
          GeoChestTileEntity tileEntity = (GeoChestTileEntity)world.func_147438_o(x, y, z);
          if (tileEntity != null)
          {
            tileEntity.toggleVisualization();
          }
        }
        return true;
      }
    }

    // A normal, solid block on top stops the chest from opening but still consumes the click.
    if (world.func_147445_c(x, y + 1, z, false))
    {
      return true;
    }
    else
    {
      // The client also plays the open animation; both sides must call openGui so the GUI handler
      // can match container and screen.
      if (world.field_72995_K)
      {
        // Switch the chest open with this scenario
        GeoChestTileEntity tileEntity = (GeoChestTileEntity)world.func_147438_o(x, y, z);
        if (tileEntity != null)
        {
          tileEntity.openChest();
        }
        // Client
        player.openGui(ModGeoChests.instance, 0, world, x, y, z);
        return true;
      }
      else
      {
        // Server
        player.openGui(ModGeoChests.instance, 0, world, x, y, z);
        return true;
      }
    }
  }

  // ----------------------------------------------------------------------------
  //! Called when a neighbouring block changes.
  //! @param world
  //! @param x X coord
  //! @param y Y coord
  //! @param z Z coord
  //! @param neighbourBlock The neighbouring block
  // ----------------------------------------------------------------------------
  @Override
  public void func_149695_a(World world, int x, int y, int z, Block neighbourBlock)
  {
    // If a redstone signal is sent below, swap the chest. Metadata bit 4
    // remembers the powered state so the swap happens once per rising edge.
    boolean isPowered = world.func_72864_z(x, y - 1, z);
    int metaData = world.func_72805_g(x, y, z);
    // Bit 4 holds the last seen powered state, kept apart from the rotation in the low bits.
    boolean wasPowered = (metaData & GeoChestTileEntity.POWERED_MASK) > 0;

    // The swap runs only on an unpowered-to-powered change, so a constant signal swaps once.
    if (isPowered && !wasPowered)
    {
      // The powered bit is stored before swapping: the swap's own neighbour updates call back here.
      metaData |= GeoChestTileEntity.POWERED_MASK;
      world.func_72921_c(x, y, z, metaData, 2);
      GeoChestTileEntity tileEntity = (GeoChestTileEntity)world.func_147438_o(x, y, z);
      // The cast assumes this block's tile entity is a GeoChestTileEntity.
      tileEntity.swap(1, null);
    }
    else if (!isPowered && wasPowered)
    {
      // Clearing only the powered bit keeps the rotation bits.
      metaData &= ~GeoChestTileEntity.POWERED_MASK;
      world.func_72921_c(x, y, z, metaData, 2);
    }
  }

  // ----------------------------------------------------------------------------
  //! Create a TileEntity for this block
  //! @param par1World World
  //! @param metadata Metadata
  //! @return TileEntity
  // ----------------------------------------------------------------------------
  public TileEntity func_149915_a(World par1World, int metadata)
  {
    // The new tile entity takes this block type's edge length, so each chest type starts with its
    // own layer size.
    GeoChestTileEntity tileEntity = new GeoChestTileEntity(getSize());
    // Connect the block type
    tileEntity.field_145854_h = this;
    tileEntity.field_145847_g = metadata;
    return tileEntity;
  }

  // ----------------------------------------------------------------------------
  //! Random animations on the display
  //! @param world World
  //! @param par2 X coord
  //! @param par3 Y coord
  //! @param par4 Z coord
  //! @param par5Random Random number generator
  // ----------------------------------------------------------------------------
  @SideOnly(Side.CLIENT)
  public void func_149734_b(World world, int par2, int par3, int par4, Random par5Random)
  {
    // Three portal particles are spawned per display tick.
    int count = 3;
    for (int i = 0; i < count; i++)
    {
      double randX = par2 + par5Random.nextFloat();
      double y = par3 + par5Random.nextFloat();
      double randZ = par4 + par5Random.nextFloat();
      double velX = 0.0D;
      double velY = 0.0D;
      double velZ = 0.0D;
      // dirX and dirZ are each -1 or +1, choosing the side of the block centre.
      int dirX = par5Random.nextInt(2) * 2 - 1;
      int dirZ = par5Random.nextInt(2) * 2 - 1;
      velX = (par5Random.nextFloat() - 0.5D) * 0.125D;
      velY = (par5Random.nextFloat() - 0.5D) * 0.125D;
      velZ = (par5Random.nextFloat() - 0.5D) * 0.125D;
      // Particles start 0.25 from the centre on each axis, and the X and Z speeds point away from
      // it.
      double z = par4 + 0.5D + 0.25D * dirZ;
      velZ = par5Random.nextFloat() * 1.0F * dirZ;
      double x = par2 + 0.5D + 0.25D * dirX;
      velX = par5Random.nextFloat() * 1.0F * dirX;
      world.func_72869_a("portal", x, y, z, velX, velY, velZ);
    }
  }

  // ----------------------------------------------------------------------------
  //! Register the block icon for this chest type.
  //! @param par1IconRegister Icon register
  // ----------------------------------------------------------------------------
  @SideOnly(Side.CLIENT)
  public void func_149651_a(IIconRegister par1IconRegister)
  {
    // Use a wool icon coloured by chest type
    switch (this.type)
    {
      case SMALL_GEOCHEST:
        this.field_149761_L = par1IconRegister.func_94245_a("wool_colored_yellow");
        break;
      case MEDIUM_GEOCHEST:
        this.field_149761_L = par1IconRegister.func_94245_a("wool_colored_blue");
        break;
      case LARGE_GEOCHEST:
        this.field_149761_L = par1IconRegister.func_94245_a("wool_colored_red");
        break;
      case HUGE_GEOCHEST:
        this.field_149761_L = par1IconRegister.func_94245_a("wool_colored_black");
        break;
      case TEST_GEOCHEST:
        this.field_149761_L = par1IconRegister.func_94245_a("cloth_0");
        break;
      default:
        this.field_149761_L = par1IconRegister.func_94245_a("wool_colored_white");
        break;
    }
  }

  // ----------------------------------------------------------------------------
  //! Get the texture for this GeoChest block
  //! @return ResourceLocation
  // ----------------------------------------------------------------------------
  public ResourceLocation getTexture() { return texture; }

  // ----------------------------------------------------------------------------
  //! Get the aligned texture for this GeoChest block
  //! @return ResourceLocation
  // ----------------------------------------------------------------------------
  public ResourceLocation getAlignedTexture() { return alignedTexture; }

  // ----------------------------------------------------------------------------
  //! Get the texture for particles from this chest
  //! @return ResourceLocation
  // ----------------------------------------------------------------------------
  public ResourceLocation getParticleTexture() { return particleTexture; }

  // ----------------------------------------------------------------------------
  //! Get the texture for this chest's GUI
  //! @return ResourceLocation
  // ----------------------------------------------------------------------------
  public ResourceLocation getGuiTexture() { return guiTexture; }

  // ----------------------------------------------------------------------------
  //! Get the texture for the GUI button panel
  //! @return ResourceLocation
  // ----------------------------------------------------------------------------
  public ResourceLocation getButtonPanelTexture() { return guiButtonPanelTexure; }

  // ----------------------------------------------------------------------------
  //! Get a string colour tag (\u00a7X) from the size only
  // ----------------------------------------------------------------------------
  public static String sizeToStringColourTag(int size)
  {
    // Sizes follow getSize: 1 test, 5 small, 7 medium, 9 large, 11 huge; any other size, 3
    // included, falls to light grey.
    switch (size)
    {
      case 1:
        return "\u00a7f"; // White
      case 5:
        return "\u00a7e"; // Yellow
      case 7:
        return "\u00a7b"; // Cyan
      case 9:
        return "\u00a7c"; // Red
      case 11:
        return "\u00a78"; // Dark grey
    }
    return "\u00a77"; // Light grey
  }

  // ----------------------------------------------------------------------------
  //! Get the string colour tag (\u00a7X) for this GeoChest type
  // ----------------------------------------------------------------------------
  public String getStringColourTag()
  {
    switch (this.type)
    {
      case SMALL_GEOCHEST:
        return "\u00a7e"; // Yellow
      case MEDIUM_GEOCHEST:
        return "\u00a7b"; // Cyan
      case LARGE_GEOCHEST:
        return "\u00a7c"; // Red
      case HUGE_GEOCHEST:
        return "\u00a78"; // Dark grey
      case TEST_GEOCHEST:
        return "\u00a7f"; // White
    }
    return "\u00a77"; // Light grey
  }

  // ----------------------------------------------------------------------------
  //! Get a string size name (for storage etc.) from a size
  // ----------------------------------------------------------------------------
  public static String sizeToName(int size)
  {
    // Any size not listed, 3 included, is named as the tiny chest.
    switch (size)
    {
      case 1:
        return "Test Geochest";
      case 5:
        return "Small Geochest";
      case 7:
        return "Medium Geochest";
      case 9:
        return "Large Geochest";
      case 11:
        return "Huge Geochest";
    }
    return "Tiny Geochest";
  }

  // ----------------------------------------------------------------------------
  //! Get the string name for this GeoChest
  // ----------------------------------------------------------------------------
  public String getItemName()
  {
    switch (this.type)
    {
      case SMALL_GEOCHEST:
        return "Small Geochest";
      case MEDIUM_GEOCHEST:
        return "Medium Geochest";
      case LARGE_GEOCHEST:
        return "Large Geochest";
      case HUGE_GEOCHEST:
        return "Huge Geochest";
      case TEST_GEOCHEST:
        return "Test Geochest";
    }
    return "Tiny Geochest";
  }

  // ----------------------------------------------------------------------------
  //! Get the edge length of each inventory layer for this chest type.
  // ----------------------------------------------------------------------------
  public int getSize()
  {
    // Every type has an odd edge length; the tiny default is 3.
    switch (this.type)
    {
      case SMALL_GEOCHEST:
        return 5;
      case MEDIUM_GEOCHEST:
        return 7;
      case LARGE_GEOCHEST:
        return 9;
      case HUGE_GEOCHEST:
        return 11;
      case TEST_GEOCHEST:
        return 1;
    }
    return 3; // TINY_GEOCHEST
  }

  // ----------------------------------------------------------------------------
  //! Inventory width
  // ----------------------------------------------------------------------------
  public int getGuiWidth()
  {
    // For sizes 5 to 11 the width is 46 plus 18 per slot column; 5 gives 136.
    switch (this.type)
    {
      case SMALL_GEOCHEST:
        return 136;
      case MEDIUM_GEOCHEST:
        return 172;
      case LARGE_GEOCHEST:
        return 208;
      case HUGE_GEOCHEST:
        return 244;
      case TEST_GEOCHEST:
        return 100;
    }
    return 100; // TINY_GEOCHEST
  }

  // ----------------------------------------------------------------------------
  //! Inventory height
  // ----------------------------------------------------------------------------
  public int getGuiHeight()
  {
    // For sizes 5 to 11 the height is 36 plus 18 per slot row; 5 gives 126.
    switch (this.type)
    {
      case SMALL_GEOCHEST:
        return 126;
      case MEDIUM_GEOCHEST:
        return 162;
      case LARGE_GEOCHEST:
        return 198;
      case HUGE_GEOCHEST:
        return 234;
      case TEST_GEOCHEST:
        return 90;
    }
    return 90; // TINY_GEOCHEST
  }
}
