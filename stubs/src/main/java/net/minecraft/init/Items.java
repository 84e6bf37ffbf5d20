// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.init;

import net.minecraft.item.Item;

public class Items {
    public static final Item field_190931_a = new Item().setRegistryName("minecraft:air");
    public static final Item field_151036_c = new net.minecraft.item.ItemAxe().setRegistryName("minecraft:iron_axe");
    public static final Item field_151144_bL = new Item().setRegistryName("minecraft:skull");
}
