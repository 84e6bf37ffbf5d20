/*
 * Posts a German notice to a Discord channel each time a player logs out. The static handler is
 * registered on the Forge event bus by the annotation, uses the client started by DiscordBotStart
 * and the channel id from Dateiverwaltung, and only prints a console line when either is missing
 * or the channel cannot be found.
 */
package de.zaltatia.minewacheroleplaymod.discord;

import de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung;

import net.dv8tion.jda.api.JDA;
import net.dv8tion.jda.api.entities.TextChannel;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

@Mod.EventBusSubscriber
public class DiscordLeaveMessage {
	/**
	 * receiveCanceled makes the handler run for canceled events too.
	 */
	@SubscribeEvent(priority = EventPriority.NORMAL, receiveCanceled = true)
	public static void onEvent(PlayerEvent.PlayerLoggedOutEvent event) {
		JDA jda = DiscordBotStart.jda;
		if (jda != null) {
			if (Dateiverwaltung.discordChannelId.isEmpty()) {
				System.err.println("Discord Channel ID is not set in the configuration file.");
				return;
			}
			TextChannel channel = jda.getTextChannelById(Dateiverwaltung.discordChannelId);
			if (channel != null) {
				String message = "Spieler " + event.player.func_70005_c_() + " hat den Server verlassen!";
				// queue() sends without waiting, so the logout is not held up by Discord.
				channel.sendMessage(message).queue();
			} else {
				System.out.println("Channel ID is invalid or the bot does not have access to the channel.");
			}
		} else {
			System.out.println("JDA instance is not initialized.");
		}
	}
}
