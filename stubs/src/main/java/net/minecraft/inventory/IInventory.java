// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public interface IInventory {
    int func_70302_i_();
    boolean func_191420_l();
    ItemStack func_70301_a(int index);
    void func_70299_a(int index, ItemStack stack);
    int func_70297_j_();
    boolean func_94041_b(int index, ItemStack stack);
    String func_70005_c_();
}
