// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.client.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.Packet;

/** Keeps the packets sent, since nothing crosses a wire here. */
public class NetHandlerPlayClient {
    public final List<Packet<?>> sentPackets = new ArrayList<>();

    public void func_147297_a(Packet<?> packet) { sentPackets.add(packet); }
}
