// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.util;

public class Session {
    private final String username;

    public Session(String username) { this.username = username; }

    public String func_111285_a() { return username; }
}
