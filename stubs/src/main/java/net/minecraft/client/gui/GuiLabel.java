// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.client.gui;

/** Only the type of a screen's label list; the mod never adds one. */
public class GuiLabel extends Gui {
}
