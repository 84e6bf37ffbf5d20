// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.tileentity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class TileEntity {
    private static final Map<Class<? extends TileEntity>, ResourceLocation> NAMES = new HashMap<>();

    protected World field_145850_b;
    protected BlockPos field_174879_c = BlockPos.field_177992_a;

    public static void register(ResourceLocation name, Class<? extends TileEntity> type) { NAMES.put(type, name); }

    /** A saved tile entity loaded by the id it was registered under, or null for an unknown id. */
    public static TileEntity func_190200_a(World world, NBTTagCompound nbt) {
        for (Map.Entry<Class<? extends TileEntity>, ResourceLocation> e : NAMES.entrySet()) {
            if (!e.getValue().toString().equals(nbt.func_74779_i("id"))) continue;
            try {
                TileEntity te = e.getKey().getDeclaredConstructor().newInstance();
                te.func_145834_a(world);
                te.func_145839_a(nbt);
                return te;
            } catch (ReflectiveOperationException ex) {
                return null;
            }
        }
        return null;
    }

    public void func_145834_a(World world) { field_145850_b = world; }

    public BlockPos func_174877_v() { return field_174879_c; }

    public void func_174878_a(BlockPos pos) { field_174879_c = pos; }

    public void func_145839_a(NBTTagCompound nbt) {
        field_174879_c = new BlockPos(nbt.func_74762_e("x"), nbt.func_74762_e("y"), nbt.func_74762_e("z"));
    }

    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        ResourceLocation id = NAMES.get(getClass());
        // A class that was never registered is saved without an id here, where Minecraft throws
        // because the mapping is missing.
        if (id != null) nbt.func_74778_a("id", id.toString());
        nbt.func_74768_a("x", field_174879_c.func_177958_n());
        nbt.func_74768_a("y", field_174879_c.func_177956_o());
        nbt.func_74768_a("z", field_174879_c.func_177952_p());
        return nbt;
    }

    /**
     * Does nothing in this stub. In Minecraft, once a world is set, it marks the chunk as changed
     * and updates neighbouring comparators.
     */
    public void func_70296_d() {
    }

    public boolean func_145842_c(int id, int type) { return false; }

    public SPacketUpdateTileEntity func_189518_D_() { return null; }

    public NBTTagCompound func_189517_E_() { return func_189515_b(new NBTTagCompound()); }

    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt) {
    }

    public void handleUpdateTag(NBTTagCompound tag) { func_145839_a(tag); }
}
