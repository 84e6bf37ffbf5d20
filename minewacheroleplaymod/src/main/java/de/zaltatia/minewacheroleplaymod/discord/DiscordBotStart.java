/*
 * Starts a Discord bot on the dedicated server and keeps the client in the static jda field for
 * other classes. preInit runs a Dateiverwaltung element; serverLoad then reads the token and
 * status from Dateiverwaltung, builds the client and blocks until it is ready. A failure is logged
 * and leaves jda null or not ready, and the join and leave handlers check jda for null before use.
 */
package de.zaltatia.minewacheroleplaymod.discord;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.login.LoginException;

import net.dv8tion.jda.api.JDA;
import net.dv8tion.jda.api.JDABuilder;
import net.dv8tion.jda.api.entities.Activity;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class DiscordBotStart extends ElementsMinewacheRolePlayMod.ModElement {
	private static final Logger LOGGER = Logger.getLogger(DiscordBotStart.class.getName());
	/**
	 * Null until serverLoad builds the client; it stays null on a client, since the hooks that set
	 * it are server-only.
	 */
	public static JDA jda;

	public DiscordBotStart(ElementsMinewacheRolePlayMod instance) {
		super(instance, 293);
	}

	@Override
	public void initElements() {
	}

	@Override
	public void init(FMLInitializationEvent event) {
	}

	@SideOnly(Side.SERVER)
	@Override
	public void preInit(FMLPreInitializationEvent event) {
		// A separate Dateiverwaltung element is made and its preInit run with this event before
		// serverLoad reads botToken and discordBotStatus.
		Dateiverwaltung config = new Dateiverwaltung(new ElementsMinewacheRolePlayMod());
		config.preInit(event);
	}

	@SideOnly(Side.SERVER)
	@Override
	public void serverLoad(FMLServerStartingEvent event) {
		initializeDiscordBot();
	}

	@Override
	public void registerModels(ModelRegistryEvent event) {
	}

	private void initializeDiscordBot() {
		try {
			String token = Dateiverwaltung.botToken;
			// A null or blank token ends here, leaving jda null.
			if (token == null || token.trim().isEmpty()) {
				LOGGER.warning("Discord bot token is not set in the configuration file. Bot will not start.");
				return;
			}
			LOGGER.info("Starting Discord bot...");
			// build() returns before login has finished; awaitReady then holds the server-starting
			// thread until the client is ready.
			jda = JDABuilder.createDefault(token)
					.setActivity(Activity.playing(Dateiverwaltung.discordBotStatus)).build();
			// Wait for the bot to fully initialize
			jda.awaitReady();
			LOGGER.info("Discord bot started successfully with status: " + Dateiverwaltung.discordBotStatus);
		} catch (LoginException e) {
			LOGGER.log(Level.SEVERE, "Failed to login to Discord. Check bot token.", e);
		} catch (InterruptedException e) {
			LOGGER.log(Level.WARNING, "Discord bot initialization was interrupted.", e);
			// Sets the interrupt flag again so code further up this thread can still see the
			// interruption.
			Thread.currentThread().interrupt();
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Unexpected error during Discord bot initialization.", e);
		}
	}
}
