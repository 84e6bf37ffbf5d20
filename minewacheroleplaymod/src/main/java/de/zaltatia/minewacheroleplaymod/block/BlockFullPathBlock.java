/*
 * Registers a grass-material block under full_path_block whose shape stops one sixteenth below a
 * full block, with its item and item model.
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
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class BlockFullPathBlock extends ElementsMinewacheRolePlayMod.ModElement {

	@GameRegistry.ObjectHolder("saros_new_blocks_mod:full_path_block")
	public static final Block block = null;

	public BlockFullPathBlock(ElementsMinewacheRolePlayMod instance) {
		super(instance, 4);
	}

	@Override
	public void initElements() {
		// Uses the same name string that registerModels later passes to
		// ModRegistrationManager.getBlock.
		BlockRegistrationHelper.registerBlockWithItem(elements, "full_path_block",
				() -> new BlockCustom());
	}

	@SideOnly(Side.CLIENT)
	@Override
	public void registerModels(ModelRegistryEvent event) {
		Block targetBlock = ModRegistrationManager.getBlock("full_path_block");
		// Skips model binding when no block is found under the name, rather than passing null on.
		if (targetBlock != null) {
			ModelLoader.setCustomModelResourceLocation(
					Item.func_150898_a(targetBlock),
					0,
					new ModelResourceLocation("saros_new_blocks_mod:full_path_block", "inventory")
			);
		}
	}

	public static class BlockCustom extends Block {

		public BlockCustom() {
			super(Material.field_151577_b);
			func_149663_c("full_path_block");
			func_149672_a(SoundType.field_185850_c);
			func_149711_c(1f);
			func_149752_b(10f);
			func_149715_a(0F);
			// A light opacity of 0 lets light pass through, which suits a shape that is not a full
			// cube.
			func_149713_g(0);
			func_149647_a(TabMWBuildingBlocks.tab);
		}

		/**
		 * Reports the block as not a full cube, because the box returned below stops at a height
		 * of 0.9375.
		 */
		public boolean func_149686_d(IBlockState state) {
			return false;
		}

		public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
			// The box covers the whole width and depth, and its top sits at 0.9375, which is 15/16
			// and one sixteenth below a full block.
			return new AxisAlignedBB(0, 0, 0, 1, 0.9375D, 1);
		}

		/**
		 * Returns 100 whatever world is passed in.
		 */
		public int func_149738_a(World world) {
			return 100;
		}

		/**
		 * Reported as not opaque, in line with the lowered top.
		 */
		public boolean func_149662_c(IBlockState state) {
			return false;
		}
	}
}
