// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.network.play.client;

import net.minecraft.network.Packet;

public class CPacketPlayer implements Packet<Object> {
    protected boolean field_149474_g;

    public CPacketPlayer(boolean onGround) { this.field_149474_g = onGround; }
}
