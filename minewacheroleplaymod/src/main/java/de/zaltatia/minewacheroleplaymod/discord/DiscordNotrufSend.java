/*
 * Sends one Discord message that carries both plain text and an embed to a fixed channel. The
 * client and channel id are set at construction; each call looks the channel up again and prints
 * an error line instead of sending when the client is null or the channel is unknown.
 */
package de.zaltatia.minewacheroleplaymod.discord;

import java.awt.Color;

import net.dv8tion.jda.api.EmbedBuilder;
import net.dv8tion.jda.api.JDA;
import net.dv8tion.jda.api.entities.MessageEmbed;
import net.dv8tion.jda.api.entities.TextChannel;

public class DiscordNotrufSend {
	private final JDA jda;
	private final String channelId;

	public DiscordNotrufSend(JDA jda, String channelId) {
		this.jda = jda;
		this.channelId = channelId;
	}

	public void sendDualMessage(String title, String description, Color color, String text) {
		if (jda == null) {
			System.out.println("JDA instance is not initialized.");
			return;
		}
		TextChannel channel = jda.getTextChannelById(channelId);
		if (channel != null) {
			MessageEmbed embed = new EmbedBuilder().setTitle(title).setDescription(description).setColor(color).build();
			channel.sendMessage(text).setEmbeds(embed).queue();
		} else {
			System.err.println("TextChannel with ID " + channelId + " not found.");
		}
	}
}
