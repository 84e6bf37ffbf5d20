// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.world;

import java.io.File;
import java.util.*;
import java.util.function.Predicate;
import net.minecraft.block.Block;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.storage.ISaveHandler;
import net.minecraft.world.storage.MapStorage;

/** Blocks, tile entities, entities, scheduled block ticks and time of one dimension, kept in memory. */
public abstract class World implements IBlockAccess {
    public final boolean field_72995_K;
    public final WorldProvider field_73011_w;
    public final List<Entity> field_72996_f = new ArrayList<>();
    public final List<EntityPlayer> field_73010_i = new ArrayList<>();
    protected final Map<BlockPos, IBlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, TileEntity> tileEntities = new HashMap<>();
    private final List<Object[]> scheduledTicks = new ArrayList<>();
    private final File worldDirectory;
    private long worldTime;
    private long totalTime;

    protected World(File worldDirectory, int dimension, boolean isRemote) {
        this.worldDirectory = worldDirectory;
        this.field_73011_w = new WorldProvider(dimension);
        this.field_72995_K = isRemote;
    }

    public abstract MinecraftServer func_73046_m();

    public ISaveHandler func_72860_G() { return () -> worldDirectory; }

    private final MapStorage mapStorage = new MapStorage();

    public MapStorage func_175693_T() { return mapStorage; }

    @Override
    public IBlockState func_180495_p(BlockPos pos) {
        IBlockState s = blocks.get(pos);
        return s == null ? Blocks.field_150350_a.func_176223_P() : s;
    }

    @Override
    public boolean func_175623_d(BlockPos pos) { return func_180495_p(pos).func_177230_c() == Blocks.field_150350_a; }

    public boolean func_175656_a(BlockPos pos, IBlockState state) { return func_180501_a(pos, state, 3); }

    public boolean func_175698_g(BlockPos pos) { return func_175656_a(pos, Blocks.field_150350_a.func_176223_P()); }

    /** Flag 1 notifies the neighbours; breakBlock and onBlockAdded run when the block changes. */
    public boolean func_180501_a(BlockPos pos, IBlockState state, int flags) {
        IBlockState old = func_180495_p(pos);
        if (old == state) return false;
        Block oldBlock = old.func_177230_c(), newBlock = state.func_177230_c();
        if (newBlock == Blocks.field_150350_a) blocks.remove(pos); else blocks.put(pos, state);
        if (oldBlock != newBlock) {
            if (!field_72995_K) oldBlock.func_180663_b(this, pos, old);
            tileEntities.remove(pos);
            if (newBlock instanceof ITileEntityProvider) {
                TileEntity te = ((ITileEntityProvider) newBlock).func_149915_a(this, newBlock.func_176201_c(state));
                if (te != null) func_175690_a(pos, te);
            }
            if (!field_72995_K) newBlock.func_176213_c(this, pos, state);
        }
        if ((flags & 1) != 0) func_175685_c(pos, newBlock, true);
        return true;
    }

    public void func_175685_c(BlockPos pos, Block changed, boolean updateObservers) {
        // The updateObservers argument is ignored here; in the game, true also notifies observer
        // blocks.
        for (EnumFacing f : EnumFacing.values()) {
            BlockPos n = pos.func_177972_a(f);
            IBlockState s = func_180495_p(n);
            s.func_177230_c().func_189540_a(s, this, n, changed, pos);
        }
    }

    /**
     * Empty here; the game hands the change to its world listeners, and flag 2 of func_180501_a
     * calls it there.
     */
    public void func_184138_a(BlockPos pos, IBlockState oldState, IBlockState newState, int flags) {
    }

    /** The weak power the block at pos gives towards facing. */
    public int func_175651_c(BlockPos pos, EnumFacing facing) {
        IBlockState s = func_180495_p(pos);
        // Unlike the game, a solid block here does not pass on strong power reaching it, so power
        // through blocks is missed.
        return s.func_177230_c().func_180656_a(s, this, pos, facing);
    }

    public int func_175627_a(BlockPos pos, EnumFacing facing) {
        IBlockState s = func_180495_p(pos);
        return s.func_177230_c().func_176211_b(s, this, pos, facing);
    }

    /** The strongest power any neighbour gives into pos. */
    public int func_175687_A(BlockPos pos) {
        int max = 0;
        for (EnumFacing f : EnumFacing.values()) max = Math.max(max, func_175651_c(pos.func_177972_a(f), f));
        return max;
    }

    /** Sound is not played; a missing sound fails as the game's sound packet does. */
    public void func_184133_a(EntityPlayer player, BlockPos pos, SoundEvent sound, SoundCategory category, float volume, float pitch) {
        Objects.requireNonNull(sound, "sound");
    }

    @Override
    public TileEntity func_175625_s(BlockPos pos) { return tileEntities.get(pos); }

    public void func_175690_a(BlockPos pos, TileEntity te) {
        te.func_145834_a(this);
        te.func_174878_a(pos);
        tileEntities.put(pos, te);
    }

    /**
     * Unlike the game, the removed tile entity is not invalidated.
     */
    public void func_175713_t(BlockPos pos) { tileEntities.remove(pos); }

    public void func_175684_a(BlockPos pos, Block block, int delay) {
        // Repeat requests for one position and block each run here; the game's server world
        // ignores one already pending.
        scheduledTicks.add(new Object[] {pos, block, totalTime + delay});
    }

    public long func_72820_D() { return worldTime; }

    public void func_72877_b(long time) { worldTime = time; }

    public long func_82737_E() { return totalTime; }

    /** One game tick: time advances, due block ticks run, entities update. */
    public void tick() {
        totalTime++;
        worldTime++;
        List<Object[]> due = new ArrayList<>();
        for (Iterator<Object[]> it = scheduledTicks.iterator(); it.hasNext(); ) {
            Object[] t = it.next();
            if ((Long) t[2] <= totalTime) { due.add(t); it.remove(); }
        }
        for (Object[] t : due) {
            BlockPos pos = (BlockPos) t[0];
            IBlockState s = func_180495_p(pos);
            if (s.func_177230_c() == t[1]) s.func_177230_c().func_180650_b(this, pos, s, new Random());
        }
        for (Entity e : new ArrayList<>(field_72996_f)) {
            if (e.field_70128_L) func_72900_e(e); else e.func_70071_h_();
        }
    }

    public boolean func_72838_d(Entity entity) {
        entity.field_70170_p = this;
        entity.field_71093_bK = field_73011_w.getDimension();
        entity.field_70128_L = false;
        if (!field_72996_f.contains(entity)) field_72996_f.add(entity);
        if (entity instanceof EntityPlayer && !field_73010_i.contains(entity)) field_73010_i.add((EntityPlayer) entity);
        return true;
    }

    public void func_72900_e(Entity entity) {
        entity.func_70106_y();
        // Removal is immediate here; the game marks the entity dead, unmounts riders and drops it
        // from the loaded list on its next entity update.
        field_72996_f.remove(entity);
        field_73010_i.remove(entity);
    }

    public <T extends Entity> List<T> func_72872_a(Class<? extends T> type, AxisAlignedBB box) {
        // Spectating players are included here; the game filters this overload with a
        // not-spectating selector.
        return func_175647_a(type, box, e -> true);
    }

    public <T extends Entity> List<T> func_175647_a(Class<? extends T> type, AxisAlignedBB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : field_72996_f) {
            if (!e.field_70128_L && type.isInstance(e) && e.func_174813_aQ().func_72326_a(box)) {
                T t = type.cast(e);
                if (filter.test(t)) out.add(t);
            }
        }
        return out;
    }

    public <T extends Entity> T func_72857_a(Class<? extends T> type, AxisAlignedBB box, T closestTo) {
        T best = null;
        double bestDist = Double.MAX_VALUE;
        for (T e : func_72872_a(type, box)) {
            if (e == closestTo) continue;
            double d = closestTo.func_70092_e(e.field_70165_t, e.field_70163_u, e.field_70161_v);
            if (d <= bestDist) { best = e; bestDist = d; }
        }
        return best;
    }
}
