// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraftforge.fml.common;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.relauncher.Side;

/** One process holds server and clients, so the physical side is the client's. */
public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
    private MinecraftServer server;

    public static FMLCommonHandler instance() { return INSTANCE; }

    public Side getSide() { return Side.CLIENT; }
    public MinecraftServer getMinecraftServerInstance() { return server; }
    public void setServer(MinecraftServer server) { this.server = server; }
}
