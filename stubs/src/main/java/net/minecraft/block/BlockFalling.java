// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.block;

import net.minecraft.block.material.Material;

/** Vanilla's falling block; falling itself is host behaviour not stood in here. */
public class BlockFalling extends Block {
    public BlockFalling(Material material) { super(material); }
}
