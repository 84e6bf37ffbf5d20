// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.server;

import java.io.File;
import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.management.PlayerList;
import net.minecraft.server.management.PlayerProfileCache;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/** The server of one process: worlds for dimensions 0, -1 and 1, players, commands; the console is its sender. */
public class MinecraftServer implements ICommandSender {
    public final WorldServer[] field_71305_c;
    private final File dataDirectory;
    private final CommandHandler commandManager = new CommandHandler();
    private final PlayerList playerList = new PlayerList(this);
    private final PlayerProfileCache profileCache = new PlayerProfileCache();

    public MinecraftServer(File dataDirectory, File worldDirectory) {
        this.dataDirectory = dataDirectory;
        field_71305_c = new WorldServer[] {
            new WorldServer(this, worldDirectory, 0),
            new WorldServer(this, new File(worldDirectory, "DIM-1"), -1),
            new WorldServer(this, new File(worldDirectory, "DIM1"), 1)};
    }

    public WorldServer func_71218_a(int dimension) {
        for (WorldServer w : field_71305_c) if (w.field_73011_w.getDimension() == dimension) return w;
        return field_71305_c[0];
    }

    public CommandHandler func_71187_D() { return commandManager; }

    public PlayerList func_184103_al() { return playerList; }

    public PlayerProfileCache func_152358_ax() { return profileCache; }

    public String[] func_71213_z() { return playerList.func_72369_d(); }

    public File func_71238_n() { return dataDirectory; }

    public File func_71209_f(String name) { return new File(dataDirectory, name); }

    /**
     * The task runs at once on the calling thread. Minecraft runs it on the server thread and
     * queues it for a later tick when it is called from another thread.
     */
    public void func_152344_a(Runnable task) { task.run(); }

    @Override
    public String func_70005_c_() { return "Server"; }

    @Override
    public void func_145747_a(ITextComponent component) { standin.Host.out("[Server] " + component.func_150260_c()); }

    @Override
    public boolean func_70003_b(int permLevel, String commandName) { return true; }

    @Override
    public World func_130014_f_() { return field_71305_c[0]; }

    @Override
    public MinecraftServer func_184102_h() { return this; }
}
