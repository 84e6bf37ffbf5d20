// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.util;

public class ChatAllowedCharacters {
    public static boolean func_71566_a(char c) { return c != '\u00a7' && c >= ' ' && c != 127; }
}
