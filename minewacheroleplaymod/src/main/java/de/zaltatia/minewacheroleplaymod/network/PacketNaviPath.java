/*
 * Carries a navigation path as a list of 3D points, and on receipt hands that list to
 * NaviClientState.setPath inside a lambda given to func_152344_a. On the wire it is a 4-byte count
 * followed by three doubles per point, so toBytes and fromBytes must keep the same order; two
 * points take 4 + 2 × 24 = 52 bytes.
 */
package de.zaltatia.minewacheroleplaymod.network;

import de.zaltatia.minewacheroleplaymod.navi.client.NaviClientState;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketNaviPath implements IMessage {
    private List<Vec3d> points = new ArrayList<>();

    public PacketNaviPath() {
    }

    public PacketNaviPath(List<Vec3d> points) {
        // A null argument keeps the empty list; any other list is stored by reference, not copied.
        if (points != null) this.points = points;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        int n = buf.readInt();
        // Math.max keeps a negative count from reaching the ArrayList constructor, which would
        // throw; the loop then runs zero times and leaves the list empty.
        points = new ArrayList<Vec3d>(Math.max(0, n));
        for (int i = 0; i < n; i++) {
            double x = buf.readDouble();
            double y = buf.readDouble();
            double z = buf.readDouble();
            points.add(new Vec3d(x, y, z));
        }
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(points.size());
        for (Vec3d p : points) {
            buf.writeDouble(p.field_72450_a);
            buf.writeDouble(p.field_72448_b);
            buf.writeDouble(p.field_72449_c);
        }
    }

    public static class Handler implements IMessageHandler<PacketNaviPath, IMessage> {
        @Override
        @SideOnly(Side.CLIENT)
        public IMessage onMessage(PacketNaviPath message, MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(() -> NaviClientState.setPath(message.points));
            return null;
        }
    }
}
