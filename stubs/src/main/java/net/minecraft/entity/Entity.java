// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.entity;

import java.util.*;
import net.minecraft.command.ICommandSender;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagDouble;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public abstract class Entity implements ICommandSender {

    public World field_70170_p;
    public double field_70165_t, field_70163_u, field_70161_v;
    public double field_70181_x;
    public float field_70177_z, field_70125_A;
    public boolean field_70122_E;
    public boolean field_70128_L;
    public int field_71093_bK;
    public float field_70130_N = 0.6F, field_70131_O = 1.8F;
    protected UUID field_96093_i = UUID.randomUUID();
    private final Set<String> tags = new LinkedHashSet<>();
    private NBTTagCompound customEntityData;

    public Entity(World world) {
        this.field_70170_p = world;
    }

    public UUID func_110124_au() { return field_96093_i; }

    /**
     * Gives the untranslated registry-id key here; the real method gives the custom name if set,
     * else the translated one.
     */
    @Override
    public String func_70005_c_() { return "entity." + EntityList.func_191301_a(this) + ".name"; }

    @Override
    public World func_130014_f_() { return field_70170_p; }

    @Override
    public MinecraftServer func_184102_h() { return field_70170_p == null ? null : field_70170_p.func_73046_m(); }

    @Override
    public boolean func_70003_b(int permLevel, String commandName) { return true; }

    @Override
    public BlockPos func_180425_c() { return new BlockPos(this); }

    @Override
    public Entity func_174793_f() { return this; }

    @Override
    public void func_145747_a(ITextComponent component) {
    }

    public AxisAlignedBB func_174813_aQ() {
        double w = field_70130_N / 2.0D;
        return new AxisAlignedBB(field_70165_t - w, field_70163_u, field_70161_v - w, field_70165_t + w, field_70163_u + field_70131_O, field_70161_v + w);
    }

    public float func_70047_e() { return field_70131_O * 0.85F; }

    public EnumFacing func_174811_aO() { return EnumFacing.func_176733_a(field_70177_z); }

    /**
     * Always false in this stub; the real entity reads its sneaking flag.
     */
    public boolean func_70093_af() { return false; }

    public void func_70106_y() { field_70128_L = true; }

    public void func_70107_b(double x, double y, double z) { field_70165_t = x; field_70163_u = y; field_70161_v = z; }

    public void func_70080_a(double x, double y, double z, float yaw, float pitch) {
        func_70107_b(x, y, z);
        field_70177_z = yaw;
        field_70125_A = pitch;
    }

    public void func_70634_a(double x, double y, double z) { func_70080_a(x, y, z, field_70177_z, field_70125_A); }

    public double func_70092_e(double x, double y, double z) {
        double dx = field_70165_t - x, dy = field_70163_u - y, dz = field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public Set<String> func_184216_O() { return tags; }

    /**
     * No cap here and a duplicate gives false; the real method refuses past 1024 tags and returns
     * true for a duplicate.
     */
    public boolean func_184211_a(String tag) { return tags.add(tag); }

    /** Forge's persistent per-entity compound. */
    public NBTTagCompound getEntityData() {
        if (customEntityData == null) customEntityData = new NBTTagCompound();
        return customEntityData;
    }

    /**
     * Writes only position, UUID, dimension, tags and Forge data here; the real method also saves
     * motion, rotation and other state.
     */
    public NBTTagCompound func_189511_e(NBTTagCompound nbt) {
        NBTTagList pos = new NBTTagList();
        pos.func_74742_a(new NBTTagDouble(field_70165_t));
        pos.func_74742_a(new NBTTagDouble(field_70163_u));
        pos.func_74742_a(new NBTTagDouble(field_70161_v));
        nbt.func_74782_a("Pos", pos);
        nbt.func_74772_a("UUIDMost", field_96093_i.getMostSignificantBits());
        nbt.func_74772_a("UUIDLeast", field_96093_i.getLeastSignificantBits());
        nbt.func_74768_a("Dimension", field_71093_bK);
        if (!tags.isEmpty()) {
            NBTTagList t = new NBTTagList();
            for (String s : tags) t.func_74742_a(new NBTTagString(s));
            nbt.func_74782_a("Tags", t);
        }
        if (customEntityData != null) nbt.func_74782_a("ForgeData", customEntityData.func_74737_b());
        func_70014_b(nbt);
        return nbt;
    }

    /** Adds the entity's registry id, as a saved entity carries it. */
    public boolean func_70039_c(NBTTagCompound nbt) {
        String id = EntityList.func_191301_a(this) == null ? null : EntityList.func_191301_a(this).toString();
        if (field_70128_L || id == null) return false;
        nbt.func_74778_a("id", id);
        func_189511_e(nbt);
        return true;
    }

    public void func_70020_e(NBTTagCompound nbt) {
        NBTTagList pos = nbt.func_150295_c("Pos", 6);
        if (pos.func_74745_c() == 3) {
            func_70107_b(((net.minecraft.nbt.NBTPrimitive) pos.func_179238_g(0)).func_150286_g(), ((net.minecraft.nbt.NBTPrimitive) pos.func_179238_g(1)).func_150286_g(), ((net.minecraft.nbt.NBTPrimitive) pos.func_179238_g(2)).func_150286_g());
        }
        if (nbt.func_74764_b("UUIDMost")) field_96093_i = new UUID(nbt.func_74763_f("UUIDMost"), nbt.func_74763_f("UUIDLeast"));
        // Clears tags even with no Tags list; the real method clears them only when one is
        // present.
        tags.clear();
        NBTTagList t = nbt.func_150295_c("Tags", 8);
        for (int i = 0; i < t.func_74745_c(); i++) tags.add(t.func_150307_f(i));
        if (nbt.func_74764_b("ForgeData")) customEntityData = nbt.func_74775_l("ForgeData").func_74737_b();
        func_70037_a(nbt);
    }

    protected void func_70037_a(NBTTagCompound nbt) {
    }

    protected void func_70014_b(NBTTagCompound nbt) {
    }

    public void func_70071_h_() {
    }
}
