/*
 * Registers a block named smooth_stone with no overridden behaviour and, on the client, binds its
 * item's metadata 0 to the inventory model saros_new_blocks_mod:smooth_stone.
 * BlockRegistrationHelper creates the block from the BlockCustom constructor reference, and
 * registerModels finds it again under the same name.
 */
package de.zaltatia.minewacheroleplaymod.block;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.creativetab.TabMWBuildingBlocks;
import de.zaltatia.minewacheroleplaymod.registration.BlockRegistrationHelper;
import de.zaltatia.minewacheroleplaymod.registration.ModRegistrationManager;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class BlockSmoothStone extends ElementsMinewacheRolePlayMod.ModElement {
	/**
	 * Injected by Forge from the matching registry id; null before registration.
	 */
	@GameRegistry.ObjectHolder("saros_new_blocks_mod:smooth_stone")
	public static final Block block = null;
	public BlockSmoothStone(ElementsMinewacheRolePlayMod instance) {
		super(instance, 9);
	}

	@Override public void initElements() {
		// registerModels depends on this exact name to find the block.
		BlockRegistrationHelper.registerBlockWithItem(elements, "smooth_stone", BlockCustom::new);
	}

	@SideOnly(Side.CLIENT)
	@Override public void registerModels(ModelRegistryEvent event) {
		Block targetBlock = ModRegistrationManager.getBlock("smooth_stone");
		// If the lookup fails, the item keeps no custom model.
		if (targetBlock != null) {
			ModelLoader.setCustomModelResourceLocation(
				Item.func_150898_a(targetBlock), 0, 
				new ModelResourceLocation("saros_new_blocks_mod:smooth_stone", "inventory")
			);
		}
	}
	/**
	 * There are no overrides, so all behaviour beyond the constructor's settings comes from Block.
	 */
	public static class BlockCustom extends Block {
		public BlockCustom() {
			super(Material.field_151576_e);
			func_149663_c("smooth_stone");
			func_149672_a(SoundType.field_185851_d);
			func_149711_c(1f);
			func_149752_b(10f);
			func_149715_a(0f);
			func_149713_g(255);
			func_149647_a(TabMWBuildingBlocks.tab);
		}

	}
}
