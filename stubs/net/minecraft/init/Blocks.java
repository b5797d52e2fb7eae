/* Stand-in for Minecraft's vanilla blocks, in a fixed order of ids; each but air has its ItemBlock. */
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;

/**
 * Minecraft's Blocks looks each field up by name in the block registry; here each one is a new
 * plain Block of rock material, with none of the block's own class or behaviour.
 */
public class Blocks
{
    public static final Block field_150350_a = air();
    public static final Block field_150357_h = block(); // bedrock
    public static final Block field_150349_c = block(); // grass
    public static final Block field_150351_n = block(); // gravel
    public static final Block field_150354_m = block(); // sand
    public static final Block field_150355_j = block(); // water
    public static final Block field_150358_i = block(); // flowing_water
    public static final Block field_150353_l = block(); // lava
    public static final Block field_150356_k = block(); // flowing_lava
    public static final Block field_150345_g = block(); // sapling
    public static final Block field_150364_r = block(); // log
    public static final Block field_150363_s = block(); // log2
    public static final Block field_150407_cf = block(); // hay_block
    public static final Block field_150371_ca = block(); // quartz_block
    public static final Block field_150367_z = block(); // dispenser
    public static final Block field_150409_cd = block(); // dropper
    public static final Block field_150438_bZ = block(); // hopper
    public static final Block field_150486_ae = block(); // chest
    public static final Block field_150447_bR = block(); // trapped_chest
    public static final Block field_150477_bB = block(); // ender_chest
    public static final Block field_150460_al = block(); // furnace
    public static final Block field_150470_am = block(); // lit_furnace
    public static final Block field_150468_ap = block(); // ladder
    public static final Block field_150444_as = block(); // wall_sign
    public static final Block field_150472_an = block(); // standing_sign
    public static final Block field_150478_aa = block(); // torch
    public static final Block field_150429_aA = block(); // redstone_torch
    public static final Block field_150437_az = block(); // unlit_redstone_torch
    public static final Block field_150476_ad = block(); // oak_stairs
    public static final Block field_150446_ar = block(); // stone_stairs
    public static final Block field_150389_bf = block(); // brick_stairs
    public static final Block field_150390_bg = block(); // stone_brick_stairs
    public static final Block field_150387_bl = block(); // nether_brick_stairs
    public static final Block field_150372_bz = block(); // sandstone_stairs
    public static final Block field_150485_bF = block(); // spruce_stairs
    public static final Block field_150487_bG = block(); // birch_stairs
    public static final Block field_150481_bH = block(); // jungle_stairs
    public static final Block field_150370_cb = block(); // quartz_stairs
    public static final Block field_150400_ck = block(); // acacia_stairs
    public static final Block field_150401_cl = block(); // dark_oak_stairs
    public static final Block field_150471_bO = block(); // wooden_button
    public static final Block field_150430_aB = block(); // stone_button
    public static final Block field_150442_at = block(); // lever
    public static final Block field_150452_aw = block(); // wooden_pressure_plate
    public static final Block field_150456_au = block(); // stone_pressure_plate
    public static final Block field_150445_bS = block(); // light_weighted_pressure_plate
    public static final Block field_150443_bT = block(); // heavy_weighted_pressure_plate
    public static final Block field_150488_af = block(); // redstone_wire
    public static final Block field_150413_aR = block(); // unpowered_repeater
    public static final Block field_150416_aS = block(); // powered_repeater
    public static final Block field_150441_bU = block(); // unpowered_comparator
    public static final Block field_150455_bV = block(); // powered_comparator
    public static final Block field_150331_J = block(); // piston
    public static final Block field_150320_F = block(); // sticky_piston
    public static final Block field_150326_M = block(); // piston_extension
    public static final Block field_150448_aq = block(); // rail
    public static final Block field_150318_D = block(); // golden_rail
    public static final Block field_150319_E = block(); // detector_rail
    public static final Block field_150408_cc = block(); // activator_rail
    public static final Block field_150466_ao = block(); // wooden_door
    public static final Block field_150454_av = block(); // iron_door
    public static final Block field_150415_aT = block(); // trapdoor
    public static final Block field_150396_be = block(); // fence_gate
    public static final Block field_150324_C = block(); // bed
    public static final Block field_150423_aK = block(); // pumpkin
    public static final Block field_150428_aP = block(); // lit_pumpkin
    public static final Block field_150378_br = block(); // end_portal_frame
    public static final Block field_150479_bC = block(); // tripwire_hook
    public static final Block field_150473_bD = block(); // tripwire
    public static final Block field_150465_bP = block(); // skull
    public static final Block field_150467_bQ = block(); // anvil
    public static final Block field_150380_bt = block(); // dragon_egg
    public static final Block field_150420_aW = block(); // brown_mushroom_block
    public static final Block field_150419_aX = block(); // red_mushroom_block
    public static final Block field_150338_P = block(); // brown_mushroom
    public static final Block field_150337_Q = block(); // red_mushroom
    public static final Block field_150327_N = block(); // yellow_flower
    public static final Block field_150328_O = block(); // red_flower
    public static final Block field_150398_cm = block(); // double_plant
    public static final Block field_150329_H = block(); // tallgrass
    public static final Block field_150330_I = block(); // deadbush
    public static final Block field_150464_aj = block(); // wheat
    public static final Block field_150459_bM = block(); // carrots
    public static final Block field_150469_bN = block(); // potatoes
    public static final Block field_150393_bb = block(); // pumpkin_stem
    public static final Block field_150394_bc = block(); // melon_stem
    public static final Block field_150388_bm = block(); // nether_wart
    public static final Block field_150375_by = block(); // cocoa
    public static final Block field_150395_bd = block(); // vine
    public static final Block field_150392_bi = block(); // waterlily
    public static final Block field_150434_aF = block(); // cactus
    public static final Block field_150436_aH = block(); // reeds
    public static final Block field_150457_bL = block(); // flower_pot
    public static final Block field_150404_cg = block(); // carpet
    public static final Block field_150325_L = block(); // wool
    public static final Block field_150433_aE = block(); // snow
    public static final Block field_150480_ab = block(); // fire
    public static final Block field_150427_aO = block(); // portal
    public static final Block field_150384_bq = block(); // end_portal
    public static final Block field_150348_b = block(); // stone
    public static final Block field_150451_bX = block(); // redstone_block

    private static Block air()
    {
        // Minecraft's air block has the air material; this one is rock, set apart from the others
        // only by the two methods below.
        Block air = new Block(Material.rock)
            {
                public boolean func_149662_c()
                {
                    return false;
                }

                public boolean func_149686_d()
                {
                    return false;
                }
            };
        Block.register(air);
        return air;
    }

    private static Block block()
    {
        Block block = new Block(Material.rock);
        // Every block but air gets an ItemBlock here, while Minecraft registers none for some,
        // such as wheat, redstone_wire and the doors.
        Item.register(new ItemBlock(block), Block.register(block));
        return block;
    }
}
