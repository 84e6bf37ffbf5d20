// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.util;

import java.io.File;
import net.minecraft.client.shader.Framebuffer;
import net.minecraft.util.text.ITextComponent;

/** Nothing is drawn here, so no screenshot is saved. */
public class ScreenShotHelper {
    public static ITextComponent func_148260_a(File gameDirectory, int width, int height, Framebuffer buffer) { return null; }
}
