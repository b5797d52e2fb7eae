/*
 * Places geodite ore veins in dimension 0 when ModGeoChests.MINEABLE_GEODITE is set. The height
 * range from 64 to 255 is split into eight bands, each with its own vein size and number of
 * attempts. Small bands run 64-75, 75-86, 86-97, 97-108 and 108-119, then wider bands run 119-141,
 * 141-185 and 185-255. Veins peak in the 86-97 band, with size 4 and 3 attempts, and taper to size
 * 2 with 1 attempt above 108.
 */
package mod.geochests;

import cpw.mods.fml.common.IWorldGenerator;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.feature.WorldGenMinable;

public class GeoditeOreGenerator implements IWorldGenerator
{
	@Override
	public void generate(Random random, int chunkx, int chunkz, World world, IChunkProvider chunkGenerator, IChunkProvider chunkProvider)
	{
		if(ModGeoChests.MINEABLE_GEODITE == false)
		{
			return;
		}
		
		if (world.field_73011_w.field_76574_g == 0) //Check to see if it's the overworld
        {
        	final int MAX_LEVEL = 255;
        	
        	int section1_min = 64;
        	int section1_max = section1_min+11;
        	
        	int section2_min = section1_max;
        	int section2_max = section2_min+11;
        	
        	int section3_min = section2_max;
        	int section3_max = section3_min+11;
        	
    		int section4_min = section3_max;
        	int section4_max = section4_min+11;

    		int section5_min = section4_max;
        	int section5_max = section5_min+11;

    		int section6_min = section5_max;
        	int section6_max = section6_min+22;
        	
    		int section7_min = section6_max;
        	int section7_max = section7_min+44;
        	
        	int section8_min = section7_max;
        	// The top band spans 70 levels, from 185 to 255.
        	int section8_max = MAX_LEVEL;
        	
        	this.geoditeOreSpawn(ModGeoChests.geoditeOre, world, random, chunkx, chunkz, 16, 16, 2, 1, section1_min, section1_max);
        	this.geoditeOreSpawn(ModGeoChests.geoditeOre, world, random, chunkx, chunkz, 16, 16, 3, 2, section2_min, section2_max);
        	this.geoditeOreSpawn(ModGeoChests.geoditeOre, world, random, chunkx, chunkz, 16, 16, 4, 3, section3_min, section3_max);
        	this.geoditeOreSpawn(ModGeoChests.geoditeOre, world, random, chunkx, chunkz, 16, 16, 3, 2, section4_min, section4_max);
        	this.geoditeOreSpawn(ModGeoChests.geoditeOre, world, random, chunkx, chunkz, 16, 16, 2, 1, section5_min, section5_max);
        	this.geoditeOreSpawn(ModGeoChests.geoditeOre, world, random, chunkx, chunkz, 16, 16, 2, 1, section6_min, section6_max);
        	this.geoditeOreSpawn(ModGeoChests.geoditeOre, world, random, chunkx, chunkz, 16, 16, 2, 1, section7_min, section7_max);
        	this.geoditeOreSpawn(ModGeoChests.geoditeOre, world, random, chunkx, chunkz, 16, 16, 2, 1, section8_min, section8_max);
        }
	}
	
	protected void geoditeOreSpawn(Block block, World world, Random random, int blockXPos, int blockZPos, int maxX, int maxZ, int maxVeinSize, int chancesToSpawn, int minVeinSpawnHeight, int maxVeinSpawnHeight)
    {
        WorldGenMinable worldGenMinable = new WorldGenMinable(block, maxVeinSize);
        int blockPerChunk = 16;
        // nextInt throws unless deltaHeight is positive, so every band must have max above min; Y
        // then falls in min..max-1.
        int deltaHeight = maxVeinSpawnHeight - minVeinSpawnHeight;
        
        for (int x=0; x<chancesToSpawn; x++)
        {
            // The chunk coordinate times 16 gives the chunk's first block, and the random offset
            // picks a column inside it: chunk 2 gives X 32..47 for maxX 16.
            int posX = blockXPos * blockPerChunk + random.nextInt(maxX);
            int posY = minVeinSpawnHeight + random.nextInt(deltaHeight);
            int posZ = blockZPos * blockPerChunk + random.nextInt(maxZ);
            worldGenMinable.func_76484_a(world, random, posX, posY, posZ);
        }
	}

}
