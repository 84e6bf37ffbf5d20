// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.block.state.IBlockState;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** A client's view of a server world: blocks and tile entities are read from it. */
public class WorldClient extends World {
    private final World server;

    public WorldClient(World server) {
        super(server.func_72860_G().func_75765_b(), server.field_73011_w.getDimension(), true);
        this.server = server;
    }

    @Override
    public MinecraftServer func_73046_m() { return null; }

    @Override
    public IBlockState func_180495_p(BlockPos pos) { return server.func_180495_p(pos); }

    @Override
    public TileEntity func_175625_s(BlockPos pos) { return server.func_175625_s(pos); }
}
