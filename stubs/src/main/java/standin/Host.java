// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package standin;

import java.io.File;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.EnumAction;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.IGuiHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import org.lwjgl.input.Keyboard;

/**
 * Stand-in host: one process holding the server and a client for each logged-in player. The run
 * folder (the working directory) holds config/, world/ and client/ (the clients' game folder).
 */
public final class Host {
    private static final List<String> LOG = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, Minecraft> CLIENTS = new LinkedHashMap<>();
    private static MinecraftServer server;
    private static GameSettings settings;
    private static Minecraft idle;
    private static File runDir;

    private Host() {
    }

    /** Loads the mods and starts the server in the run folder; a second call does nothing. */
    public static synchronized MinecraftServer start(File folder) {
        if (server != null) return server;
        runDir = folder.getAbsoluteFile().toPath().normalize().toFile();
        File clientDir = new File(runDir, "client");
        settings = new GameSettings(clientDir);
        idle = new Minecraft(clientDir, "Player", settings);
        Minecraft.setCurrent(idle);
        Loader loader = new Loader();
        File configDir = new File(runDir, "config");
        configDir.mkdirs();
        loader.loadMods(configDir);
        server = new MinecraftServer(runDir, new File(runDir, "world"));
        FMLCommonHandler.instance().setServer(server);
        server.func_71187_D().func_71560_a(new OpCommand("op", 4));
        server.func_71187_D().func_71560_a(new OpCommand("deop", 0));
        loader.startServer(server);
        out("Server started in " + runDir);
        return server;
    }

    public static MinecraftServer server() { return server; }

    public static File runDir() { return runDir; }

    public static GameSettings gameSettings() { return settings; }

    /** Every line printed by the host, for a run to read back. */
    public static List<String> log() { return LOG; }

    public static void out(String line) {
        LOG.add(line);
        System.out.println(line);
    }

    /** The player joins at 0 64 0 in the overworld, with a client of their own. */
    public static EntityPlayerMP login(String name) { return login(name, "127.0.0.1"); }

    public static EntityPlayerMP login(String name, String ip) {
        WorldServer world = server.func_71218_a(0);
        EntityPlayerMP player = new EntityPlayerMP(server, world, name, ip);
        player.func_70107_b(0.5D, 64.0D, 0.5D);
        Minecraft mc = new Minecraft(idle.field_71412_D, name, settings);
        mc.field_71441_e = new WorldClient(world);
        mc.field_71439_g = new EntityPlayerSP(mc, mc.field_71441_e, name);
        mc.field_71439_g.func_70107_b(player.field_70165_t, player.field_70163_u, player.field_70161_v);
        mc.field_71439_g.field_71071_by = player.field_71071_by; // the client sees the server's inventory, as slot syncing keeps it
        server.func_152358_ax().add(name);
        CLIENTS.put(name, mc);
        onClient(mc, () -> MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(mc.field_71441_e)));
        server.func_184103_al().func_181057_v().add(player);
        world.func_72838_d(player);
        out(name + " joined the game");
        // As in the player's own game, whose client the integrated server runs beside.
        onClient(mc, () -> MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player)));
        return player;
    }

    public static void logout(String name) {
        EntityPlayerMP player = server.func_184103_al().func_152612_a(name);
        if (player == null) return;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        server.func_184103_al().func_181057_v().remove(player);
        player.field_70170_p.func_72900_e(player);
        Minecraft mc = CLIENTS.remove(player.func_70005_c_());
        if (mc != null) onClient(mc, () -> MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(mc.field_71441_e)));
        if (Minecraft.func_71410_x() == mc) Minecraft.setCurrent(idle);
        out(player.func_70005_c_() + " left the game");
    }

    public static void disconnect(EntityPlayerMP player, ITextComponent reason) {
        out(player.func_70005_c_() + " was disconnected: " + reason.func_150260_c());
        logout(player.func_70005_c_());
    }

    /** The player travels to another dimension, keeping x, y, z, as through a portal. */
    public static void changeDimension(EntityPlayerMP player, int dimension) {
        player.changeDimension(dimension, (world, entity, yaw) -> { });
    }

    /** The player dies (unless a listener cancels it) and respawns at 0 64 0 of the overworld with full health and food. */
    public static void die(EntityPlayerMP player) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player))) return;
        player.field_70170_p.func_72900_e(player);
        server.func_71218_a(0).func_72838_d(player);
        player.func_70107_b(0.5D, 64.0D, 0.5D);
        player.func_70606_j(player.func_110138_aP());
        player.func_71024_bL().func_75114_a(20);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
    }

    /** The player types a line in chat; a leading '/' makes it a command. */
    public static void chat(String name, String text) {
        EntityPlayerMP player = server.func_184103_al().func_152612_a(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        if (text.startsWith("/")) {
            server.func_71187_D().func_71556_a(player, text.substring(1));
            return;
        }
        ITextComponent line = new TextComponentTranslation("chat.type.text", name, text);
        ServerChatEvent event = new ServerChatEvent(player, text, line);
        if (!MinecraftForge.EVENT_BUS.post(event) && event.getComponent() != null) server.func_184103_al().func_148539_a(event.getComponent());
    }

    /** A console command; answers the command manager's count. */
    public static int console(String command) { return server.func_71187_D().func_71556_a(server, command); }

    /** N server ticks, each followed by a tick of every client (events, then its open screen's update). */
    public static void tick(int n) {
        for (int i = 0; i < n; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            for (WorldServer w : server.field_71305_c) w.tick();
            for (EntityPlayerMP p : new ArrayList<>(server.func_184103_al().func_181057_v())) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
            }
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
            for (Minecraft mc : new ArrayList<>(CLIENTS.values())) {
                onClient(mc, () -> {
                    MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
                    if (mc.field_71462_r != null) mc.field_71462_r.func_73876_c();
                    MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
                });
            }
        }
    }

    /** A key goes down or up on the player's client; a press fires the key input event. */
    public static void key(String name, int keyCode, boolean down) {
        onClient(client(name), () -> {
            Keyboard.setKeyDown(keyCode, down);
            KeyBinding.func_74510_a(keyCode, down);
            if (down) KeyBinding.func_74507_a(keyCode);
            MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
        });
    }

    public static Minecraft client(String name) {
        Minecraft mc = CLIENTS.get(name);
        if (mc == null) throw new IllegalArgumentException(name + " has no client");
        return mc;
    }

    /** Runs on the player's client, its Minecraft current, then its scheduled tasks. */
    public static void onClient(EntityPlayerMP player, Runnable task) {
        Minecraft mc = CLIENTS.get(player.func_70005_c_());
        if (mc != null) onClient(mc, task);
    }

    public static void onClient(Minecraft mc, Runnable task) {
        Minecraft previous = Minecraft.func_71410_x();
        Minecraft.setCurrent(mc);
        try {
            task.run();
            mc.runScheduledTasks();
        } finally {
            Minecraft.setCurrent(previous);
        }
    }

    public static void onServer(Runnable task) { task.run(); }

    /** The server side of the client that is current, or null. */
    public static EntityPlayerMP currentServerPlayer() {
        Minecraft mc = Minecraft.func_71410_x();
        return mc == null || mc.field_71439_g == null ? null : server.func_184103_al().func_152612_a(mc.field_71439_g.func_70005_c_());
    }

    /** Chat from the server reaches the player's client, unless a client listener cancels it. */
    public static void tellClient(EntityPlayerMP player, ITextComponent message) {
        onClient(player, () -> {
            ClientChatReceivedEvent event = new ClientChatReceivedEvent(message);
            if (!MinecraftForge.EVENT_BUS.post(event)) Minecraft.func_71410_x().field_71456_v.func_146158_b().func_146227_a(event.getMessage());
        });
    }

    /** The client learns the player's game mode and abilities. */
    public static void syncAbilities(EntityPlayerMP player) {
        onClient(player, () -> {
            Minecraft mc = Minecraft.func_71410_x();
            mc.field_71442_b.func_78746_a(player.field_71134_c.func_73081_b());
            player.field_71134_c.func_73081_b().func_77147_a(mc.field_71439_g.field_71075_bZ);
        });
    }

    /** The mod's gui handler makes the client screen for that player. */
    public static void openGui(EntityPlayer player, Object mod, int id, World world, int x, int y, int z) {
        IGuiHandler handler = NetworkRegistry.INSTANCE.getGuiHandler(mod);
        if (handler == null) return;
        Runnable show = () -> {
            Minecraft mc = Minecraft.func_71410_x();
            Object gui = handler.getClientGuiElement(id, mc.field_71439_g, mc.field_71441_e, x, y, z);
            if (gui instanceof GuiScreen) mc.func_147108_a((GuiScreen) gui);
        };
        if (player instanceof EntityPlayerMP) {
            handler.getServerGuiElement(id, player, world, x, y, z);
            onClient((EntityPlayerMP) player, show);
        } else {
            show.run();
        }
    }

    /**
     * The player right-clicks a side of the block at pos with the item in that hand: the interact
     * event first (cancelled: nothing more), then the block's activation (skipped when sneaking with
     * an item), else a held item block is placed against that side, or in pos when that is air.
     */
    public static boolean rightClickBlock(EntityPlayer player, EnumHand hand, BlockPos pos, EnumFacing side) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos))) return false;
        World world = player.field_70170_p;
        IBlockState state = world.func_180495_p(pos);
        ItemStack stack = player.func_184586_b(hand);
        if ((!player.func_70093_af() || stack.func_190926_b()) && state.func_177230_c().func_180639_a(world, pos, state, player, hand, side, 0.5F, 0.5F, 0.5F)) return true;
        if (!(stack.func_77973_b() instanceof ItemBlock)) return false;
        BlockPos at = world.func_175623_d(pos) ? pos : pos.func_177972_a(side);
        Block block = ((ItemBlock) stack.func_77973_b()).func_179223_d();
        IBlockState placed = block.func_180642_a(world, at, side, 0.5F, 0.5F, 0.5F, stack.func_77952_i(), player);
        world.func_180501_a(at, placed, 11);
        block.func_180633_a(world, at, placed, player, stack);
        if (!player.func_184812_l_()) stack.func_190918_g(1);
        return true;
    }

    /**
     * The player uses the held item: its right-click runs on the player's client, then on the
     * server; one with a use action is held for its use time (server ticks), then finishes.
     */
    public static void useItem(EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        if (player instanceof EntityPlayerMP) onClient((EntityPlayerMP) player, () -> stack.func_77973_b().func_77659_a(Minecraft.func_71410_x().field_71441_e, Minecraft.func_71410_x().field_71439_g, hand));
        player.func_184611_a(hand, stack.func_77973_b().func_77659_a(player.field_70170_p, player, hand).func_188398_b());
        if (stack.func_77973_b().func_77661_b(stack) == EnumAction.NONE) return;
        tick(stack.func_77973_b().func_77626_a(stack));
        player.func_184611_a(hand, stack.func_77973_b().func_77654_b(stack, player.field_70170_p, player));
    }

    /** The player breaks the block at pos: unless the break event is cancelled, it turns to air and its break hook runs. */
    public static boolean breakBlock(EntityPlayer player, BlockPos pos) {
        World world = player.field_70170_p;
        if (MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.world.BlockEvent.BreakEvent(world, pos, world.func_180495_p(pos), player))) return false;
        return world.func_175698_g(pos);
    }

    /** The vanilla op / deop console commands, which the host has and the mod does not. */
    private static final class OpCommand extends CommandBase {
        private final String name;
        private final int level;

        OpCommand(String name, int level) { this.name = name; this.level = level; }

        @Override
        public String func_71517_b() { return name; }

        @Override
        public String func_71518_a(ICommandSender sender) { return "/" + name + " <player>"; }

        @Override
        public int func_82362_a() { return 3; }

        @Override
        public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
            if (args.length != 1) throw new WrongUsageException(func_71518_a(sender));
            server.func_184103_al().setOpLevel(args[0], level);
            sender.func_145747_a(new net.minecraft.util.text.TextComponentString((level > 0 ? "Made " : "Un-opped ") + args[0]));
        }
    }
}
