// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.block;

import net.minecraft.block.state.IBlockState;

/** Vanilla's stairs, built from a model block's state; its shape logic is not stood in here. */
public class BlockStairs extends Block {
    protected BlockStairs(IBlockState modelState) { super(modelState.func_177230_c().func_149688_o(modelState)); }
}
