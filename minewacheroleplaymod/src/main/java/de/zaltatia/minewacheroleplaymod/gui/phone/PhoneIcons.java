/*
 * A null app throws NullPointerException at the switch, before the try. Any other enum value picks
 * its PNG, with MESSAGES and unlisted values using the message icon.
 */
package de.zaltatia.minewacheroleplaymod.gui.phone;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.util.ResourceLocation;

/**
 * Drawing helper for app icons using PNGs under assets: saros_new_blocks_mod:textures/phone/icons.
 * Falls back to colored badge if texture missing.
 */
public final class PhoneIcons {
    private static final ResourceLocation MSG = new ResourceLocation("saros_new_blocks_mod:textures/phone/icons/message.png");
    private static final ResourceLocation CONTACTS = new ResourceLocation("saros_new_blocks_mod:textures/phone/icons/contacts.png");
    private static final ResourceLocation SETTINGS = new ResourceLocation("saros_new_blocks_mod:textures/phone/icons/settings.png");
    private static final ResourceLocation CAMERA = new ResourceLocation("saros_new_blocks_mod:textures/phone/icons/camera.png");

    /**
     * The fallback badge shows the first letter of the constant's name, so renaming a constant
     * changes its letter.
     */
    public enum App {MESSAGES, CONTACTS, SETTINGS, CAMERA}

    public static void draw(Minecraft mc, App app, int x, int y, int size) {
        ResourceLocation rl;
        switch (app) {
            case CONTACTS:
                rl = CONTACTS;
                break;
            case SETTINGS:
                rl = SETTINGS;
                break;
            case CAMERA:
                rl = CAMERA;
                break;
            case MESSAGES:
            default:
                rl = MSG;
                break;
        }
        // Any exception here, from the check, binding or drawing, switches to the coloured tile.
        try {
            mc.func_110442_L().func_110536_a(rl).close(); // this will throw if missing; only checked, so closed at once
            mc.func_110434_K().func_110577_a(rl);
            Gui.func_146110_a(x, y, 0, 0, size, size, size, size);
        } catch (Exception e) {
            // Fallback: draw colored tile with letter
            int bg = 0xFF3A7AFE; // blue
            Gui.func_73734_a(x, y, x + size, y + size, bg);
            String label = app.name().substring(0, 1);
            // The letter starts 2 left of and 4 above the tile's centre; at size 16 that is x+6,
            // y+4.
            mc.field_71466_p.func_78276_b(label, x + size / 2 - 2, y + size / 2 - 4, 0xFFFFFFFF);
        }
    }
}
