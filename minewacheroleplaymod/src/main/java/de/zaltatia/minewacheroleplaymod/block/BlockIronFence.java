/*
 * Registers an iron-material fence block under iron_fence that stores one horizontal FACING, turns
 * to face the player on placement, and keeps that facing through rotation, mirroring and the meta
 * round trip. The item and item model are bound under the same name.
 */
package de.zaltatia.minewacheroleplaymod.block;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.creativetab.TabMWBuildingBlocks;
import de.zaltatia.minewacheroleplaymod.registration.BlockRegistrationHelper;
import de.zaltatia.minewacheroleplaymod.registration.ModRegistrationManager;

import net.minecraft.block.Block;
import net.minecraft.block.BlockHorizontal;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.Item;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class BlockIronFence extends ElementsMinewacheRolePlayMod.ModElement {

	@GameRegistry.ObjectHolder("saros_new_blocks_mod:iron_fence")
	public static final Block block = null;

	public BlockIronFence(ElementsMinewacheRolePlayMod instance) {
		// The second argument is passed on to the ModElement constructor unchanged.
		super(instance, 376);
	}

	@Override
	public void initElements() {
		// Uses the same name string that registerModels later passes to
		// ModRegistrationManager.getBlock.
		BlockRegistrationHelper.registerBlockWithItem(elements, "iron_fence",
				() -> new BlockCustom());
	}

	@SideOnly(Side.CLIENT)
	@Override
	public void registerModels(ModelRegistryEvent event) {
		Block targetBlock = ModRegistrationManager.getBlock("iron_fence");
		// Skips model binding when no block is found under the name, rather than passing null on.
		if (targetBlock != null) {
			ModelLoader.setCustomModelResourceLocation(
					Item.func_150898_a(targetBlock),
					0,
					new ModelResourceLocation("saros_new_blocks_mod:iron_fence", "inventory")
			);
		}
	}

	public static class BlockCustom extends Block {

		/**
		 * The horizontal facing property, so only the four side directions are valid values.
		 */
		public static final PropertyDirection FACING = BlockHorizontal.field_185512_D;

		public BlockCustom() {
			super(Material.field_151573_f);
			func_149663_c("iron_fence");
			func_149672_a(SoundType.field_185852_e);
			func_149711_c(1f);
			func_149752_b(10f);
			func_149715_a(0F);
			func_149713_g(0);
			func_149647_a(TabMWBuildingBlocks.tab);
			// The default state faces NORTH and is the base that placement and meta decoding build
			// on.
			func_180632_j(this.field_176227_L.func_177621_b().func_177226_a(FACING, EnumFacing.NORTH));
		}

		@Override
		protected BlockStateContainer func_180661_e() {
			// FACING is the only property, so the meta value has to carry nothing else.
			return new BlockStateContainer(this, FACING);
		}

		/**
		 * Rotation and mirroring change only FACING; for example, a NORTH fence rotated a quarter
		 * turn clockwise faces EAST.
		 */
		public IBlockState func_185499_a(IBlockState state, Rotation rot) {
			return state.func_177226_a(FACING, rot.func_185831_a(state.func_177229_b(FACING)));
		}

		public IBlockState func_185471_a(IBlockState state, Mirror mirrorIn) {
			return state.func_185907_a(mirrorIn.func_185800_a(state.func_177229_b(FACING)));
		}

		@Override
		public IBlockState func_176203_a(int meta) {
			// Meta is the plain facing index: NORTH, which is index 2, is stored as meta 2 by
			// func_176201_c and read back here by func_82600_a(2).
			return func_176223_P().func_177226_a(FACING, EnumFacing.func_82600_a(meta));
		}

		@Override
		public int func_176201_c(IBlockState state) {
			return state.func_177229_b(FACING).func_176745_a();
		}

		@Override
		public IBlockState func_180642_a(World worldIn, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
			// Uses the opposite of the placer's horizontal facing, so a player looking north
			// places a fence that faces south, towards them.
			return func_176223_P().func_177226_a(FACING, placer.func_174811_aO().func_176734_d());
		}

		/**
		 * Reported as not opaque.
		 */
		public boolean func_149662_c(IBlockState state) {
			return false;
		}

	}
}
