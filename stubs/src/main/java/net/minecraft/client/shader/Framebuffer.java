// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.client.shader;

/** The frame a client draws into; it holds nothing here. */
public class Framebuffer {
}
