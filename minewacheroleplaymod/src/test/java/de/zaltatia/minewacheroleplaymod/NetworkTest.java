/*
 * Checks three network paths from the sending side to what a TestHost player, client or console
 * ends up with: a translated chat line for a key, PNG bytes written into the client's maps folder,
 * and a camera-setting packet whose bytes must not change after SimpleNetworkWrapper.copy.
 */
package de.zaltatia.minewacheroleplaymod;

import static org.junit.jupiter.api.Assertions.*;

import de.zaltatia.minewacheroleplaymod.network.LangNetworkHandler;
import de.zaltatia.minewacheroleplaymod.network.PacketSetKamera;
import de.zaltatia.minewacheroleplaymod.network.PngNetworkHandler;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.File;
import java.nio.file.Files;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import standin.Host;

import org.junit.jupiter.api.Test;

class NetworkTest {
	@Test
	void aTranslationKeyArrivesTranslatedInThePlayersChat() {
		EntityPlayerMP player = TestHost.login("lang_alice");
		LangNetworkHandler.sendTranslationMessage(player, "command.heal.by", "§a", "Bob");
		assertEquals("§aYou were healed by Bob", TestHost.lastChat("lang_alice"));
	}

	@Test
	void aTranslationKeySentToTheConsoleIsTranslatedThere() {
		TestHost.server();
		// A console message gets no colour prefix and appears in Host.log behind [Server].
		LangNetworkHandler.sendTranslationMessage(TestHost.server(), "command.heal.by", "", "Console");
		assertEquals("[Server] You were healed by Console", Host.log().get(Host.log().size() - 1));
	}

	@Test
	void aPngPacketIsWrittenUnderTheClientsMapsFolderOnly() throws Exception {
		EntityPlayerMP player = TestHost.login("png_alice");
		byte[] data = {(byte) 0x89, 'P', 'N', 'G'};
		PngNetworkHandler.INSTANCE.sendTo(new PngNetworkHandler.PngPacket("city.png", data), player);
		File maps = new File(TestHost.client("png_alice").field_71412_D, "maps");
		assertArrayEquals(data, Files.readAllBytes(new File(maps, "city.png").toPath()));

		// ../escape.png would resolve to the maps folder's parent, and nothing may be written
		// there.
		PngNetworkHandler.INSTANCE.sendTo(new PngNetworkHandler.PngPacket("../escape.png", data), player);
		assertFalse(new File(maps.getParentFile(), "escape.png").exists());
	}

	@Test
	void aCameraSettingArrivesWithItsNameAndValue() {
		ByteBuf sent = Unpooled.buffer(), read = Unpooled.buffer();
		new PacketSetKamera("fov", 90f).toBytes(sent);
		SimpleNetworkWrapper.copy(new PacketSetKamera("fov", 90f)).toBytes(read);
		// ByteBuf equality compares the readable bytes, so the name and the value have to survive
		// the copy unchanged.
		assertEquals(sent, read);
	}
}
