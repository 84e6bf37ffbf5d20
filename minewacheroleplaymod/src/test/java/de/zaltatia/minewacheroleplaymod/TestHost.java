package de.zaltatia.minewacheroleplaymod;

import java.io.File;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import standin.Host;

/** Starts the stand-in host with the mod once for all tests, in the working directory. */
public final class TestHost {
	private TestHost() {
	}

	public static MinecraftServer server() {
		return Host.start(new File("."));
	}

	/** Logs the player in afresh, so each test starts from a new player. */
	public static EntityPlayerMP login(String name) {
		server();
		Host.logout(name);
		return Host.login(name);
	}

	public static List<String> chat(String name) {
		return Host.client(name).field_71456_v.func_146158_b().lines;
	}

	public static String lastChat(String name) {
		List<String> lines = chat(name);
		return lines.isEmpty() ? null : lines.get(lines.size() - 1);
	}

	public static Minecraft client(String name) {
		return Host.client(name);
	}
}
