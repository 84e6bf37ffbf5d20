// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.util.text;

import net.minecraft.util.text.event.ClickEvent;
import net.minecraft.util.text.event.HoverEvent;

public class Style {
    private TextFormatting color;
    private ClickEvent clickEvent;
    private HoverEvent hoverEvent;

    public Style func_150238_a(TextFormatting color) { this.color = color; return this; }
    public Style func_150241_a(ClickEvent event) { this.clickEvent = event; return this; }
    public Style func_150209_a(HoverEvent event) { this.hoverEvent = event; return this; }

    String formattingCode() { return color == null ? "" : color.toString(); }
}
