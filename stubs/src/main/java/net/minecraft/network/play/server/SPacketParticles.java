// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.network.play.server;

import net.minecraft.network.Packet;
import net.minecraft.util.EnumParticleTypes;

/** Particles shown to one client; nothing draws them here. */
public class SPacketParticles implements Packet<Object> {
    public SPacketParticles(EnumParticleTypes type, boolean longDistance, float x, float y, float z, float xOffset, float yOffset, float zOffset, float speed, int count, int... arguments) {
    }
}
