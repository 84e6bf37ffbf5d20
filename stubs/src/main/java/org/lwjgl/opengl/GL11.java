// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package org.lwjgl.opengl;

import java.nio.ByteBuffer;

/** GL does nothing here: reads leave the buffer as it is. */
public class GL11 {
    public static final int GL_TRIANGLE_FAN = 6;
    public static final int GL_UNSIGNED_BYTE = 5121;
    public static final int GL_TEXTURE_2D = 3553;
    public static final int GL_RGBA = 6408;

    public static void glReadPixels(int x, int y, int width, int height, int format, int type, ByteBuffer pixels) {
    }

    public static void glCopyTexSubImage2D(int target, int level, int xoffset, int yoffset, int x, int y, int width, int height) {
    }
}
