// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.client;

import java.io.File;
import java.util.*;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiIngame;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.Session;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

/**
 * One client per logged-in player, all in this process and sharing one game folder, settings and
 * keyboard; the host makes the one it acts for current, and func_71410_x answers that one.
 */
public class Minecraft {
    private static Minecraft current;

    public EntityPlayerSP field_71439_g;
    public World field_71441_e;
    public final File field_71412_D;
    public GuiScreen field_71462_r;
    public final GameSettings field_71474_y;
    public final PlayerControllerMP field_71442_b = new PlayerControllerMP();
    public final FontRenderer field_71466_p = new FontRenderer();
    public final GuiIngame field_71456_v;
    public RayTraceResult field_71476_x;
    public int field_71443_c = 854;
    public int field_71440_d = 480;
    private final TextureManager renderEngine = new TextureManager();
    private final IResourceManager resourceManager = new IResourceManager();
    private final RenderManager renderManager = new RenderManager();
    private final Session session;
    private final Deque<Runnable> scheduledTasks = new ArrayDeque<>();

    public Minecraft(File gameDir, String username, GameSettings settings) {
        this.field_71412_D = gameDir;
        this.session = new Session(username);
        this.field_71474_y = settings;
        this.field_71456_v = new GuiIngame(this);
    }

    public static Minecraft func_71410_x() { return current; }

    public static void setCurrent(Minecraft mc) { current = mc; }

    public Session func_110432_I() { return session; }

    /** Whether this client plays a singleplayer world; a run may set it. */
    public boolean singleplayer = true;

    public boolean func_71356_B() { return singleplayer; }

    public TextureManager func_110434_K() { return renderEngine; }

    public RenderManager func_175598_ae() { return renderManager; }

    public IResourceManager func_110442_L() { return resourceManager; }

    private final net.minecraft.client.audio.SoundHandler soundHandler = new net.minecraft.client.audio.SoundHandler();
    private final net.minecraft.client.shader.Framebuffer framebuffer = new net.minecraft.client.shader.Framebuffer();

    public net.minecraft.client.audio.SoundHandler func_147118_V() { return soundHandler; }

    public net.minecraft.client.shader.Framebuffer func_147110_a() { return framebuffer; }

    public void func_152344_a(Runnable task) { scheduledTasks.add(task); }

    /** Runs what was scheduled on this client, in order. */
    public void runScheduledTasks() {
        Runnable r;
        while ((r = scheduledTasks.poll()) != null) r.run();
    }

    public void func_147108_a(GuiScreen screen) {
        if (field_71462_r != null) field_71462_r.func_146281_b();
        field_71462_r = screen;
        if (screen != null) {
            standin.Host.out("[" + session.func_111285_a() + "] opens screen " + screen.getClass().getName());
            screen.func_146280_a(this, field_71443_c / 2, field_71440_d / 2);
        }
    }
}
