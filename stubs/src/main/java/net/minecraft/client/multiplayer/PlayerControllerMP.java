// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.world.GameType;

public class PlayerControllerMP {
    private GameType currentGameType = GameType.SURVIVAL;

    public GameType func_178889_l() { return currentGameType; }

    public void func_78746_a(GameType type) { currentGameType = type; }
}
