// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.client.audio;

/** Sound does nothing here. */
public class SoundHandler {
    public void func_147682_a(PositionedSoundRecord sound) {
    }
}
