/*
 * Registers a falling block named new_sand and, on the client, points its item's metadata 0 at the
 * inventory model saros_new_blocks_mod:new_sand. BlockRegistrationHelper builds the block from the
 * BlockCustom constructor reference, and the block is looked up again by name when models are
 * registered.
 */
package de.zaltatia.minewacheroleplaymod.block;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.creativetab.TabMWBuildingBlocks;
import de.zaltatia.minewacheroleplaymod.registration.BlockRegistrationHelper;
import de.zaltatia.minewacheroleplaymod.registration.ModRegistrationManager;

import net.minecraft.block.Block;
import net.minecraft.block.BlockFalling;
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
public class BlockNewSand extends ElementsMinewacheRolePlayMod.ModElement {
	/**
	 * Forge sets this to the block registered under the id; before that it is null.
	 */
	@GameRegistry.ObjectHolder("saros_new_blocks_mod:new_sand")
	public static final Block block = null;
	public BlockNewSand(ElementsMinewacheRolePlayMod instance) {
		super(instance, 8);
	}

	@Override public void initElements() {
		// Keep this name in step with the one read in registerModels.
		BlockRegistrationHelper.registerBlockWithItem(elements, "new_sand", BlockCustom::new);
	}

	@SideOnly(Side.CLIENT)
	@Override public void registerModels(ModelRegistryEvent event) {
		Block targetBlock = ModRegistrationManager.getBlock("new_sand");
		// Without a registered block, the model step is skipped.
		if (targetBlock != null) {
			ModelLoader.setCustomModelResourceLocation(
				Item.func_150898_a(targetBlock), 0, 
				new ModelResourceLocation("saros_new_blocks_mod:new_sand", "inventory")
			);
		}
	}
	/**
	 * The falling behaviour comes entirely from BlockFalling; the constructor only passes settings
	 * such as the sound type and creative tab.
	 */
	public static class BlockCustom extends BlockFalling {
		public BlockCustom() {
			super(Material.field_151577_b);
			func_149663_c("new_sand");
			func_149672_a(SoundType.field_185855_h);
			func_149711_c(1f);
			func_149752_b(2f);
			func_149715_a(0f);
			func_149713_g(255);
			func_149647_a(TabMWBuildingBlocks.tab);
		}

	}
}
