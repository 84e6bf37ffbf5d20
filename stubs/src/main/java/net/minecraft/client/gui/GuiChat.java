// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.client.gui;

/** The chat input screen; while it is open the chat counts as open. */
public class GuiChat extends GuiScreen {
}
