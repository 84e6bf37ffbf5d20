// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.world;

import java.io.File;
import net.minecraft.server.MinecraftServer;

public class WorldServer extends World {
    private final MinecraftServer server;

    public WorldServer(MinecraftServer server, File worldDirectory, int dimension) {
        super(worldDirectory, dimension, false);
        this.server = server;
    }

    @Override
    public MinecraftServer func_73046_m() { return server; }

    public void func_152344_a(Runnable task) { server.func_152344_a(task); }
}
