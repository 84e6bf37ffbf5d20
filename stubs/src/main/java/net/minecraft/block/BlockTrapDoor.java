// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.block;

import net.minecraft.block.material.Material;

/** Vanilla's trapdoor; its own opening, facing and half are host behaviour not stood in here. */
public class BlockTrapDoor extends Block {
    protected BlockTrapDoor(Material material) { super(material); }
}
