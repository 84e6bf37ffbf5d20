// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;

/** Keeps the pixels it is given; nothing is uploaded. */
public class DynamicTexture {
    private static int nextId = 1;
    private final int[] dynamicTextureData;
    private final int width, height;
    private final int glTextureId = nextId++;

    public DynamicTexture(BufferedImage image) {
        this(image.getWidth(), image.getHeight());
        image.getRGB(0, 0, width, height, dynamicTextureData, 0, width);
    }

    public DynamicTexture(int width, int height) {
        this.width = width;
        this.height = height;
        this.dynamicTextureData = new int[width * height];
    }

    public int[] func_110565_c() { return dynamicTextureData; }

    public int func_110552_b() { return glTextureId; }
}
