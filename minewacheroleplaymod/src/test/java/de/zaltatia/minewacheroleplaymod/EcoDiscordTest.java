/*
 * Tests the Discord parts against a running host. It checks that the bot does not start with an
 * empty token, that join and leave notices go out through a JDA object, that an emergency call is
 * sent as text plus embed, and that the rich presence texts follow login, logout and world load.
 * JDA, TextChannel and MessageAction are replaced by dynamic proxies whose lambdas record what is
 * sent. Each test puts back the config values, streams and log handlers it changed in finally.
 */
package de.zaltatia.minewacheroleplaymod;

import static org.junit.jupiter.api.Assertions.*;

import de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung;
import de.zaltatia.minewacheroleplaymod.discord.DiscordBotStart;
import de.zaltatia.minewacheroleplaymod.discord.DiscordNotrufSend;
import de.zaltatia.minewacheroleplaymod.discord.DiscordRPC;
import de.zaltatia.minewacheroleplaymod.discord.DiscordRichPresence;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.dv8tion.jda.api.JDA;
import net.dv8tion.jda.api.entities.MessageEmbed;
import net.dv8tion.jda.api.entities.TextChannel;
import net.dv8tion.jda.api.requests.restaction.MessageAction;
import net.minecraft.client.Minecraft;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import standin.Host;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EcoDiscordTest {
	/**
	 * Builds a dynamic proxy that implements only type; every method call goes to handler, and the
	 * handler's return value becomes the call's result.
	 */
	static <T> T proxy(Class<T> type, InvocationHandler handler) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
	}

	@Test
	void withAnEmptyTokenTheBotDoesNotStartAndJoinAndLeaveTakeTheNoBotPath() {
		TestHost.server();
		// The host's config has an empty token, so no JDA exists before serverLoad.
		assertEquals("", Dateiverwaltung.botToken);
		assertNull(DiscordBotStart.jda);
		List<String> logged = new ArrayList<>();
		Handler handler = new Handler() {
			public void publish(LogRecord r) { logged.add(r.getMessage()); }
			public void flush() { }
			public void close() { }
		};
		Logger logger = Logger.getLogger(DiscordBotStart.class.getName());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		logger.addHandler(handler);
		System.setOut(new PrintStream(out, true));
		try {
			new DiscordBotStart(new ElementsMinewacheRolePlayMod()).serverLoad(new FMLServerStartingEvent(TestHost.server()));
			TestHost.login("eco_bot");
			Host.logout("eco_bot");
		} finally {
			System.setOut(stdout);
			logger.removeHandler(handler);
		}
		assertNull(DiscordBotStart.jda);
		assertEquals(List.of("Discord bot token is not set in the configuration file. Bot will not start."), logged);
		// A split with limit -1 keeps trailing empty parts, so the number of parts minus one
		// counts the occurrences: two occurrences give three parts.
		assertEquals(2, out.toString().split("JDA instance is not initialized.", -1).length - 1);

		// With a bot, join and leave go to the channel configured when they happen.
		List<String> sent = new ArrayList<>();
		// Every channel call records its first argument's text; because add returns true, the call
		// then hands back a MessageAction proxy whose calls all return null.
		TextChannel channel = proxy(TextChannel.class, (p, m, a) -> sent.add(a[0].toString()) ? proxy(MessageAction.class, (q, n, b) -> null) : null);
		String configured = Dateiverwaltung.discordChannelId;
		// Any JDA call whose first argument is "4711" yields the channel; every other call gets
		// null.
		DiscordBotStart.jda = proxy(JDA.class, (p, m, a) -> "4711".equals(a[0]) ? channel : null);
		Dateiverwaltung.discordChannelId = "4711";
		try {
			TestHost.login("eco_bot");
			Host.logout("eco_bot");
		} finally {
			DiscordBotStart.jda = null;
			Dateiverwaltung.discordChannelId = configured;
		}
		assertEquals(List.of("Spieler eco_bot ist dem Server beigetreten!", "Spieler eco_bot hat den Server verlassen!"), sent);
	}

	@Test
	void anEmergencyCallGoesAsTextAndEmbedIntoTheConfiguredChannelOnly() {
		List<Object> sent = new ArrayList<>();
		// queue records a marker and returns null. Every other call records the elements of its
		// first argument, an array or a collection, and returns the proxy so that chained calls
		// keep going.
		MessageAction action = proxy(MessageAction.class, (p, m, a) -> {
			if (m.getName().equals("queue")) sent.add("queued");
			else sent.addAll(a[0] instanceof Object[] ? Arrays.asList((Object[]) a[0]) : (Collection<?>) a[0]);
			return m.getName().equals("queue") ? null : p;
		});
		TextChannel channel = proxy(TextChannel.class, (p, m, a) -> sent.add(a[0].toString()) ? action : null);
		JDA jda = proxy(JDA.class, (p, m, a) -> "4711".equals(a[0]) ? channel : null);

		new DiscordNotrufSend(jda, "4711").sendDualMessage("Notruf 110 von Max Muster", "Infos: Hilfe Ort: X=1 Y=2 Z=3", Color.RED, "<@&99>");
		// Three records, in order: the mention text passed to the channel, the embed, and the
		// queue marker.
		assertEquals(3, sent.size());
		assertEquals("<@&99>", sent.get(0));
		MessageEmbed embed = (MessageEmbed) sent.get(1);
		assertEquals("Notruf 110 von Max Muster", embed.getTitle());
		assertEquals("Infos: Hilfe Ort: X=1 Y=2 Z=3", embed.getDescription());
		assertEquals(Color.RED, embed.getColor());
		assertEquals("queued", sent.get(2));

		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream stderr = System.err;
		System.setErr(new PrintStream(err, true));
		try {
			// An unknown channel id makes the JDA proxy return null; nothing is recorded, and the
			// error stream names the id.
			new DiscordNotrufSend(jda, "1").sendDualMessage("t", "d", Color.RED, "x");
		} finally {
			System.setErr(stderr);
		}
		assertEquals(3, sent.size());
		assertTrue(err.toString().contains("TextChannel with ID 1 not found."));
	}

	@Test
	void richPresenceFollowsWorldLoadAndUnloadWithTheConfiguredTexts(@TempDir Path dir) throws Exception {
		// EcoMySQLTest.config takes alternating keys and values; here they are the rich presence
		// image keys and texts, written under the temporary folder.
		EcoMySQLTest.config(dir, "RPClargewImageText", "eco world text", "RPCwImage", "eco_w", "RPCswImage", "eco_sw",
				"RPCswsImage", "eco_sws", "RPCsImage", "eco_s", "RPCImage", "eco_l", "RPCDetails", "eco details");
		try {
			assertEquals(Dateiverwaltung.RPCClientID, DiscordRPC.INSTANCE.applicationId);
			TestHost.login("eco_rpc");
			DiscordRichPresence p = DiscordRPC.INSTANCE.presence;
			assertEquals(List.of("eco details", "In einer Welt", "eco_w", "eco world text", "eco_sw", "Website: modsite.example"),
					List.of(p.details, p.state, p.largeImageKey, p.largeImageText, p.smallImageKey, p.smallImageText));
			Host.logout("eco_rpc");
			p = DiscordRPC.INSTANCE.presence;
			// After logout the state changes to the exploring text, with large key eco_l and small
			// key eco_sws.
			assertEquals(List.of("Die Welt erkunden", "eco_l", "eco_sws"), List.of(p.state, p.largeImageKey, p.smallImageKey));

			TestHost.login("eco_rpc");
			Minecraft mc = TestHost.client("eco_rpc");
			// When a client that is not singleplayer loads a world, the presence switches to the
			// server texts, the eco_s small image and instance 1.
			mc.singleplayer = false;
			Host.onClient(mc, () -> MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(mc.field_71441_e)));
			p = DiscordRPC.INSTANCE.presence;
			assertEquals(List.of("Auf einem Server", "eco_l", "eco_s", "Watch: YouTube: Die-Minewache", 1),
					List.of(p.state, p.largeImageKey, p.smallImageKey, p.largeImageText, p.instance));
			Host.logout("eco_rpc");
			p = DiscordRPC.INSTANCE.presence;
			assertEquals(List.of("Die Welt erkunden", "eco_l", "eco_s"), List.of(p.state, p.largeImageKey, p.smallImageKey));
		} finally {
			EcoMySQLTest.restore();
		}
	}
}
