/*
 * Registers a wall-mounted scanner block with its item, its item model and a nine-slot tile
 * entity, and makes the block act as a timed redstone source. When the block is pressed on the
 * server while STATE is OFF, it sets STATE to ON, notifies neighbours at its own position and at
 * the block it is mounted on, plays the doorscan sound and schedules an update. Later,
 * func_180650_b returns it to OFF and notifies the same two positions. While STATE is ON, both
 * power methods report 15. The tile entity's stacks are saved, loaded and sent to clients through
 * the same NBT methods, and they are dropped when the block is broken.
 */
package de.zaltatia.minewacheroleplaymod.block;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.creativetab.TabSarosNewBlocksMod;
import de.zaltatia.minewacheroleplaymod.registration.BlockRegistrationHelper;
import de.zaltatia.minewacheroleplaymod.registration.ModRegistrationManager;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDirectional;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerChest;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.inventory.ItemStackHelper;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityLockableLoot;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.IStringSerializable;
import net.minecraft.util.Mirror;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class BlockFingerprintscanner extends ElementsMinewacheRolePlayMod.ModElement {

	/**
	 * The registry fills this in with the block registered under this id, so it stays null until
	 * that happens.
	 */
	@GameRegistry.ObjectHolder("saros_new_blocks_mod:fingerprintscanner")
	public static final Block block = null;

	public BlockFingerprintscanner(ElementsMinewacheRolePlayMod instance) {
		super(instance, 397);
	}

	@Override
	public void initElements() {
		// Uses the same name string that registerModels later passes to
		// ModRegistrationManager.getBlock.
		BlockRegistrationHelper.registerBlockWithItem(elements, "fingerprintscanner",
				() -> new BlockCustom());
	}

	@Override
	public void init(FMLInitializationEvent event) {
		// Binds TileEntityCustom to this id, and saved tile entities are matched back to the class
		// by it, so the id must not change once worlds exist.
		GameRegistry.registerTileEntity(TileEntityCustom.class, "saros_new_blocks_mod:tileentityfingerprintscanner");
	}

	@SideOnly(Side.CLIENT)
	@Override
	public void registerModels(ModelRegistryEvent event) {
		Block targetBlock = ModRegistrationManager.getBlock("fingerprintscanner");
		// Skips model binding when no block is found under the name, rather than passing null on.
		if (targetBlock != null) {
			ModelLoader.setCustomModelResourceLocation(
					Item.func_150898_a(targetBlock),
					0,
					new ModelResourceLocation("saros_new_blocks_mod:fingerprintscanner", "inventory")
			);
		}
	}

	/**
	 * These are the two values of the STATE property, and each reports its lower-case name from
	 * both func_176610_l and toString.
	 */
	public enum BlockStateEnum implements IStringSerializable {
		ON("on"), OFF("off");
		private final String name;

		private BlockStateEnum(String name) {
			this.name = name;
		}

		public String func_176610_l() {
			return name;
		}

		public String toString() {
			return name;
		}
	}

	public static class BlockCustom extends Block implements ITileEntityProvider {

		/**
		 * STATE has two values and FACING has six, which gives twelve states that func_176201_c
		 * packs into four bits.
		 */
		public static final PropertyEnum<BlockStateEnum> STATE = PropertyEnum.func_177709_a("state", BlockStateEnum.class);
		public static final PropertyDirection FACING = BlockDirectional.field_176387_N;
		/**
		 * This is the same box as the NORTH case of func_185496_a.
		 */
		private static final AxisAlignedBB FULL_MODEL_AABB = new AxisAlignedBB(0.125D, 0.001953125D, 0.810546875D, 0.875D, 0.876953125D, 0.998046875D);

		public BlockCustom() {
			super(Material.field_151573_f);
			// The default state is OFF facing NORTH, so a newly placed block starts unpowered.
			func_180632_j(this.field_176227_L.func_177621_b().func_177226_a(STATE, BlockStateEnum.OFF).func_177226_a(FACING, EnumFacing.NORTH));
			func_149663_c("fingerprintscanner");
			func_149672_a(SoundType.field_185852_e);
			func_149711_c(30f);
			func_149752_b(20f);
			func_149715_a(0F);
			func_149713_g(0);
			func_149647_a(TabSarosNewBlocksMod.tab);
		}

		/**
		 * Each facing gives a slab 0.75 wide, 0.875 tall and 0.1875 deep (0.189453125 minus
		 * 0.001953125), pressed against the face opposite FACING. For example, NORTH spans z
		 * 0.8105 to 0.998, the south edge, and the 1/512 insets keep every box just inside the
		 * unit cube.
		 */
		public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
			switch (state.func_177229_b(FACING)) {
				case SOUTH:
					return new AxisAlignedBB(0.125D, 0.001953125D, 0.001953125D, 0.875D, 0.876953125D, 0.189453125D);
				case WEST:
					return new AxisAlignedBB(0.810546875D, 0.001953125D, 0.125D, 0.998046875D, 0.876953125D, 0.875D);
				case EAST:
					return new AxisAlignedBB(0.001953125D, 0.001953125D, 0.125D, 0.189453125D, 0.876953125D, 0.875D);
				case NORTH:
				default:
					return new AxisAlignedBB(0.125D, 0.001953125D, 0.810546875D, 0.875D, 0.876953125D, 0.998046875D);
			}
		}

		/**
		 * Both this method and the next report false, because the shape fills only a thin slab of
		 * the cube.
		 */
		public boolean func_149686_d(IBlockState state) {
			return false;
		}

		public boolean func_149662_c(IBlockState state) {
			return false;
		}

		@Override
		protected BlockStateContainer func_180661_e() {
			return new BlockStateContainer(this, STATE, FACING);
		}

		@Override
		public IBlockState func_176203_a(int meta) {
			// The low three bits hold the facing index and bit 8 holds the ON flag. For example,
			// meta 13 gives facing index 13 & 7 = 5, and ON because 13 & 8 = 8.
			EnumFacing enumfacing = EnumFacing.func_82600_a(meta & 7);
			BlockStateEnum scanState = (meta & 8) == 0 ? BlockStateEnum.OFF : BlockStateEnum.ON;
			return func_176223_P().func_177226_a(FACING, enumfacing).func_177226_a(STATE, scanState);
		}

		@Override
		public int func_176201_c(IBlockState state) {
			// This is the inverse of func_176203_a: facing index 5 with STATE ON yields 5 | 8 =
			// 13. Facing indices stay below 8, so the two fields never overlap.
			int i = state.func_177229_b(FACING).func_176745_a();
			if (state.func_177229_b(STATE) == BlockStateEnum.ON)
				i |= 8;
			return i;
		}

		/**
		 * Rotation and mirroring change only FACING, and STATE carries over unchanged.
		 */
		public IBlockState func_185499_a(IBlockState state, Rotation rot) {
			return state.func_177226_a(FACING, rot.func_185831_a(state.func_177229_b(FACING)));
		}

		public IBlockState func_185471_a(IBlockState state, Mirror mirrorIn) {
			return state.func_185907_a(mirrorIn.func_185800_a(state.func_177229_b(FACING)));
		}

		@Override
		public IBlockState func_180642_a(World worldIn, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
			// Facing comes from func_190914_a applied to pos and the placer. The clicked face, hit
			// point and meta are ignored, and STATE stays OFF from the default state.
			return func_176223_P().func_177226_a(FACING, EnumFacing.func_190914_a(pos, placer));
		}

		@Override
		public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer playerIn, EnumHand hand, EnumFacing facing, float hitX, float hitY,
				float hitZ) {
			// This runs only when field_72995_K is false, so the state change, notifications,
			// sound and scheduling happen once rather than on every side.
			if (!worldIn.field_72995_K) {
				BlockStateEnum scanState = state.func_177229_b(STATE);
				// A press while the block is already ON does nothing, so repeated presses do not
				// lengthen the pulse.
				if (scanState == BlockStateEnum.OFF) {
					// Flag 2 sends the change to clients without notifying neighbours, which is
					// why both notifications follow explicitly.
					worldIn.func_180501_a(pos, state.func_177226_a(STATE, BlockStateEnum.ON), 2);
					worldIn.func_175685_c(pos, this, false);
					// This also notifies around the block behind the scanner, so devices touching
					// that block react to the power change too.
					worldIn.func_175685_c(pos.func_177972_a(state.func_177229_b(FACING).func_176734_d()), this, false);
					// Passing null as the player lets every nearby listener hear the sound,
					// including the one who pressed.
					worldIn.func_184133_a(null, pos, SoundEvent.field_187505_a.func_82594_a(new ResourceLocation("saros_new_blocks_mod:doorscan")),
							SoundCategory.BLOCKS, 1F, 1F);
					// Passes this block and a delay of 70, and the resulting call to func_180650_b
					// is what sets STATE back to OFF.
					worldIn.func_175684_a(pos, this, 70);
				}
			}
			// Returns true even when nothing changed, so the press counts as handled on both
			// sides.
			return true;
		}

		@Override
		public void func_180650_b(World worldIn, BlockPos pos, IBlockState state, Random rand) {
			// Reverses the press: clears ON with flag 2 and notifies the same two positions. A
			// state that is already OFF is left alone.
			if (state.func_177229_b(STATE) == BlockStateEnum.ON) {
				worldIn.func_180501_a(pos, state.func_177226_a(STATE, BlockStateEnum.OFF), 2);
				worldIn.func_175685_c(pos, this, false);
				worldIn.func_175685_c(pos.func_177972_a(state.func_177229_b(FACING).func_176734_d()), this, false);
			}
		}

		@Override
		public boolean func_149744_f(IBlockState blockState) {
			// While STATE is ON, the block emits 15 for weak power here and for strong power in
			// func_176211_b; when OFF, both give 0.
			return blockState.func_177229_b(STATE) == BlockStateEnum.ON;
		}

		@Override
		public int func_180656_a(IBlockState blockState, IBlockAccess blockAccess, BlockPos pos, EnumFacing side) {
			return blockState.func_177229_b(STATE) == BlockStateEnum.ON ? 15 : 0;
		}

		@Override
		public int func_176211_b(IBlockState blockState, IBlockAccess blockAccess, BlockPos pos, EnumFacing side) {
			// Both branches return 15 whenever STATE is ON, so the result depends on STATE alone
			// and not on side.
			EnumFacing enumFacing = blockState.func_177229_b(FACING);
			if (enumFacing == side.func_176734_d() && (blockState.func_177229_b(STATE) == BlockStateEnum.ON))
				return 15;
			return blockState.func_177229_b(STATE) == BlockStateEnum.ON ? 15 : 0;
		}

		@Override
		public TileEntity func_149915_a(World worldIn, int meta) {
			// Each placed block gets its own TileEntityCustom, and meta is not used.
			return new TileEntityCustom();
		}

		@Override
		public boolean func_189539_a(IBlockState state, World worldIn, BlockPos pos, int eventID, int eventParam) {
			// Forwards the block event to the tile entity and reports false when pos has no tile
			// entity.
			super.func_189539_a(state, worldIn, pos, eventID, eventParam);
			TileEntity tileentity = worldIn.func_175625_s(pos);
			return tileentity == null ? false : tileentity.func_145842_c(eventID, eventParam);
		}

		@Override
		public EnumBlockRenderType func_149645_b(IBlockState state) {
			return EnumBlockRenderType.MODEL;
		}

		@Override
		public void func_180663_b(World world, BlockPos pos, IBlockState state) {
			// Items are dropped before the tile entity is removed, because swapping these steps
			// would lose its contents.
			TileEntity tileentity = world.func_175625_s(pos);
			if (tileentity instanceof TileEntityCustom) {
				InventoryHelper.func_180175_a(world, pos, (TileEntityCustom) tileentity);
			}
			world.func_175713_t(pos);
			// A scanner broken while ON also tells the blocks around the one it is mounted on.
			if (state.func_177229_b(STATE) == BlockStateEnum.ON)
				world.func_175685_c(pos.func_177972_a(state.func_177229_b(FACING).func_176734_d()), this, false);
			super.func_180663_b(world, pos, state);
		}

		@Override
		public boolean func_149740_M(IBlockState state) {
			// Enables the comparator reading in func_180641_l.
			return true;
		}

		@Override
		public int func_180641_l(IBlockState blockState, World worldIn, BlockPos pos) {
			// The level comes from how full the nine slots are, via Container.func_94526_b, and is
			// 0 when pos holds no TileEntityCustom.
			TileEntity tileentity = worldIn.func_175625_s(pos);
			if (tileentity instanceof TileEntityCustom)
				return Container.func_94526_b((TileEntityCustom) tileentity);
			return 0;
		}
	}

	/**
	 * Nine-slot item store behind the scanner that accepts any item in any slot, with a stack
	 * limit of 64, and opens as a ContainerChest.
	 */
	public static class TileEntityCustom extends TileEntityLockableLoot {

		private NonNullList<ItemStack> stacks;

		public TileEntityCustom() {
			super();
			// The nine empty stacks here must match the count that func_70302_i_ returns.
			this.stacks = NonNullList.func_191197_a(9, ItemStack.field_190927_a);
		}

		@Override
		public int func_70302_i_() {
			return 9;
		}

		@Override
		public boolean func_191420_l() {
			// The inventory counts as empty only when all nine stacks are empty, and the first
			// non-empty stack ends the check.
			for (ItemStack itemstack : this.stacks) {
				if (!itemstack.func_190926_b()) {
					return false;
				}
			}
			return true;
		}

		@Override
		public boolean func_94041_b(int index, ItemStack stack) {
			return true;
		}

		@Override
		public ItemStack func_70301_a(int slot) {
			// There is no range check here, so slot must be between 0 and 8 or the list throws.
			return this.stacks.get(slot);
		}

		@Override
		public String func_70005_c_() {
			return "container.fingerprintscanner";
		}

		@Override
		public void func_145839_a(NBTTagCompound compound) {
			super.func_145839_a(compound);
			// The list is rebuilt before loading so that slots missing from the compound end up
			// empty instead of keeping old items. When func_184283_b returns true, the stacks are
			// not read at all.
			this.stacks = NonNullList.func_191197_a(this.func_70302_i_(), ItemStack.field_190927_a);
			if (!this.func_184283_b(compound)) {
				ItemStackHelper.func_191283_b(compound, this.stacks);
			}
		}

		@Override
		public NBTTagCompound func_189515_b(NBTTagCompound compound) {
			super.func_189515_b(compound);
			// Stacks are written only when func_184282_c returns false, matching the read side.
			if (!this.func_184282_c(compound)) {
				ItemStackHelper.func_191282_a(compound, this.stacks);
			}
			return compound;
		}

		@Override
		public SPacketUpdateTileEntity func_189518_D_() {
			// Sends the full func_189517_E_ tag, stacks included, with type 0, and onDataPacket
			// loads it with the same read method.
			return new SPacketUpdateTileEntity(this.field_174879_c, 0, this.func_189517_E_());
		}

		@Override
		public NBTTagCompound func_189517_E_() {
			// Builds the tag by running func_189515_b on an empty compound, so sync packets and
			// tags carry the same data that is saved.
			return this.func_189515_b(new NBTTagCompound());
		}

		@Override
		public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt) {
			this.func_145839_a(pkt.func_148857_g());
		}

		@Override
		public void handleUpdateTag(NBTTagCompound tag) {
			this.func_145839_a(tag);
		}

		@Override
		public int func_70297_j_() {
			return 64;
		}

		@Override
		public String func_174875_k() {
			return "saros_new_blocks_mod:fingerprintscanner";
		}

		@Override
		public Container func_174876_a(InventoryPlayer playerInventory, EntityPlayer playerIn) {
			// func_184281_d is called with the player before the chest container is built over
			// these stacks.
			this.func_184281_d(playerIn);
			return new ContainerChest(playerInventory, this, playerIn);
		}

		@Override
		protected NonNullList<ItemStack> func_190576_q() {
			return this.stacks;
		}
	}
}
