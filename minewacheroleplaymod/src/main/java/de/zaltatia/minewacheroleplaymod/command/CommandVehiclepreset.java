/*
 * Spawns a vehicle entity at the sender's position with a chosen vehicle name and licence plate,
 * written into a tag compound the entity reads. The vehicle mod is reached only by name:
 * reflection for tab completion and a registry id for entity creation. Each of these paths is
 * guarded by a feature flag and a catch of any Throwable, so when that mod is absent the command
 * gives messages instead of failing. Execution requires the level 2 check and at least two
 * arguments.
 */
package de.zaltatia.minewacheroleplaymod.command;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

/**
 * Command: VehiclePreset
 * Spawnt ein DynamX-Fahrzeug mit dem angegebenen Kennzeichen.
 */
@ElementsMinewacheRolePlayMod.ModElement.Tag
public class CommandVehiclepreset extends ElementsMinewacheRolePlayMod.ModElement {

    public CommandVehiclepreset(ElementsMinewacheRolePlayMod instance) {
        super(instance, 388);
    }

    @Override
    public void serverLoad(FMLServerStartingEvent event) {
        event.registerServerCommand(new CommandHandler());
    }

    public static class CommandHandler extends CommandBase {
        @Override
        public String func_71517_b() {
            return "vehiclepreset";
        }

        @Override
        public String func_71518_a(ICommandSender sender) {
            return net.minecraft.util.text.translation.I18n.func_74838_a("command.vehiclepreset.usage");
        }

        @Override
        public List<String> func_71514_a() {
            // No aliases are registered.
            return new ArrayList<>();
        }

        @Override
        public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos pos) {
            // Completion applies to the first argument only, offering the keys of the vehicle info
            // map.
            if (args.length == 1) {
                // DynamXObjectLoaders.WHEELED_VEHICLES.getInfos() ohne Mod-Abhängigkeit auslesen (falls DynamX fehlt)
                if (!de.zaltatia.minewacheroleplaymod.util.FeatureFlags.VEHICLES_ENABLED) {
                    return new ArrayList<>();
                }
                try {
                    // The loader class, its static WHEELED_VEHICLES field and its getInfos method
                    // are all resolved reflectively; a missing class or member, or a result that
                    // is not a map, lands in the catch and yields no suggestions.
                    Class<?> loaders = Class.forName("fr.dynamx.common.contentpack.DynamXObjectLoaders");
                    Object wheeled = loaders.getField("WHEELED_VEHICLES").get(null);
                    java.util.Map<?, ?> infos = (java.util.Map<?, ?>)wheeled.getClass().getMethod("getInfos").invoke(wheeled);
                    return func_175762_a(args, infos.keySet());
                } catch (Throwable t) {
                    return new ArrayList<>();
                }
            }
            return new ArrayList<>();
        }

        @Override
        public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
            return sender.func_70003_b(2, func_71517_b());
        }


        @Override
        public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
            // Fewer than two arguments sends a warning and returns without throwing.
            if (args.length < 2) {
                de.zaltatia.minewacheroleplaymod.network.LangNetworkHandler.sendTranslationMessage(sender, "command.vehiclepreset.invalid_arguments", de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung.warning);
                return;
            }

            String vehicleName = args[0];
            
	    	// Everything after the vehicle name is the plate, joined with single spaces:
	    	// /vehiclepreset car_a AB 123 gives vehicle car_a and plate "AB 123".
	    	String licensePlate = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
			
	    	// The sender's block position is captured here and later used for placement.
	    	BlockPos pos = sender.func_180425_c();
            if (!de.zaltatia.minewacheroleplaymod.util.FeatureFlags.VEHICLES_ENABLED) {
                de.zaltatia.minewacheroleplaymod.network.LangNetworkHandler.sendTranslationMessage(sender, "command.vehiclepreset.dynamx_missing", de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung.warning);
                return;
            }

            // NBT-Daten für das Fahrzeug vorbereiten
            NBTTagCompound nbt = new NBTTagCompound();
            // The vehicle name and the plate are the only entries in the compound handed to the
            // new entity.
            nbt.func_74778_a("vehicleName", vehicleName);
            nbt.func_74778_a("bas_immat_plate", licensePlate);

            // Erzeuge das DynamX Auto Entity Objekt aus der Entity-Registry
            Entity entity = null;
            if (de.zaltatia.minewacheroleplaymod.util.FeatureFlags.VEHICLES_ENABLED) {
                try {
                    // The entity is created from the registry id in the server world for the
                    // sender's dimension; any failure is swallowed and leaves entity null, which
                    // leads to the failure message.
                    entity = net.minecraft.entity.EntityList.func_188429_b(new ResourceLocation("dynamxmod:entity_car"), server.func_71218_a(sender.func_130014_f_().field_73011_w.getDimension()));
                } catch (Throwable t) {}
            }
            // The tag is applied first and the position set afterwards, so the sender's integer
            // block coordinates are the final position; the world is then looked up again from the
            // same dimension id before the entity is added.
            if (entity != null) {
                // NBT-Daten auf das Fahrzeug anwenden
                entity.func_70020_e(nbt);  // NBT auf das Entity anwenden

                // Positionieren des Fahrzeugs an der Position des Absenders
                entity.func_70107_b(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());

                // Fahrzeug spawnen
                server.func_71218_a(sender.func_130014_f_().field_73011_w.getDimension()).func_72838_d(entity);

                // Erfolgsnachricht
                de.zaltatia.minewacheroleplaymod.network.LangNetworkHandler.sendTranslationMessage(sender, "command.vehiclepreset.spawn_success", de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung.standard, vehicleName, licensePlate);
            } else {
                // Reached when creation threw or returned null, for example when the registry id
                // is unknown.
                de.zaltatia.minewacheroleplaymod.network.LangNetworkHandler.sendTranslationMessage(sender, "command.vehiclepreset.spawn_failure", de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung.error);
            }
        }
    }
}
