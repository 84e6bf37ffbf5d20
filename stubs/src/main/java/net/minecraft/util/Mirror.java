// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.util;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    /** The rotation that mirrors this facing: a half turn for facings on the mirrored axis. */
    public Rotation func_185800_a(EnumFacing facing) {
        if (this == LEFT_RIGHT && (facing == EnumFacing.NORTH || facing == EnumFacing.SOUTH)) return Rotation.CLOCKWISE_180;
        if (this == FRONT_BACK && (facing == EnumFacing.WEST || facing == EnumFacing.EAST)) return Rotation.CLOCKWISE_180;
        return Rotation.NONE;
    }
}
