/*
 * While SpectatorKeySwap reports spectator mode, this class draws a one-line notice on top of the
 * key controls screen after it has rendered, telling the player that sneak currently drives the
 * fly-down key. register must be called to subscribe an instance.
 */
package de.zaltatia.minewacheroleplaymod.keybinds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiControls;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class SpectatorControlsOverlay {

    public static void register() {
        MinecraftForge.EVENT_BUS.register(new SpectatorControlsOverlay());
    }

    @SubscribeEvent
    public void onDrawControls(GuiScreenEvent.DrawScreenEvent.Post event) {
        if (!(event.getGui() instanceof net.minecraft.client.gui.GuiControls)) return;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return;
        if (!SpectatorKeySwap.isSpectatorActive()) return;

    String msg = "Spectator: Sneak temporarily controls \"GM 3 Fly Down\"";
    int padding = 4;
    int w = mc.field_71466_p.func_78256_a(msg) + padding * 2;
    int h = mc.field_71466_p.field_78288_b + padding * 2;

    // Centres the box horizontally, where w is the text width plus 8. With field_146294_l = 320
    // and w = 200, x = (320 - 200) / 2 = 60; y stays fixed at 8.
    int x = (event.getGui().field_146294_l - w) / 2;
    int y = 8; 
    int bg = 0xAA222222;
    int fg = 0xFFFFD54F; 

        Gui.func_73734_a(x, y, x + w, y + h, bg);
        mc.field_71466_p.func_78276_b(msg, x + padding, y + padding, fg);
    }
}
