// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.inventory;

public abstract class Container {
    public void func_75142_b() {
    }

    /** The comparator level of an inventory: 1 when anything is in it, up to 15 when full. */
    public static int func_94526_b(IInventory inv) {
        if (inv == null) return 0;
        int filled = 0;
        float f = 0.0F;
        for (int i = 0; i < inv.func_70302_i_(); i++) {
            net.minecraft.item.ItemStack stack = inv.func_70301_a(i);
            if (stack.func_190926_b()) continue;
            f += stack.func_190916_E() / (float) Math.min(inv.func_70297_j_(), stack.func_77976_d());
            filled++;
        }
        f /= inv.func_70302_i_();
        return (int) Math.floor(f * 14.0F) + (filled > 0 ? 1 : 0);
    }
}
