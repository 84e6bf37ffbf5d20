// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.util.text.event;

import net.minecraft.util.text.ITextComponent;

public class HoverEvent {
    public enum Action { SHOW_TEXT, SHOW_ITEM, SHOW_ENTITY }

    private final Action action;
    private final ITextComponent value;

    public HoverEvent(Action action, ITextComponent value) { this.action = action; this.value = value; }

}
