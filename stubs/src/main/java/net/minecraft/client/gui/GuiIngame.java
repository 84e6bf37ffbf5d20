// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class GuiIngame {
    private final GuiNewChat persistantChatGUI;

    public GuiIngame(Minecraft mc) { persistantChatGUI = new GuiNewChat(mc); }

    public GuiNewChat func_146158_b() { return persistantChatGUI; }
}
