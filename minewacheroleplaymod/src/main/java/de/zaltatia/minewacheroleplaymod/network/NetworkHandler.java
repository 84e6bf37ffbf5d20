/*
 * Registers every packet of the "sarosnewblocksmod" channel with a numeric discriminator and the
 * side whose handler receives it. init must run before any of these packets is sent. Both ends
 * must register the same pairs of id and class, because only the id identifies the packet type on
 * the wire. Ids 0 to 26 are each used once. PacketSetKamera holds two of them, 0 for the client
 * and 1 for the server, with the same handler class. Client handlers are nested Handler classes,
 * and most server handlers live in ServerHandlers.
 */
package de.zaltatia.minewacheroleplaymod.network;

import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneAddPhoto;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneContacts;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneDeletePhoto;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneInitialSync;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhonePhotoThumb;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhonePhotosList;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneReceiveImage;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneReceiveMessage;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneRecentMessages;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneRequestPhotoThumb;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneRequestPhotos;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneRequestSync;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneSendImage;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneSendMessage;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneUpdateNicknames;
import de.zaltatia.minewacheroleplaymod.network.phone.PacketPhoneUpdateSettings;

import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

public class NetworkHandler {
	/**
	 * Packets only reach each other when this channel name is the same on client and server.
	 */
	public static final SimpleNetworkWrapper INSTANCE = new SimpleNetworkWrapper("sarosnewblocksmod");

	public static void init() {
		INSTANCE.registerMessage(PacketSetKamera.Handler.class, PacketSetKamera.class, 0, Side.CLIENT);
		// The same class needs a second id for the server direction, because each discriminator is
		// registered for one side only.
		INSTANCE.registerMessage(PacketSetKamera.Handler.class, PacketSetKamera.class, 1, Side.SERVER);
		INSTANCE.registerMessage(PacketNaviPath.Handler.class, PacketNaviPath.class, 2, Side.CLIENT);
		INSTANCE.registerMessage(PacketOpenAusweisGui.Handler.class, PacketOpenAusweisGui.class, 3, Side.CLIENT);
		INSTANCE.registerMessage(PacketSubmitAusweisData.Handler.class, PacketSubmitAusweisData.class, 4, Side.SERVER);
		// GUI Builder packets
		// IMPORTANT: Do not shift existing IDs; we append new unique IDs at the end.
		INSTANCE.registerMessage(PacketOpenGuiBuilder.Handler.class, PacketOpenGuiBuilder.class, 5, Side.CLIENT);
		INSTANCE.registerMessage(PacketOpenCustomGui.Handler.class, PacketOpenCustomGui.class, 6, Side.CLIENT);
		INSTANCE.registerMessage(PacketSaveCustomGui.Handler.class, PacketSaveCustomGui.class, 7, Side.SERVER);
		INSTANCE.registerMessage(PacketExecuteGuiAction.Handler.class, PacketExecuteGuiAction.class, 8, Side.SERVER);
		INSTANCE.registerMessage(PacketTextureManifest.Handler.class, PacketTextureManifest.class, 9, Side.CLIENT);
		INSTANCE.registerMessage(PacketTextureChunk.Handler.class, PacketTextureChunk.class, 10, Side.CLIENT);

		// Phone packets
		INSTANCE.registerMessage(PacketPhoneInitialSync.Handler.class, PacketPhoneInitialSync.class, 11, Side.CLIENT);
		INSTANCE.registerMessage(PacketPhoneContacts.Handler.class, PacketPhoneContacts.class, 12, Side.CLIENT);
		INSTANCE.registerMessage(PacketPhoneReceiveMessage.Handler.class, PacketPhoneReceiveMessage.class, 13, Side.CLIENT);
		INSTANCE.registerMessage(ServerHandlers.PhoneSendHandler.class, PacketPhoneSendMessage.class, 14, Side.SERVER);
		INSTANCE.registerMessage(ServerHandlers.PhoneUpdateSettingsHandler.class, PacketPhoneUpdateSettings.class, 15, Side.SERVER);
		// This is the one server-side phone packet handled by its own nested Handler instead of a
		// ServerHandlers class.
		INSTANCE.registerMessage(PacketPhoneUpdateNicknames.Handler.class, PacketPhoneUpdateNicknames.class, 16, Side.SERVER);
		INSTANCE.registerMessage(ServerHandlers.PhoneRequestSyncHandler.class, PacketPhoneRequestSync.class, 17, Side.SERVER);
		INSTANCE.registerMessage(PacketPhoneRecentMessages.Handler.class, PacketPhoneRecentMessages.class, 18, Side.CLIENT);

		// Phone photos
		INSTANCE.registerMessage(ServerHandlers.PhoneAddPhotoHandler.class, PacketPhoneAddPhoto.class, 19, Side.SERVER);
		INSTANCE.registerMessage(ServerHandlers.PhoneRequestPhotosHandler.class, PacketPhoneRequestPhotos.class, 20, Side.SERVER);
		INSTANCE.registerMessage(PacketPhonePhotosList.Handler.class, PacketPhonePhotosList.class, 21, Side.CLIENT);

		// Phone photo thumbnail request
		INSTANCE.registerMessage(ServerHandlers.PhoneRequestPhotoThumbHandler.class, PacketPhoneRequestPhotoThumb.class, 22, Side.SERVER);
		INSTANCE.registerMessage(PacketPhonePhotoThumb.Handler.class, PacketPhonePhotoThumb.class, 23, Side.CLIENT);

		// Phone direct image messages
		INSTANCE.registerMessage(ServerHandlers.PhoneSendImageHandler.class, PacketPhoneSendImage.class, 24, Side.SERVER);
		INSTANCE.registerMessage(PacketPhoneReceiveImage.Handler.class, PacketPhoneReceiveImage.class, 25, Side.CLIENT);
		// Phone delete photo
		INSTANCE.registerMessage(ServerHandlers.PhoneDeletePhotoHandler.class, PacketPhoneDeletePhoto.class, 26, Side.SERVER);
	}
}
