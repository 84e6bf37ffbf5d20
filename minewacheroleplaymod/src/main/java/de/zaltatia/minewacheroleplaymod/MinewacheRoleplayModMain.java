/*
 * Forge entry point that drives the element holder through the mod lifecycle. preInit subscribes
 * this object to the event bus, builds and sorts the elements, forwards preInit to them, then
 * registers the gui handler and the network handler. init forwards to the elements and, on the
 * client only, registers the spectator, navigation and camera hooks. The registry events register
 * blocks from ModRegistrationManager, items from the holder's suppliers and sounds from its map.
 * These events depend on addElements having run in preInit.
 */
package de.zaltatia.minewacheroleplaymod;

import de.zaltatia.minewacheroleplaymod.gui.GuiHandler;
import de.zaltatia.minewacheroleplaymod.gui.phone.CameraCaptureHooks;
import de.zaltatia.minewacheroleplaymod.keybinds.SpectatorControlsOverlay;
import de.zaltatia.minewacheroleplaymod.keybinds.SpectatorKeySwap;
import de.zaltatia.minewacheroleplaymod.navi.render.NaviRenderer;
import de.zaltatia.minewacheroleplaymod.network.NetworkHandler;
import de.zaltatia.minewacheroleplaymod.registration.ModRegistrationManager;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * The mod's entry point: builds the elements and hands each lifecycle step on to them.
 */
@Mod(modid = MinewacheRoleplayModMain.MODID, version = MinewacheRoleplayModMain.VERSION)
public class MinewacheRoleplayModMain {
	/**
	 * Also the namespace in every element's names, for example "saros_new_blocks_mod:iphone".
	 */
	public static final String MODID = "saros_new_blocks_mod";
	public static final String VERSION = "1.0";

	@Mod.Instance(MODID)
	public static MinewacheRoleplayModMain instance;

	/**
	 * One holder for the mod instance, shared by every hook below.
	 */
	public final ElementsMinewacheRolePlayMod elements = new ElementsMinewacheRolePlayMod();

	@Mod.EventHandler
	public void preInit(FMLPreInitializationEvent event) {
		// Must happen in preInit, because the registry and model events that the methods below
		// subscribe to fire after it.
		MinecraftForge.EVENT_BUS.register(this);
		elements.addElements(event.getAsmData());
		// Forwarded in ascending sortid order.
		elements.elements.forEach(element -> element.preInit(event));
		NetworkRegistry.INSTANCE.registerGuiHandler(this, new GuiHandler());
		NetworkHandler.init();
	}

	@Mod.EventHandler
	public void init(FMLInitializationEvent event) {
		elements.elements.forEach(element -> element.init(event));
		// A dedicated server skips these client-only registrations.
		if (event.getSide() == Side.CLIENT) {
			SpectatorKeySwap.register();
			SpectatorControlsOverlay.register();
			NaviRenderer.register();
			CameraCaptureHooks.register();
		}
	}

	@Mod.EventHandler
	public void serverLoad(FMLServerStartingEvent event) {
		elements.elements.forEach(element -> element.serverLoad(event));
	}

	@SubscribeEvent
	public void registerBlocks(RegistryEvent.Register<Block> event) {
		// Blocks come from ModRegistrationManager, not from the holder's items.
		ModRegistrationManager.registerBlocks(event.getRegistry());
	}

	@SubscribeEvent
	public void registerItems(RegistryEvent.Register<Item> event) {
		for (Supplier<Item> item : elements.items) {
			// Each supplier is called here, so a fresh Item is built for each register event.
			event.getRegistry().register(item.get());
		}
	}

	@SubscribeEvent
	public void registerSounds(RegistryEvent.Register<SoundEvent> event) {
		for (Map.Entry<ResourceLocation, SoundEvent> sound : elements.sounds.entrySet()) {
			// The registry name is set to the map key before registering.
			event.getRegistry().register(sound.getValue().setRegistryName(sound.getKey()));
		}
	}

	@SubscribeEvent
	@SideOnly(Side.CLIENT)
	public void registerModels(ModelRegistryEvent event) {
		// Client only, through SideOnly.
		elements.elements.forEach(element -> element.registerModels(event));
	}
}
