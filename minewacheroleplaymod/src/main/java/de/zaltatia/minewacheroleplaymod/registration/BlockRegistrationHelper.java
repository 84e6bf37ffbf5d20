package de.zaltatia.minewacheroleplaymod.registration;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;

import java.util.function.Supplier;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;

public class BlockRegistrationHelper {
	/**
	 * Hands in a block under saros_new_blocks_mod:name, with an item block of the same name.
	 */
	public static void registerBlockWithItem(ElementsMinewacheRolePlayMod elements, String name, Supplier<? extends Block> block) {
		ModRegistrationManager.add(name, block);
		elements.items.add(() -> new ItemBlock(ModRegistrationManager.getBlock(name)).setRegistryName(name));
	}
}
