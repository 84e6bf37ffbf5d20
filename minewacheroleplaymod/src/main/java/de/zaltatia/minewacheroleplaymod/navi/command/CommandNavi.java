/*
 * Provides a "/navi <name>" command that looks up a named destination in a config text file and
 * requires the player to stand on a road block. It then builds a route with NaviPathfinder,
 * centres each point with NaviRoadDetector and sends the first waypoints to the client. The
 * command fills two static maps keyed by player: the target and the latest centred route. A server
 * tick handler walks the targets every ten ticks and drains them. It ends navigation when the
 * player is near the target, and redraws the last route with a warning when the player is off the
 * road. Otherwise it recomputes the route, shows it as particles and reports the distance.
 */
package de.zaltatia.minewacheroleplaymod.navi.command;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung;
import de.zaltatia.minewacheroleplaymod.navi.core.NaviPathfinder;
import de.zaltatia.minewacheroleplaymod.navi.core.NaviRoadDetector;
import de.zaltatia.minewacheroleplaymod.network.NetworkHandler;
import de.zaltatia.minewacheroleplaymod.network.PacketNaviPath;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Scanner;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.play.server.SPacketParticles;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

@Mod.EventBusSubscriber
@ElementsMinewacheRolePlayMod.ModElement.Tag
public class CommandNavi extends ElementsMinewacheRolePlayMod.ModElement {

    /**
     * An entry here is what keeps a player under navigation. The tick handler or a failed command
     * removes it together with the matching route entry.
     */
    private static final Map<EntityPlayerMP, BlockPos> playerTargets = new HashMap<>();
    /**
     * Last centred route per player; the tick handler redraws it unchanged while the player is off
     * the road.
     */
    private static final Map<EntityPlayerMP, List<BlockPos>> playerPaths = new HashMap<>();
    private static final int DEFAULT_UPDATE_INTERVAL = 10; // Default interval of 10 ticks
    /**
     * Fixed at the default, so routes refresh every 10 ticks, about twice a second at the normal
     * 20 ticks per second.
     */
    private static final int updateInterval = DEFAULT_UPDATE_INTERVAL;

    /**
     * One counter for all players, so every navigating player is refreshed in the same tick.
     */
    private static int tickCounter = 0;

    public CommandNavi(ElementsMinewacheRolePlayMod instance) {
        super(instance, 310);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Counting only the START phase makes each server tick add exactly one, because the event
        // also fires for the END phase.
        if (event.phase != TickEvent.Phase.START) return;

        tickCounter++;
        if (tickCounter >= updateInterval) {
            tickCounter = 0;

            // An explicit iterator lets entries be dropped with iterator.remove while looping,
            // which a for-each over the map would not allow.
            Iterator<Map.Entry<EntityPlayerMP, BlockPos>> iterator = playerTargets.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<EntityPlayerMP, BlockPos> entry = iterator.next();
                EntityPlayerMP player = entry.getKey();
                BlockPos targetPos = entry.getValue();

                BlockPos playerPos = player.func_180425_c();

                // Arrival is checked before the road test, so reaching the target while standing
                // off the road still ends navigation.
                if (isWithinHoverRange(playerPos, targetPos)) {
                    iterator.remove();
                    playerPaths.remove(player);
                    player.func_146105_b(new TextComponentString(Dateiverwaltung.success + "Ziel Erreicht!"), true);
                    continue;
                }

                // The player counts as on the route when their position, or any of the three
                // blocks below it, is a listed road block.
                boolean onPath = CommandHandler.isBlockNavigable(player.func_130014_f_(), playerPos);

                if (!onPath) {
                    // The target is kept here, so normal updates resume as soon as the player
                    // returns to a road.
                    List<BlockPos> originalPath = playerPaths.get(player);
                    if (originalPath != null) {
                        displayParticles(player, originalPath);
                    }
                    player.func_146105_b(new TextComponentString(Dateiverwaltung.warning + "Du hast die Route verlassen!"), true);
                    continue;
                }

                // The path is recomputed from the current position on every cycle, found and centred
                // on the road as the command does. A null result drops the target without a message.
                List<BlockPos> path = NaviPathfinder.findRoute(player.func_130014_f_(), playerPos, targetPos, 2000);
                if (path == null) {
                    iterator.remove();
                    playerPaths.remove(player);
                } else {
                    List<BlockPos> centered = new ArrayList<>(path.size());
                    for (int i = 0; i < path.size(); i++) {
                        // Neighbour indices are clamped, so the first point is its own predecessor
                        // and the last its own successor; for three points, i=0 uses indices 0 and
                        // 1, and i=2 uses 1 and 2, as the command does.
                        centered.add(NaviRoadDetector.centerOnRoad(player.func_130014_f_(), path.get(i), path.get(Math.max(0, i - 1)), path.get(Math.min(path.size() - 1, i + 1))));
                    }
                    path = centered;
                    playerPaths.put(player, path);
                    displayParticles(player, path);

                    // The path holds both start and goal, so the steps are one fewer than its points.
                    int remainingBlocks = path.size() - 1;
                    player.func_146105_b(new TextComponentString(Dateiverwaltung.standard + "Ziel in " + remainingBlocks + " Metern"), true);
                }
            }
        }
    }

    /**
     * Sends one END_ROD particle per path point to this player's connection only, with no spread
     * and a count of 1. Each particle sits centred one block above the top of the column over the
     * point. For example, a point (10, 64, 5) with air above it gives (10.5, 65, 5.5).
     */
    private static void displayParticles(EntityPlayerMP player, List<BlockPos> path) {
        for (BlockPos pos : path) {
            BlockPos highestPos = getHighestBlockPos(player.func_130014_f_(), pos);
            Vec3d point = new Vec3d(highestPos.func_177958_n() + 0.5, highestPos.func_177956_o() + 1, highestPos.func_177952_p() + 0.5);

            SPacketParticles particlePacket = new SPacketParticles(
                    EnumParticleTypes.END_ROD,
                    false,
                    (float) point.field_72450_a,
                    (float) point.field_72448_b,
                    (float) point.field_72449_c,
                    0,
                    0,
                    0,
                    0.01f,
                    1,
                    null);

            player.field_71135_a.func_147359_a(particlePacket);
        }
    }

    /**
     * Climbs while the block above is not air and returns the first block with air over it.
     * Starting at y 64 with a block at 65 and air at 66 returns y 65. The result is never below
     * the given position.
     */
    private static BlockPos getHighestBlockPos(World world, BlockPos pos) {
        BlockPos currentPos = pos;
        while (!world.func_175623_d(currentPos.func_177984_a())) {
            currentPos = currentPos.func_177984_a();
        }
        return currentPos;
    }

    /**
     * A box 3 blocks each way horizontally, from the target's height up to 3 above it. Player (12,
     * 66, 7) against target (10, 64, 5) gives dx 2, dz 2 and y between 64 and 67, so it counts as
     * reached. At y 63 it does not.
     */
    private static boolean isWithinHoverRange(BlockPos playerPos, BlockPos targetPos) {
        int range = 3;  // Within 3 blocks horizontally
        return Math.abs(playerPos.func_177958_n() - targetPos.func_177958_n()) <= range &&
                Math.abs(playerPos.func_177952_p() - targetPos.func_177952_p()) <= range &&
                playerPos.func_177956_o() >= targetPos.func_177956_o() &&
                playerPos.func_177956_o() <= targetPos.func_177956_o() + range;  // At most 3 blocks above the target
    }

    /**
     * Returns the live map itself, so changes through it affect the tick handler directly.
     */
    public static Map<EntityPlayerMP, BlockPos> getPlayerTargets() {
        return playerTargets;
    }

    public static Map<EntityPlayerMP, List<BlockPos>> getPlayerPaths() {
        return playerPaths;
    }

    @Override
    public void serverLoad(FMLServerStartingEvent event) {
        event.registerServerCommand(new CommandHandler());
    }

    public static class CommandHandler extends CommandBase {
        /**
         * Relative path, resolved against the server's working directory.
         */
        private static final String DIRECTORY_PATH = "config/minewache";
        private static final String FILE_PATH = DIRECTORY_PATH + "/navicords.txt";

        private static List<BlockPos> findPath(World world, BlockPos start, BlockPos goal) {
            Queue<BlockPos> queue = new LinkedList<>();
            Map<BlockPos, BlockPos> cameFrom = new HashMap<>();

            queue.add(start);
            cameFrom.put(start, null);

            while (!queue.isEmpty()) {
                BlockPos current = queue.poll();

                if (current.equals(goal)) {
                    List<BlockPos> path = new ArrayList<>();
                    for (BlockPos step = goal; step != null; step = cameFrom.get(step)) {
                        path.add(step);
                    }
                    Collections.reverse(path);
                    return path;
                }

                for (BlockPos neighbor : getNeighbors(world, current)) {
                    if (!cameFrom.containsKey(neighbor) && isBlockNavigable(world, neighbor)) {
                        queue.add(neighbor);
                        cameFrom.put(neighbor, current);
                    }
                }
            }

            return null;
        }

        private static List<BlockPos> getNeighbors(World world, BlockPos pos) {
            List<BlockPos> neighbors = new ArrayList<>();
            neighbors.add(pos.func_177978_c());
            neighbors.add(pos.func_177968_d());
            neighbors.add(pos.func_177974_f());
            neighbors.add(pos.func_177976_e());
            neighbors.add(pos.func_177984_a());
            neighbors.add(pos.func_177977_b());
            return neighbors;
        }

        /**
         * Tests four blocks, the position itself and up to three below, and succeeds on the first
         * whose registry name is in NaviItems. A player at y 65 over a road block at 64 matches at
         * i = 1.
         */
        private static boolean isBlockNavigable(World world, BlockPos pos) {
            for (int i = 0; i <= 3; i++) {
                IBlockState state = world.func_180495_p(pos.func_177979_c(i));
                Block block = state.func_177230_c();
                ResourceLocation blockName = block.getRegistryName();

                if (blockName != null && Dateiverwaltung.NaviItems.contains(blockName.toString())) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public String func_71517_b() {
            return "navi";
        }

        @Override
        public String func_71518_a(ICommandSender sender) {
            return "/navi <name>";
        }

        @Override
        public List<String> func_71514_a() {
            return new ArrayList<>();
        }

        @Override
        public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
            // Only players may run it, which also guarantees the EntityPlayerMP cast in the
            // execute method.
            return sender instanceof EntityPlayer; // Allow all players to use the command
        }

        @Override
        public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos pos) {
            // Only the first argument is completed, with every stored name in file order.
            if (args.length == 1) {
                return getExistingNames();
            }
            return new ArrayList<>();
        }

        @Override
        public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
            if (args.length != 1) {
                sender.func_145747_a(new TextComponentString(Dateiverwaltung.warning + "Usage: /navi <name>"));
                return;
            }

            String name = args[0];
            BlockPos targetPos = getCoordinatesFromFile(name);

            if (targetPos == null) {
                sender.func_145747_a(new TextComponentString(Dateiverwaltung.warning + "No coordinates found for name: " + name));
                return;
            }

            EntityPlayerMP player = (EntityPlayerMP) sender.func_174793_f();
            World world = player.func_130014_f_();

            // Stored before the checks; each failing branch below removes it again. The
            // already-at-target branch keeps it, so the next tick cycle reports arrival.
            playerTargets.put(player, targetPos);

            BlockPos playerPos = player.func_180425_c();
            // The road check here looks only at the block directly under the feet, not the
            // four-block scan the tick handler uses.
            IBlockState playerBlockState = world.func_180495_p(playerPos.func_177977_b());
            Block playerBlock = playerBlockState.func_177230_c();
            ResourceLocation playerBlockName = playerBlock.getRegistryName();

            // Exact block equality only; being within the arrival box is left to the tick handler.
            if (playerPos.equals(targetPos)) {
                player.func_146105_b(new TextComponentString(Dateiverwaltung.standard + "Du bist bereits am Ziel!"), true);
                return;
            }

            if (playerBlockName != null && Dateiverwaltung.NaviItems.contains(playerBlockName.toString())) {
                // Build route
                List<BlockPos> path = NaviPathfinder.findRoute(world, player.func_180425_c(), targetPos, 2000);
                if (path == null) {
                    player.func_146105_b(new TextComponentString(Dateiverwaltung.warning + "Keine Route!"), true);
                    playerTargets.remove(player);
                    playerPaths.remove(player);
                    return;
                } else {
                    // Overwritten below with the centred route, so the raw route is only stored
                    // briefly.
                    playerPaths.put(player, path);
                }

                // --- AUTO-CENTER ONTO ROAD ---
                List<BlockPos> centered = new ArrayList<>(path.size());
                for (int i = 0; i < path.size(); i++) {
                    // End points reuse their own position as the missing neighbour.
                    BlockPos prev = (i > 0) ? path.get(i - 1) : path.get(i);
                    BlockPos next = (i < path.size() - 1) ? path.get(i + 1) : path.get(i);
                    centered.add(NaviRoadDetector.centerOnRoad(world, path.get(i), prev, next));
                }
                playerPaths.put(player, centered);

                // Send the first few centered waypoints to the client
                List<Vec3d> pts = new ArrayList<>();
                // Sends at most five points; a three-point route sends three. The +0.5 offsets
                // centre each point in its block, and +1 lifts it onto the block's top face.
                for (int i = 0; i < Math.min(5, centered.size()); i++) {
                    BlockPos bp = centered.get(i);
                    pts.add(new Vec3d(bp.func_177958_n() + 0.5, bp.func_177956_o() + 1, bp.func_177952_p() + 0.5)); // height +1
                }
                NetworkHandler.INSTANCE.sendTo(new PacketNaviPath(pts), player);
            } else {
                // This also cancels any earlier navigation, since the put above replaced the old
                // target and the old route is dropped here.
                player.func_146105_b(new TextComponentString(Dateiverwaltung.warning + "Du musst auf einer Stra\u00dfe stehen!"), true);
                playerTargets.remove(player);
                playerPaths.remove(player);
            }
        }

        /**
         * Lines have the form "name;x y z", and the first line whose name matches exactly,
         * case-sensitively, wins. For example, "markt;100 64 -20" gives (100, 64, -20). Unparsable
         * numbers, missing parts or read errors print a stack trace and return null.
         */
        private BlockPos getCoordinatesFromFile(String name) {
            File file = new File(FILE_PATH);
            if (file.exists()) {
                try (Scanner scanner = new Scanner(file)) {
                    while (scanner.hasNextLine()) {
                        String line = scanner.nextLine();
                        String[] parts = line.split(";");
                        if (parts[0].equals(name)) {
                            String[] coords = parts[1].split(" ");
                            int x = Integer.parseInt(coords[0]);
                            int y = Integer.parseInt(coords[1]);
                            int z = Integer.parseInt(coords[2]);
                            scanner.close();
                            return new BlockPos(x, y, z);
                        }
                    }
                    scanner.close();
                } catch (IOException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Collects the text before the first ';' on each line, in file order, keeping duplicates.
         * A blank line yields an empty name, and a missing file yields an empty list.
         */
        private List<String> getExistingNames() {
            List<String> names = new ArrayList<>();
            File file = new File(FILE_PATH);
            if (file.exists()) {
                try {
                    Scanner scanner = new Scanner(file);
                    while (scanner.hasNextLine()) {
                        String line = scanner.nextLine();
                        // Lines without ';' contribute their whole text as the name.
                        String name = line.split(";")[0];
                        names.add(name);
                    }
                    scanner.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return names;
        }
    }
}
