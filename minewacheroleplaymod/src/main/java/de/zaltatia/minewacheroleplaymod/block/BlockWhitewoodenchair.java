/*
 * Defines a decorative chair block that faces a direction and registers it, with its item, under
 * the name "whitewoodenchair". It uses a different material and sound type from the stone-based
 * blocks, but wiring and state handling follow the same pattern. initElements gives the
 * registration helper a supplier for the block, and registerModels binds the inventory model on
 * the client. The block's single FACING property is what placement, rotation, mirroring and
 * metadata all work through.
 */
package de.zaltatia.minewacheroleplaymod.block;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.creativetab.TabMWBuildingBlocks;
import de.zaltatia.minewacheroleplaymod.registration.BlockRegistrationHelper;
import de.zaltatia.minewacheroleplaymod.registration.ModRegistrationManager;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.BlockHorizontal;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockRenderLayer;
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
public class BlockWhitewoodenchair extends ElementsMinewacheRolePlayMod.ModElement {
	/**
	 * Forge's ObjectHolder injection fills this null final field once the block is registered.
	 */
	@GameRegistry.ObjectHolder("saros_new_blocks_mod:whitewoodenchair")
	public static final Block block = null;

	public BlockWhitewoodenchair(ElementsMinewacheRolePlayMod instance) {
		// The number and the mod instance go to the element base unchanged.
		super(instance, 365);
	}

	@Override
	public void initElements() {
		// The supplier builds the block only when the helper invokes it.
		BlockRegistrationHelper.registerBlockWithItem(elements, "whitewoodenchair", () -> new BlockCustom());
	}

	@Override
	@SideOnly(Side.CLIENT)
	public void registerModels(ModelRegistryEvent event) {
		Block targetBlock = ModRegistrationManager.getBlock("whitewoodenchair");
		// If the name lookup fails, binding the model is skipped instead of passing null on.
		if (targetBlock != null) {
			// The model is bound only for metadata 0.
			ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(targetBlock), 0,
					new ModelResourceLocation("saros_new_blocks_mod:whitewoodenchair", "inventory"));
		}
	}

	public static class BlockCustom extends Block {
		/**
		 * FACING is BlockHorizontal's shared property and keeps its value range.
		 */
		public static final PropertyDirection FACING = BlockHorizontal.field_185512_D;

		public BlockCustom() {
			super(Material.field_151575_d);
			func_149663_c("whitewoodenchair");
			func_149672_a(SoundType.field_185848_a);
			func_149711_c(1f);
			func_149752_b(10f);
			func_149715_a(0f);
			func_149713_g(0);
			func_149647_a(TabMWBuildingBlocks.tab);
			// This depends on FACING already being in the container built by func_180661_e.
			func_180632_j(field_176227_L.func_177621_b().func_177226_a(FACING, EnumFacing.NORTH));
		}

		@Override
		public void func_190948_a(ItemStack itemstack, World world, List<String> list, ITooltipFlag flag) {
			super.func_190948_a(itemstack, world, list, flag);
			// Added after the super call, so the credit comes last in the tooltip.
			list.add("Credit: Sample Decor Pack");
		}

		@SideOnly(Side.CLIENT)
		public BlockRenderLayer func_180664_k() {
			return BlockRenderLayer.CUTOUT_MIPPED;
		}

		@Override
		protected BlockStateContainer func_180661_e() {
			// The state container holds only FACING, so the states number exactly as many as
			// FACING's values.
			return new BlockStateContainer(this, new IProperty[] { FACING });
		}

		@Override
		public IBlockState func_185499_a(IBlockState state, Rotation rot) {
			// The stored facing is turned by rot and written back into the same state.
			return state.func_177226_a(FACING,
					rot.func_185831_a(state.func_177229_b(FACING)));
		}

		@Override
		public IBlockState func_185471_a(IBlockState state, Mirror mirrorIn) {
			// The mirror's result on the facing is passed to the state's func_185907_a.
			return state.func_185907_a(mirrorIn.func_185800_a(state.func_177229_b(FACING)));
		}

		@Override
		public IBlockState func_176203_a(int meta) {
			// Metadata is turned back into a facing by index, which matches func_176201_c.
			return this.func_176223_P().func_177226_a(FACING, EnumFacing.func_82600_a(meta));
		}

		@Override
		public int func_176201_c(IBlockState state) {
			return state.func_177229_b(FACING).func_176745_a();
		}

		public IBlockState func_180642_a(World worldIn, BlockPos pos, EnumFacing facing, float hitX, float hitY,
				float hitZ, int meta, EntityLivingBase placer) {
			// Placement uses only the placer's direction and ignores the clicked face, the hit
			// coordinates and meta.
			return this.func_176223_P().func_177226_a(FACING, placer.func_174811_aO().func_176734_d());
		}

		@Override
		public boolean func_149662_c(IBlockState state) {
			// Returns false for every state.
			return false;
		}
	}
}
