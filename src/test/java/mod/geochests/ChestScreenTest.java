/*
 * Opens the small chest's screen against two stub worlds. The client world holds the chest the
 * screen shows. The server world holds the chest that the swap and rename messages act on, reached
 * through mc.serverPlayer. Each test starts from open, which loads a configuration that limits a
 * swap to one chest in the region. button finds a GUI button by its id, and click presses it by
 * clicking one pixel inside its corner.
 */
package mod.geochests;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cpw.mods.fml.relauncher.Side;

import java.util.Arrays;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.init.Blocks;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 8, 9 and 10: the small chest's screen, opened by right-clicking the same chest in a client and a server world. */
class ChestScreenTest
{
    // The small chest's screen is 136 x 126, centred on the game's 427 x 240 GUI.
    private static final int LEFT = (427 - 136) / 2;
    /**
     * LEFT is (427 - 136) / 2 = 145 and TOP is (240 - 126) / 2 = 57, the screen's top-left corner.
     */
    private static final int TOP = (240 - 126) / 2;

    private final Minecraft mc = Minecraft.func_71410_x();
    private World server;
    private GeoChestTileEntity serverChest;
    private GeoChestGui gui;

    @BeforeEach
    void open() throws Exception
    {
        Host.load(Side.CLIENT, "limitations {\n    I:maxChestsInChain=1\n}\n");
        World client = new World(true, 0);
        server = new World(false, 0);
        mc.thePlayer = Host.player(client, 0);
        mc.serverPlayer = Host.player(server, 0);
        Host.place(client, ModGeoChests.smallGeochest, 0, 64, 0, 0);
        serverChest = Host.place(server, ModGeoChests.smallGeochest, 0, 64, 0, 0);
        // Right-clicking the client chest is what creates the GeoChestGui read from currentScreen.
        ModGeoChests.smallGeochest.func_149727_a(client, 0, 64, 0, mc.thePlayer, 0, 0, 0, 0);
        gui = (GeoChestGui)mc.currentScreen;
    }

    private GuiButton button(int id)
    {
        for (GuiButton button : gui.field_146292_n)
        {
            if (button.field_146127_k == id)
            {
                return button;
            }
        }
        return null;
    }

    private void click(int id)
    {
        GuiButton button = button(id);
        // One pixel inside the corner lands on the button whatever its size.
        gui.func_73864_a(button.xPosition + 1, button.yPosition + 1, 0);
    }

    @Test
    void layerButtonsShowTheirLayerAndTheScreenDrawsItsParts()
    {
        assertEquals(6, gui.field_146292_n.size());
        // The swap-all button sits at 145 + 26 + 5 * 9 = 216; five layer buttons plus it make the
        // six counted above.
        assertEquals(LEFT + 26 + 5 * 9, button(GeoChestGui.SWAP_ALL_BUTTON).xPosition);
        assertEquals(TOP + 11, button(4).yPosition);

        // Pressing button 2 puts inventory 2 behind the container's slots: 25 of them, for the 5
        // by 5 layer.
        click(2);
        GeoChestContainer container = (GeoChestContainer)gui.field_147002_h;
        assertSame(container.GetTileEntity().getInventories().get(2), container.field_75151_b.get(0).inventory);
        assertEquals(25, container.field_75151_b.size());

        TextureManager textures = mc.func_110434_K();
        textures.bound.clear();
        Gui.drawnRects.clear();
        gui.drawScreen(0, 0, 0.0F);
        assertEquals(Arrays.asList(new ResourceLocation("geochests", "textures/gui/smallgeochest.png"),
            new ResourceLocation("geochests", "textures/entity/chest/smallgeochest_a.png")), textures.bound);
        // Both textures must resolve; a missing resource would be listed here.
        assertTrue(textures.missing.isEmpty());
        // The highlight over button 3 (layer 2), then the name field's border.
        assertArrayEquals(new int[] { 12, 48, 28, 64, 0x60FFFFFF }, Gui.drawnRects.get(0));
        assertArrayEquals(new int[] { 11, 103, 67, 119, 0xFFA0A0A0 }, Gui.drawnRects.get(1));
    }

    @Test
    void theSwapButtonSwapsTheServerChestForThatPlayer()
    {
        Host.set(server, 0, 64, 1, Blocks.field_150325_L, 0);
        // Swap-all sends the swap message, and the server chest takes the wool at 0,64,1 into
        // layer 0 at x 2, y 4.
        click(GeoChestGui.SWAP_ALL_BUTTON);
        assertSame(Blocks.field_150350_a, server.func_147439_a(0, 64, 1));
        assertEquals(Block.func_149682_b(Blocks.field_150325_L), serverChest.getBlockIDFromInventory(2, 4, 0));

        // A second chest in the region is over the limit of one.
        Host.place(server, ModGeoChests.tinyGeochest, 0, 64, 3, 0);
        click(GeoChestGui.SWAP_ALL_BUTTON);
        // With a second chest in the region, the swap is refused: the tiny chest stays, and the
        // server player gets the over-limit message.
        assertSame(ModGeoChests.tinyGeochest, server.func_147439_a(0, 64, 3));
        assertEquals("Too many chests to swap!  Max = 1", mc.serverPlayer.chat.get(0).func_150260_c());
    }

    private void clickNameField()
    {
        // The point 165,167 falls inside the name field, so this click focuses it.
        gui.func_73864_a(LEFT + 20, TOP + 110, 0);
    }

    @Test
    void theNameFieldRenamesTheServerChestOncePerChange()
    {
        clickNameField();
        // Typed characters go into the focused field, and Enter (key 28) commits "ab" through the
        // rename message.
        gui.func_73869_a('a', 30);
        gui.func_73869_a('b', 48);
        gui.func_73869_a('\r', 28);
        assertEquals("ab", serverChest.getName());

        // Enter with the text unchanged sends nothing, so a name set on the server in the meantime
        // survives.
        serverChest.setName("other");
        clickNameField();
        gui.func_73869_a('\r', 28);
        assertEquals("other", serverChest.getName());

        clickNameField();
        gui.func_73869_a('c', 46);
        // Clicking outside the field also commits a changed name.
        gui.func_73864_a(0, 0, 0);
        assertEquals("abc", serverChest.getName());

        clickNameField();
        // Backspace (key 14) and then Escape (key 1) commit the shortened name before the screen
        // closes.
        gui.func_73869_a('\0', 14);
        gui.func_73869_a('\0', 1);
        assertEquals("ab", serverChest.getName());
        assertNull(mc.currentScreen);
    }
}
