/*
 * Holds a 121-slot chest inventory together with three parallel per-slot arrays for an extra NBT
 * tag, a metadata value and a block ID. It saves to and loads from a flat NBTTagList of tag pairs.
 * Opening, closing and use checks are forwarded to an associated GeoChestTileEntity when one is
 * set.
 */
package mod.geochests;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class GeoChestInventory extends InventoryBasic
{
	private GeoChestTileEntity associatedChest;
	/**
	 * All three arrays are indexed by slot, 0 to 120; the setters and getters throw for any other
	 * index.
	 */
	private NBTTagCompound[] inventoryNBT = new NBTTagCompound[121];
	private int[] inventoryMetadata = new int[121];
	private int[] inventoryBlockID = new int[121];
	
	public GeoChestInventory()
	{
		super("container.geochest", false, 121);
	}
	
	public void setAssociatedChest(GeoChestTileEntity chest)
	{
		this.associatedChest = chest;
	}
	
	public GeoChestTileEntity getAssociatedChest()
	{
		return this.associatedChest;
	}
	
	public void setInventorySlotNBT(int slot, NBTTagCompound tag)
	{
		this.inventoryNBT[slot] = tag;
	}
	
	public NBTTagCompound getNBTInSlot(int slot)
	{
		return this.inventoryNBT[slot];
	}
	
	public void setInventoryMetadata(int slot, int meta)
	{
		this.inventoryMetadata[slot] = meta;
	}
	
	public int getMetadataInSlot(int slot)
	{
		return this.inventoryMetadata[slot];
	}
	
	public void setInventoryBlockID(int slot, int id)
	{
		this.inventoryBlockID[slot] = id;
	}
	
	public int getBlockIDInSlot(int slot)
	{
		return this.inventoryBlockID[slot];
	}
	
	public void loadInventoryFromNBT(NBTTagList nbtTagList)
	{
		int i;
		// Every slot is emptied first, so slots absent from the list end up null.
		for (i = 0; i < this.func_70302_i_(); ++i)
        {
            this.func_70299_a(i, null);
        }
		
		int slot;
        
		// Entries are stored in pairs: item tag followed by block info tag.
        for (i = 0; i < nbtTagList.func_74745_c() / 2; ++i)
        {
            NBTTagCompound itemTag = nbtTagList.func_150305_b(i*2);
            // The & 255 turns the stored signed byte back into 0..255; out-of-range slots are
            // skipped below.
            slot = itemTag.func_74771_c("Slot") & 255;
            
            // Metadata was stored as a byte, so values over 255 come back wrapped: 300 reads as
            // 44.
            int metadata = itemTag.func_74771_c("Metadata") & 255;
            int blockID = itemTag.func_74762_e("BlockID");

            if (slot >= 0 && slot < this.func_70302_i_())
            {
                this.func_70299_a(slot, ItemStack.func_77949_a(itemTag));
                this.setInventoryMetadata(slot, metadata);
                this.setInventoryBlockID(slot, blockID);
            }
            
            // The partner tag at the odd index carries the per-slot NBT; an odd list length leaves
            // the last tag unread, because the loop runs length/2 times.
            NBTTagCompound infoNBT = nbtTagList.func_150305_b(i*2+1);
            
            if(infoNBT != null)
            {
	            slot = infoNBT.func_74771_c("Slot") & 255;
	            
	            if (slot >= 0 && slot < this.func_70302_i_())
	            {
	                this.setInventorySlotNBT(slot, infoNBT);
	            }
            }

        }
	}
	
	public NBTTagList saveInventoryToNBT()
	{
		NBTTagList tagList = new NBTTagList();
		
        // Only non-empty slots are written, each as two consecutive tags, which is the pairing
        // loadInventoryFromNBT expects.
        for (int i = 0; i < this.func_70302_i_(); ++i)
        {
            ItemStack itemstack = this.func_70301_a(i);

            if (itemstack != null)
            {
                NBTTagCompound tag = new NBTTagCompound();
                tag.func_74774_a("Slot", (byte)i);
                tag.func_74774_a("Metadata", (byte)this.getMetadataInSlot(i));
                tag.func_74768_a("BlockID", this.getBlockIDInSlot(i));
                itemstack.func_77955_b(tag);
                tagList.func_74742_a(tag);
                
                NBTTagCompound infoNBT = this.getNBTInSlot(i);
                if(infoNBT == null)
                {
                	infoNBT = new NBTTagCompound();
                }
                
                // Slot is written into the stored per-slot tag itself, so the tag held in
                // inventoryNBT is changed as well; a missing tag is replaced by a fresh one that
                // is not kept.
                infoNBT.func_74774_a("Slot", (byte)i);
	            tagList.func_74742_a(infoNBT);
            }
            
        }

        return tagList;
	}
	
	public boolean func_70300_a(EntityPlayer player)
	{
		// The associated chest can veto use; with no chest set, the superclass decides alone.
		if(this.associatedChest != null && !associatedChest.isUseableByPlayer(player))
		{
			return false;
		}
		
		// Define behavior when a player tries to open this inventory.
		return super.func_70300_a(player);
	}
	
	public void func_70295_k_()
    {
        if (this.associatedChest != null)
        {
        	this.associatedChest.openChest();
        }

        super.func_70295_k_();
    }
	
	public void func_70305_f()
    {
        if (this.associatedChest != null)
        {
        	this.associatedChest.closeChest();
        }

        super.func_70305_f();
    }

    public boolean func_94041_b(int slot, ItemStack stack)
    {
    	// Accepts any stack in any slot.
    	return true;
    }
}
