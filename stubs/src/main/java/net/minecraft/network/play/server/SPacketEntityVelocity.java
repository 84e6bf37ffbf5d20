// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.network.play.server;

import net.minecraft.entity.Entity;
import net.minecraft.network.Packet;

/** An entity's motion sent to clients; only the Y part, the one the mod sets, is kept. */
public class SPacketEntityVelocity implements Packet<Object> {
    private final int field_149416_c;

    public SPacketEntityVelocity(Entity entity) {
        this.field_149416_c = (int) (Math.max(-3.9, Math.min(3.9, entity.field_70181_x)) * 8000.0);
    }

    public int func_149410_e() { return field_149416_c; }
}
