// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.client.audio;

import net.minecraft.util.SoundEvent;

/** A sound to play; sound does nothing here. */
public class PositionedSoundRecord {
    public static PositionedSoundRecord func_184371_a(SoundEvent sound, float pitch) { return new PositionedSoundRecord(); }
}
