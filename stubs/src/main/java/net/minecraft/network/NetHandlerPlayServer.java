// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.ITextComponent;

/** Keeps the packets sent, since nothing crosses a wire here. */
public class NetHandlerPlayServer {
    public final EntityPlayerMP field_147369_b;
    public final List<Packet<?>> sentPackets = new ArrayList<>();

    public NetHandlerPlayServer(EntityPlayerMP player) { this.field_147369_b = player; }

    public void func_147359_a(Packet<?> packet) { sentPackets.add(packet); }

    public void func_147364_a(double x, double y, double z, float yaw, float pitch) {
        field_147369_b.func_70080_a(x, y, z, yaw, pitch);
    }

    public void func_194028_b(ITextComponent reason) { standin.Host.disconnect(field_147369_b, reason); }
}
