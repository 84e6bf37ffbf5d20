/*
 * Registers a solid grass-material block under full_grass_block, with its item and item model,
 * that is dug with a shovel and can hold any plant on top.
 */
package de.zaltatia.minewacheroleplaymod.block;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.creativetab.TabMWBuildingBlocks;
import de.zaltatia.minewacheroleplaymod.registration.BlockRegistrationHelper;
import de.zaltatia.minewacheroleplaymod.registration.ModRegistrationManager;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class BlockFullGrassBlock extends ElementsMinewacheRolePlayMod.ModElement {

	@GameRegistry.ObjectHolder("saros_new_blocks_mod:full_grass_block")
	public static final Block block = null;

	public BlockFullGrassBlock(ElementsMinewacheRolePlayMod instance) {
		super(instance, 1);
	}

	@Override
	public void initElements() {
		// Uses the same name string that registerModels later passes to
		// ModRegistrationManager.getBlock.
		BlockRegistrationHelper.registerBlockWithItem(elements, "full_grass_block",
				() -> new BlockCustom());
	}

	@SideOnly(Side.CLIENT)
	@Override
	public void registerModels(ModelRegistryEvent event) {
		Block targetBlock = ModRegistrationManager.getBlock("full_grass_block");
		// Skips model binding when no block is found under the name, rather than passing null on.
		if (targetBlock != null) {
			ModelLoader.setCustomModelResourceLocation(
					Item.func_150898_a(targetBlock),
					0,
					new ModelResourceLocation("saros_new_blocks_mod:full_grass_block", "inventory")
			);
		}
	}

	public static class BlockCustom extends Block {

		public BlockCustom() {
			super(Material.field_151577_b);
			func_149663_c("full_grass_block");
			func_149672_a(SoundType.field_185850_c);
			// Harvesting needs a shovel of harvest level 1 or higher.
			setHarvestLevel("shovel", 1);
			func_149711_c(1f);
			func_149752_b(10f);
			func_149715_a(0F);
			// A light opacity of 255 blocks all light passing through the block.
			func_149713_g(255);
			func_149647_a(TabMWBuildingBlocks.tab);
		}

		@Override
		public boolean canSustainPlant(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing direction, IPlantable plantable) {
			// Returns true for every state, position, side and plant, so any IPlantable may grow
			// on it whatever its plant type.
			return true;
		}
	}
}
