/*
 * Registers /ausweis, which with no arguments asks the client to open an ID-card screen and with
 * six arguments builds an ID-card item directly. The six arguments are checked by pattern, the
 * gender letter is normalized to lowercase m or w, and a comma in the size becomes a dot. The
 * gender picks which of two item types is created. All six values go into the stack's NBT as one
 * comma-joined string under AusweisData, and tab completion offers sample values for each argument
 * position.
 */
package de.zaltatia.minewacheroleplaymod.command;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class CommandAusweis extends ElementsMinewacheRolePlayMod.ModElement {

    public CommandAusweis(ElementsMinewacheRolePlayMod instance) {
        super(instance, 10001);
    }

    @Override
    public void serverLoad(FMLServerStartingEvent event) {
        event.registerServerCommand(new Handler());
    }

    public static class Handler extends CommandBase {

        @Override
        public String func_71517_b() {
            return "ausweis";
        }

        @Override
        public String func_71518_a(ICommandSender sender) {
            return "/ausweis";
        }

        @Override
        public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
            return sender.func_70003_b(2, "minewachemod.command.ausweis");
        }

        @Override
        public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
            if (!(sender instanceof EntityPlayerMP)) {
                throw new CommandException("Only players can use this command");
            }
            EntityPlayerMP player = (EntityPlayerMP) sender;

            if (args.length == 0) {
                // With no arguments nothing is validated or created; only a PacketOpenAusweisGui
                // is sent to this player.
                de.zaltatia.minewacheroleplaymod.network.NetworkHandler.INSTANCE.sendTo(new de.zaltatia.minewacheroleplaymod.network.PacketOpenAusweisGui(), player);
                return;
            }

            // Any count from 1 to 5, or above 6, ends here with the usage text.
            if (args.length != 6) {
                throw new CommandException("Usage: /ausweis <vorname> <nachname> <geburtsdatum> <größe> <geschlecht> <id-nummer>");
            }

            String vorname = args[0];
            String nachname = args[1];
            String geburtsdatum = args[2];
            String groesse = args[3];
            String geschlecht = args[4];
            String idNummer = args[5];

            // Letters, umlauts, ß and hyphens are allowed, so Müller-Lüdenscheid passes while
            // Anna2 fails.
            if (!vorname.matches("[a-zA-ZäöüÄÖÜß-]+") || !nachname.matches("[a-zA-ZäöüÄÖÜß-]+")) {
                throw new CommandException("Ungültige Namen. Nur Buchstaben erlaubt.");
            }
            // Only the digit shape TT.MM.JJJJ is checked, so 99.99.0000 is accepted.
            if (!geburtsdatum.matches("\\d{2}\\.\\d{2}\\.\\d{4}")) {
                throw new CommandException("Ungültiges Datum. Format TT.MM.JJJJ");
            }
            // M becomes m and W becomes w; any other value becomes empty and is rejected on the
            // next check.
            geschlecht = "w".equalsIgnoreCase(geschlecht) ? "w" : "m".equalsIgnoreCase(geschlecht) ? "m" : "";
            if (geschlecht.isEmpty()) {
                throw new CommandException("Ungültiges Geschlecht. Verwende m oder w.");
            }

            // Example: 1,80 becomes 1.80. The size is not checked any further.
            groesse = groesse.trim().replace(',', '.');

            net.minecraft.item.ItemStack ausweis = new net.minecraft.item.ItemStack("w".equalsIgnoreCase(geschlecht)
                    ? de.zaltatia.minewacheroleplaymod.item.ItemAusweisw.item
                    : de.zaltatia.minewacheroleplaymod.item.ItemAusweis.item);
            NBTTagCompound nbt = new NBTTagCompound();
            List<String> data = Arrays.asList(vorname, nachname, geburtsdatum, groesse, geschlecht, idNummer);
            // Values are stored in argument order, for example
            // Max,Mustermann,01.01.1990,1.80,m,12345. Code reading AusweisData must split on
            // commas in this same order.
            nbt.func_74778_a("AusweisData", String.join(",", data));
            ausweis.func_77982_d(nbt);

            // If the stack cannot be added to the inventory, it is dropped at the player instead.
            if (!player.func_191521_c(ausweis)) {
                player.func_71019_a(ausweis, false);
            }
        }

        @Override
        public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos pos) {
            String[][] examples = {
                {"Max", "Mustermann", "01.01.1990", "1.80", "m", "12345"},
                {"Anna", "Schneider", "15.07.1995", "1.68", "w", "98765"},
                {"Lukas", "Müller", "23.03.1988", "1.82", "m", "45678"}
            };
            // args.length counts the argument being typed. With 4 args, variant = min(2, 3) = 2,
            // so the size suggestions start with 1.82. With 1 arg, variant is 0 and Max is
            // offered.
            int variant = args.length == 0 ? 0 : Math.max(0, Math.min(examples.length - 1, args.length - 1));
            String[] ex = examples[variant % examples.length];
            switch (args.length) {
                case 0:
                    return Collections.singletonList("ausweis");
                case 1:
                    return Collections.singletonList(ex[0]);
                case 2:
                    return Collections.singletonList(ex[1]);
                case 3:
                    return Arrays.asList(ex[2], "05.05.1993", "28.12.2001");
                case 4:
                    return Arrays.asList(ex[3], "1.75", "1.70");
                case 5:
                    return Arrays.asList("m", "w");
                case 6:
                    return Arrays.asList(ex[5], "10001", "77777");
            }
            return Collections.emptyList();
        }

        @Override
        public boolean func_82358_a(String[] args, int index) {
            return false;
        }
    }
}
