// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.block;

import java.util.Random;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.RegistryNamespaced;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Block extends IForgeRegistryEntry.Impl<Block> {
    public static final RegistryNamespaced<ResourceLocation, Block> field_149771_c = new RegistryNamespaced<>(ForgeRegistries.BLOCKS);

    protected final Material field_149764_J;
    protected final BlockStateContainer field_176227_L;
    private IBlockState defaultState;
    protected SoundType field_149762_H = SoundType.field_185851_d;
    protected float field_149782_v;
    protected float field_149781_w;
    protected int field_149786_r = 255;
    protected int field_149784_t;
    protected boolean field_149789_z;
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

    @Override
    public String toString() { return "Block{" + getRegistryName() + "}"; }
}
