package de.zaltatia.minewacheroleplaymod.registration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.block.Block;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * Keeps the blocks handed in by name. They are built when blocks are registered, after every
 * element's initElements, so the creative tabs they use exist by then.
 */
public class ModRegistrationManager {
	private static final Map<String, Supplier<? extends Block>> PENDING = new LinkedHashMap<>();
	private static final Map<String, Block> BLOCKS = new LinkedHashMap<>();

	static void add(String name, Supplier<? extends Block> supplier) {
		PENDING.put(name, supplier);
	}

	public static void registerBlocks(IForgeRegistry<Block> registry) {
		for (Map.Entry<String, Supplier<? extends Block>> entry : PENDING.entrySet()) {
			Block block = entry.getValue().get();
			block.setRegistryName("saros_new_blocks_mod", entry.getKey());
			registry.register(block);
			BLOCKS.put(entry.getKey(), block);
		}
	}

	/** The block registered under this plain name, or null. */
	public static Block getBlock(String name) {
		return BLOCKS.get(name);
	}
}
