/*
 * Tracks each player's last position and dimension so that /back can return them there. Forge
 * events write to two static maps keyed by UUID. Leaving a dimension, dying, or running a command
 * named tp, teleport, spawn, warp or tpa saves the current block position and dimension first.
 * /back reads the saved pair, changes dimension if needed and then moves the player. It does not
 * save the spot it leaves, so repeated /back calls keep returning to the same saved position.
 */
package de.zaltatia.minewacheroleplaymod.command;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung;
import de.zaltatia.minewacheroleplaymod.network.LangNetworkHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class CommandBack extends ElementsMinewacheRolePlayMod.ModElement {
    /**
     * Keyed by the player's UUID and shared across all instances; nothing in this class removes
     * entries, so each player keeps one last saved position and its dimension, overwritten on
     * every update.
     */
    public static Map<UUID, BlockPos> lastPositions = new HashMap<>();
    public static Map<UUID, Integer> lastDimensions = new HashMap<>();
    String standardFarbe = Dateiverwaltung.standard;
    String warningFarbe = Dateiverwaltung.warning;
    String errorFarbe = Dateiverwaltung.error;
    String successFarbe = Dateiverwaltung.success;
    String playernameFarbe = Dateiverwaltung.playername;
    String sendernameFarbe = Dateiverwaltung.sendername;

    public CommandBack(ElementsMinewacheRolePlayMod instance) {
        super(instance, 291);
        // Registering this instance on the Forge event bus is what makes the @SubscribeEvent
        // methods run; without it the maps are never filled by this class.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onTravelToDimension(EntityTravelToDimensionEvent event) {
        // Records the position the player leaves from, before the dimension changes.
        if (event.getEntity() instanceof EntityPlayerMP) {
            updateLastPosition((EntityPlayerMP) event.getEntity());
        }
    }

    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
    }

    /**
     * HIGH priority, together with CommandEvent firing before the command executes, means the
     * position is saved before the teleport moves the player.
     */
    @SubscribeEvent(priority=EventPriority.HIGH)
    public void onCommandEvent(CommandEvent event) {
        if (event.getSender() instanceof EntityPlayerMP) {
            EntityPlayerMP player = (EntityPlayerMP) event.getSender();
            // The command's registered name is compared, not the typed text, so an alias resolves
            // to its command's name. Matching is exact and case-sensitive.
            String command = event.getCommand().func_71517_b();
            // Position vor Teleportbefehlen merken
            if (command.equals("tp") || command.equals("teleport") || command.equals("spawn") || command.equals("warp") || command.equals("tpa")) {
                updateLastPosition(player);
            }
        }
    }

    @SubscribeEvent
    public void onPlayerDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof EntityPlayerMP) {
            EntityPlayerMP player = (EntityPlayerMP) event.getEntity();
            updateLastPosition(player);
        }
    }

    /**
     * Both maps are written together under the same UUID, which keeps a saved position paired with
     * its dimension. A null player is ignored.
     */
    private void updateLastPosition(EntityPlayerMP player) {
        if (player != null) {
            BlockPos currentPosition = player.func_180425_c(); // Position des Spielers abrufen
            lastPositions.put(player.func_110124_au(), currentPosition); // Position speichern
            lastDimensions.put(player.func_110124_au(), player.field_71093_bK);
        }
    }

    @Override
    public void serverLoad(FMLServerStartingEvent event) {
        event.registerServerCommand(new CommandHandler());
    }

    public class CommandHandler extends CommandBase {

        @Override
        public String func_71517_b() {
            return "back";
        }

        @Override
        public String func_71518_a(ICommandSender sender) {
            return "/back";
        }

        @Override
        public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
            if (sender instanceof EntityPlayerMP) {
                EntityPlayerMP player = (EntityPlayerMP) sender;
                // No entry means no teleport. This is the case until the player has died, changed
                // dimension or run one of the listed commands.
                BlockPos lastPos = lastPositions.get(player.func_110124_au());

                if (lastPos != null) {
                    // Teleports to the block's integer coordinates, in the dimension they were
                    // saved in.
                    int dimension = lastDimensions.get(player.func_110124_au());
                    if (dimension != player.field_71093_bK) {
                        // The empty lambda does no placement of its own, so the coordinates set on
                        // the next line decide where the player ends up in the target dimension.
                        player.changeDimension(dimension, (world, entity, yaw) -> { });
                    }
                    player.func_70634_a(lastPos.func_177958_n(), lastPos.func_177956_o(), lastPos.func_177952_p());
                    LangNetworkHandler.sendTranslationMessage(sender, "message.back.success", Dateiverwaltung.success);
                } else {
                    LangNetworkHandler.sendTranslationMessage(sender, "message.back.noposition", Dateiverwaltung.error);
                }
            } else {
                LangNetworkHandler.sendTranslationMessage(sender, "message.back.playeronly", Dateiverwaltung.error);
            }
        }

        /**
         * Returns a fresh empty list, so the command has no aliases.
         */
        public List<String> func_71514_a() {
            return new ArrayList<>();  // Keine zusätzlichen Aliase
        }

        @Override
        public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
            // Every sender passes this check, so non-players are turned away inside the execute
            // method with the playeronly message.
            return true;  // Jeder darf den Befehl benutzen
        }

        @Override
        public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos pos) {
            return new ArrayList<>();  // Keine Tab-Completion
        }

        @Override
        public boolean func_82358_a(String[] args, int index) {
            return false;  // Kein Argument ist ein Spielername
        }
    }
}
