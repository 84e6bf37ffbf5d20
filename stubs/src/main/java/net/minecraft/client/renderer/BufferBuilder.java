// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.vertex.VertexFormat;

/** Vertices go nowhere here. */
public class BufferBuilder {
    public void func_181668_a(int mode, VertexFormat format) {
    }

    public BufferBuilder func_181662_b(double x, double y, double z) { return this; }

    public BufferBuilder func_181666_a(float red, float green, float blue, float alpha) { return this; }

    public void func_181675_d() {
    }
}
