// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.block;

import java.util.List;
import java.util.Random;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.RegistryNamespaced;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Block extends IForgeRegistryEntry.Impl<Block> {
    public static final RegistryNamespaced<ResourceLocation, Block> field_149771_c = new RegistryNamespaced<>(ForgeRegistries.BLOCKS);
    protected static final AxisAlignedBB field_185505_j = new AxisAlignedBB(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D);

    protected final Material field_149764_J;
    protected final BlockStateContainer field_176227_L;
    private IBlockState defaultState;
    protected SoundType field_149762_H = SoundType.field_185851_d;
    protected float field_149782_v;
    protected float field_149781_w;
    protected int field_149786_r = 255;
    protected int field_149784_t;
    private CreativeTabs displayOnCreativeTab;
    private String unlocalizedName;

    public Block(Material material) {
        this.field_149764_J = material;
        this.field_176227_L = func_180661_e();
        this.defaultState = field_176227_L.func_177621_b();
    }

    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this); }

    public BlockStateContainer func_176194_O() { return field_176227_L; }

    public final IBlockState func_176223_P() { return defaultState; }

    protected final void func_180632_j(IBlockState state) { defaultState = state; }

    /**
     * This stub returns 0 for every state. Vanilla Minecraft returns 0 only when the block's
     * states have no properties and throws IllegalArgumentException otherwise, so there a block
     * with properties must override this.
     */
    public int func_176201_c(IBlockState state) { return 0; }

    public IBlockState func_176203_a(int meta) { return func_176223_P(); }

    public Block func_149663_c(String name) { unlocalizedName = name; return this; }

    public String func_149739_a() { return "tile." + unlocalizedName; }

    public Block func_149672_a(SoundType sound) { field_149762_H = sound; return this; }

    public Block func_149711_c(float hardness) {
        field_149782_v = hardness;
        if (field_149781_w < hardness * 5.0F) field_149781_w = hardness * 5.0F;
        return this;
    }

    public float func_176195_g(IBlockState state, World world, BlockPos pos) { return field_149782_v; }

    public Block func_149752_b(float resistance) { field_149781_w = resistance * 3.0F; return this; }

    public Block func_149715_a(float value) { field_149784_t = (int) (15.0F * value); return this; }

    public Block func_149713_g(int opacity) { field_149786_r = opacity; return this; }

    public Block func_149647_a(CreativeTabs tab) { displayOnCreativeTab = tab; return this; }

    public CreativeTabs func_149708_J() { return displayOnCreativeTab; }

    public boolean func_149662_c(IBlockState state) { return true; }

    public boolean func_149686_d(IBlockState state) { return true; }

    public Material func_149688_o(IBlockState state) { return field_149764_J; }

    public void func_176213_c(World world, BlockPos pos, IBlockState state) {
    }

    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
    }

    public void func_189540_a(IBlockState state, World world, BlockPos pos, Block changed, BlockPos fromPos) {
    }

    public void func_180650_b(World world, BlockPos pos, IBlockState state, Random rand) {
    }

    public float func_149638_a(Entity exploder) { return field_149781_w / 5.0F; }

    public int func_149738_a(World world) { return 10; }

    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) { return field_185505_j; }

    public BlockRenderLayer func_180664_k() { return BlockRenderLayer.SOLID; }

    public EnumBlockRenderType func_149645_b(IBlockState state) { return EnumBlockRenderType.MODEL; }

    public IBlockState func_185499_a(IBlockState state, Rotation rot) { return state; }

    public IBlockState func_185471_a(IBlockState state, Mirror mirror) { return state; }

    /** The state a placing entity puts down; the placing item then calls func_180633_a. */
    public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
        return func_176203_a(meta);
    }

    public void func_180633_a(World world, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) {
    }

    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        return false;
    }

    public boolean func_189539_a(IBlockState state, World world, BlockPos pos, int id, int param) { return false; }

    public boolean func_149744_f(IBlockState state) { return false; }

    public int func_180656_a(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) { return 0; }

    public int func_176211_b(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) { return 0; }

    public boolean func_149740_M(IBlockState state) { return false; }

    public int func_180641_l(IBlockState state, World world, BlockPos pos) { return 0; }

    public void func_190948_a(ItemStack stack, World world, List<String> tooltip, ITooltipFlag flag) {
    }

    /** Forge: harvesting by tool level is host behaviour not stood in here. */
    public void setHarvestLevel(String toolClass, int level) {
    }

    /** Forge: the plant types and their soil rules are not stood in, so no plant grows by default. */
    public boolean canSustainPlant(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing direction, IPlantable plantable) { return false; }

    @Override
    public String toString() { return "Block{" + getRegistryName() + "}"; }
}
