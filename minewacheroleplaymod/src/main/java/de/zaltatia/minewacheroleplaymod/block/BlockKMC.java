/*
 * Registers a small block named kmc and, on the client, binds its item's metadata 0 to
 * saros_new_blocks_mod:kmc. initElements hands a BlockCustom constructor to
 * BlockRegistrationHelper, and registerModels retrieves the block by the same name. BlockCustom
 * draws in the cutout-mipped layer and reports a reduced box instead of a full cube.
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
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class BlockKMC extends ElementsMinewacheRolePlayMod.ModElement {
	/**
	 * Forge fills this field with the block registered under the id; it stays null before that.
	 */
	@GameRegistry.ObjectHolder("saros_new_blocks_mod:kmc")
	public static final Block block = null;
	public BlockKMC(ElementsMinewacheRolePlayMod instance) {
		super(instance, 233);
	}

	@Override public void initElements() {
		BlockRegistrationHelper.registerBlockWithItem(elements, "kmc", BlockCustom::new);
	}

	@SideOnly(Side.CLIENT)
	@Override public void registerModels(ModelRegistryEvent event) {
		Block targetBlock = ModRegistrationManager.getBlock("kmc");
		// The binding is skipped when no block is found under the name.
		if (targetBlock != null) {
			ModelLoader.setCustomModelResourceLocation(
				Item.func_150898_a(targetBlock), 0, 
				new ModelResourceLocation("saros_new_blocks_mod:kmc", "inventory")
			);
		}
	}
	public static class BlockCustom extends Block {
		public BlockCustom() {
			super(Material.field_151583_m);
			func_149663_c("kmc");
			func_149672_a(SoundType.field_185856_i);
			func_149711_c(1f);
			func_149752_b(10f);
			func_149715_a(0f);
			func_149713_g(0);
			func_149647_a(TabMWBuildingBlocks.tab);
		}

		@SideOnly(Side.CLIENT)
		@Override public BlockRenderLayer func_180664_k() {
			// Client-only; CUTOUT_MIPPED lets transparent texture pixels be cut out, with
			// mipmapping, instead of being drawn as solid.
			return BlockRenderLayer.CUTOUT_MIPPED;
		}

		@Override public boolean func_149686_d(IBlockState state) {
			return false;
		}

		@Override public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
			// The same box is used for every state and position: x and z run from 0.25 to 0.75, a
			// centred width of 0.5, and y runs from 0 to 0.5625, which is 9/16 of a block.
			return new AxisAlignedBB(0.25d, 0d, 0.25d, 0.75d, 0.5625d, 0.75d);
		}

		@Override public boolean func_149662_c(IBlockState state) {
			return false;
		}

	}
}
