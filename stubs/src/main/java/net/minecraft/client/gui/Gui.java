// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.client.gui;

/** Drawing does nothing here. */
public class Gui {
    protected float field_73735_i;

    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
    }

    public void func_73732_a(FontRenderer font, String text, int x, int y, int color) {
    }

    public void func_73731_b(FontRenderer font, String text, int x, int y, int color) {
    }

    protected void func_73730_a(int startX, int endX, int y, int color) {
    }

    protected void func_73728_b(int x, int startY, int endY, int color) {
    }

    public static void func_146110_a(int x, int y, float u, float v, int width, int height, float textureWidth, float textureHeight) {
    }
}
