/*
 * Intercepts chat messages that start with '7' and runs the rest as a command for the sending
 * player, cancelling the chat message itself. The 7 is only treated as a mistyped slash when it is
 * followed by a letter or by a word that is a key in the server's command map. A positive result
 * count from the command call sends a random teasing line plus a translated confirmation,
 * otherwise an error line. The constructor registers the listener, so onChat runs for every server
 * chat event.
 */
package de.zaltatia.minewacheroleplaymod.listener;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung;
import de.zaltatia.minewacheroleplaymod.network.LangNetworkHandler;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class CommandFixerListener extends ElementsMinewacheRolePlayMod.ModElement {

    private static final Random random = new Random();
    /**
     * One line is picked uniformly per corrected command, so the list must stay non-empty or
     * nextInt throws.
     */
    private static final List<String> DISS_TEXTS = Arrays.asList(
            "Ohh... keine Lust auf Shift heute? Ich mach das schon für dich. 😏",
            "Tja, wer braucht schon eine funktionierende Shift-Taste, wenn er mich hat? 😂",
            "Haha! Wieder die 7 statt /. Passiert den Besten. Oder dir. 😜",
            "Shift-Taste tot? Kein Problem, dein persönlicher Kommando-Butler hat das übernommen. 🤵",
            "Ich tue jetzt mal so, als ob es nicht deine Inkompetenz war 🙃.",
            "Du drückst 7, ich mach’s richtig. Teamwork! 💪"
    );

    public CommandFixerListener(ElementsMinewacheRolePlayMod instance) {
        super(instance, 999);
        // Each constructed instance registers itself, so a second instance would handle every
        // message twice.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onChat(ServerChatEvent event) {
        String message = event.getMessage();
        EntityPlayerMP player = event.getPlayer();
        MinecraftServer server = player.func_184102_h();

        if (server == null || message == null || message.isEmpty()) return;

        // Wenn Nachricht mit '7' beginnt (und ein Befehl sein soll); nach der 7 eine Ziffer nur bei
        // einem bekannten Befehl wie "7110 Hilfe", damit "75 Euro" Chat bleibt
        if (message.length() > 1 && message.charAt(0) == '7' && (Character.isLetter(message.charAt(1))
                || server.func_71187_D().func_71555_a().containsKey(message.substring(1).split(" ")[0]))) {
            // Cancelling keeps the raw "7…" text from reaching the chat.
            event.setCanceled(true);

            String commandToRun = message.substring(1).trim(); // Entferne die 7
            int affected = server.func_71187_D().func_71556_a(player, commandToRun);

            // A result of zero counts as failure, even if the command raised no error.
            boolean success = affected > 0;
            String diss = DISS_TEXTS.get(random.nextInt(DISS_TEXTS.size()));

            if (success) {
                player.func_145747_a(new TextComponentString(Dateiverwaltung.standard + diss));
                LangNetworkHandler.sendTranslationMessage(player, "message.7fix_executed", Dateiverwaltung.success, commandToRun);
            } else {
                player.func_145747_a(new TextComponentString(Dateiverwaltung.error + "Ups... ich konnte den Command leider nicht ausführen. 🤔"));
            }
        }
    }
}
