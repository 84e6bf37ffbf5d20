/*
 * Collects the mod's elements and what they hand in for registration: item suppliers, sounds and
 * network messages. addElements finds every class tagged with ModElement.Tag and builds each one
 * with this holder. It sorts them by sortid and then calls initElements on each, which fills
 * items. The main class must call addElements in preInit before the registry events read items and
 * sounds.
 */
package de.zaltatia.minewacheroleplaymod;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Supplier;

import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.fml.common.discovery.ASMDataTable;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Holds the mod's elements and what they hand in for registration. A new instance holds no
 * elements until addElements is called.
 */
public class ElementsMinewacheRolePlayMod {
	/**
	 * Filled only by addElements. After the sort, its order is the order in which every lifecycle
	 * hook is forwarded.
	 */
	public final List<ModElement> elements = new ArrayList<>();
	/**
	 * Holds suppliers, not items. Each supplier is called in the main class's registerItems, so
	 * the Item is built at registration time.
	 */
	public final List<Supplier<Item>> items = new ArrayList<>();
	/**
	 * Keyed by registry name. The main class sets each value's registry name to its key before
	 * registering it.
	 */
	public final Map<ResourceLocation, SoundEvent> sounds = new HashMap<>();
	/**
	 * Static, so every holder instance shares this one channel, which is created when the class
	 * loads.
	 */
	private static final SimpleNetworkWrapper network = NetworkRegistry.INSTANCE.newSimpleChannel("saros_new_blocks:a");
	/**
	 * The next free message id. It is static, so ids keep counting across all calls.
	 */
	private static int messageID = 0;

	public ElementsMinewacheRolePlayMod() {
		// Put in at construction, so the sound is already present before any element runs. The
		// same location serves as both key and event name.
		sounds.put(new ResourceLocation("saros_new_blocks_mod", "doorscan"), new SoundEvent(new ResourceLocation("saros_new_blocks_mod", "doorscan")));
	}

	/**
	 * Builds every class tagged ModElement.Tag once, sorts them by ascending sortid (equal ids keep
	 * their order) and runs their initElements.
	 */
	public void addElements(ASMDataTable asmData) {
		for (ASMDataTable.ASMData data : asmData.getAll(ModElement.Tag.class.getName())) {
			try {
				Class<?> clazz = Class.forName(data.getClassName());
				// Each tagged class needs a public constructor taking this holder's runtime class.
				// A class that is not a ModElement fails the cast with a ClassCastException, which
				// this catch does not wrap.
				elements.add((ModElement) clazz.getConstructor(getClass()).newInstance(this));
			} catch (ReflectiveOperationException e) {
				// A single failing class stops the whole load.
				throw new IllegalStateException("Cannot build element " + data.getClassName(), e);
			}
		}
		// The sort is stable. ItemDieMinewache (10) comes before ItemEuro1 (12) and ItemAusweis
		// (13), so their suppliers enter items in that order.
		elements.sort(Comparator.comparingInt(element -> element.sortid));
		// Runs only after every element is built and sorted.
		elements.forEach(ModElement::initElements);
	}

	/**
	 * One id covers every listed side. For example, the first call with Side.SERVER gets id 0 and
	 * the next call gets 1. A call with no sides still uses up an id.
	 */
	public <T extends IMessage, V extends IMessage> void addNetworkMessage(Class<? extends IMessageHandler<T, V>> handler, Class<T> messageClass, Side... sides) {
		for (Side side : sides) {
			network.registerMessage(handler, messageClass, messageID, side);
		}
		messageID++;
	}

	public static class ModElement {
		@Retention(RetentionPolicy.RUNTIME)
		@Target(ElementType.TYPE)
		public @interface Tag {
		}

		protected final ElementsMinewacheRolePlayMod elements;
		protected final int sortid;

		public ModElement(ElementsMinewacheRolePlayMod elements, int sortid) {
			this.elements = elements;
			this.sortid = sortid;
		}

		/**
		 * Called once from addElements, before any preInit.
		 */
		public void initElements() {
		}

		public void init(FMLInitializationEvent event) {
		}

		public void preInit(FMLPreInitializationEvent event) {
		}

		public void generateWorld(Random random, int posX, int posZ, World world, int dimID, IChunkGenerator cg, IChunkProvider cp) {
		}

		public void serverLoad(FMLServerStartingEvent event) {
		}

		public void registerModels(ModelRegistryEvent event) {
		}
	}
}
