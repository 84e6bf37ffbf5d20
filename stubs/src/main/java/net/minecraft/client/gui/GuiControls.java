// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.client.gui;

import net.minecraft.client.settings.GameSettings;

/** The controls screen; it lists the key bindings in the real game. */
public class GuiControls extends GuiScreen {
    public GuiControls(GuiScreen parent, GameSettings settings) {
    }
}
