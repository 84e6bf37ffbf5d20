// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.util.text.ITextComponent;

/** The client's chat: each line is kept and printed as [player] text. */
public class GuiNewChat {
    private final Minecraft mc;
    public final List<String> lines = new ArrayList<>();

    public GuiNewChat(Minecraft mc) { this.mc = mc; }

    public boolean func_146241_e() { return mc.field_71462_r instanceof GuiChat; }

    public void func_146227_a(ITextComponent component) {
        String text = component.func_150260_c();
        lines.add(text);
        standin.Host.out("[" + mc.func_110432_I().func_111285_a() + "] " + text);
    }
}
