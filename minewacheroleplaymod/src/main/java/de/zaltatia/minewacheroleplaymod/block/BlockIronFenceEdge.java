/*
 * Registers a block named iron_fence_edge that keeps a facing direction, and on the client binds
 * its item to an inventory model. initElements hands a BlockCustom constructor to
 * BlockRegistrationHelper, and registerModels later looks the block up by the same name, so the
 * two names must match. BlockCustom stores one property, FACING, which is set from the placer,
 * stored as a number and turned by rotation or mirroring.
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
public class BlockIronFenceEdge extends ElementsMinewacheRolePlayMod.ModElement {
	/**
	 * Forge fills this field with the block registered under this id; it stays null until then.
	 */
	@GameRegistry.ObjectHolder("saros_new_blocks_mod:iron_fence_edge")
	public static final Block block = null;
	public BlockIronFenceEdge(ElementsMinewacheRolePlayMod instance) {
		super(instance, 375);
	}

	@Override public void initElements() {
		BlockRegistrationHelper.registerBlockWithItem(elements, "iron_fence_edge", BlockCustom::new);
	}

	@SideOnly(Side.CLIENT)
	@Override public void registerModels(ModelRegistryEvent event) {
		Block targetBlock = ModRegistrationManager.getBlock("iron_fence_edge");
		// A failed lookup skips the model binding instead of throwing.
		if (targetBlock != null) {
			ModelLoader.setCustomModelResourceLocation(
				Item.func_150898_a(targetBlock), 0, 
				new ModelResourceLocation("saros_new_blocks_mod:iron_fence_edge", "inventory")
			);
		}
	}
	public static class BlockCustom extends Block {
		public static final PropertyDirection FACING = BlockHorizontal.field_185512_D;
		public BlockCustom() {
			super(Material.field_151573_f);
			func_149663_c("iron_fence_edge");
			func_149672_a(SoundType.field_185851_d);
			func_149711_c(1f);
			func_149752_b(10f);
			func_149715_a(0f);
			func_149713_g(0);
			func_149647_a(TabMWBuildingBlocks.tab);
			func_180632_j(field_176227_L.func_177621_b().func_177226_a(FACING, EnumFacing.NORTH));
		}

		@Override protected BlockStateContainer func_180661_e() {
			// FACING is the only property, so states differ only by direction; the constructor's
			// NORTH default depends on FACING being listed here.
			return new BlockStateContainer(this, new IProperty[]{FACING});
		}

		@Override public IBlockState func_185499_a(IBlockState state, Rotation rot) {
			return state.func_177226_a(FACING, rot.func_185831_a(state.func_177229_b(FACING)));
		}

		@Override public IBlockState func_185471_a(IBlockState state, Mirror mirrorIn) {
			// The Mirror yields a rotation for the current FACING, which the state then applies,
			// so mirroring reuses the rotation path above.
			return state.func_185907_a(mirrorIn.func_185800_a(state.func_177229_b(FACING)));
		}

		@Override public IBlockState func_176203_a(int meta) {
			return func_176223_P().func_177226_a(FACING, EnumFacing.func_82600_a(meta));
		}

		@Override public int func_176201_c(IBlockState state) {
			// Stores the facing's number; func_176203_a must map it back through
			// EnumFacing.func_82600_a so a saved block reloads with the same FACING.
			return state.func_177229_b(FACING).func_176745_a();
		}

		@Override public IBlockState func_180642_a(World worldIn, BlockPos pos, EnumFacing facing, float hitX,
												   float hitY, float hitZ, int meta, EntityLivingBase placer) {
			// The direction comes only from the placer; the clicked face, hit point and meta
			// arguments are ignored.
			return func_176223_P().func_177226_a(FACING, placer.func_174811_aO().func_176734_d());
		}

		@Override public boolean func_149662_c(IBlockState state) {
			return false;
		}

	}
}
