// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.world;

import net.minecraft.entity.player.PlayerCapabilities;

public enum GameType {
    NOT_SET(-1, ""), SURVIVAL(0, "survival"), CREATIVE(1, "creative"), ADVENTURE(2, "adventure"), SPECTATOR(3, "spectator");

    private final int id;
    private final String name;

    GameType(int id, String name) { this.id = id; this.name = name; }

    public String func_77149_b() { return name; }

    public void func_77147_a(PlayerCapabilities caps) {
        if (this == CREATIVE) {
            caps.field_75101_c = true; caps.field_75098_d = true; caps.field_75102_a = true;
        } else if (this == SPECTATOR) {
            caps.field_75101_c = true; caps.field_75098_d = false; caps.field_75102_a = true; caps.field_75100_b = true;
        } else {
            caps.field_75101_c = false; caps.field_75098_d = false; caps.field_75102_a = false; caps.field_75100_b = false;
        }
        // NOT_SET gets false here; the game sets this true for all types but ADVENTURE and
        // SPECTATOR.
        caps.field_75099_e = this == SURVIVAL || this == CREATIVE;
    }

}
