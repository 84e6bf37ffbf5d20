// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.entity.player;

import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class InventoryPlayer {
    public final NonNullList<ItemStack> field_70462_a = NonNullList.func_191197_a(36, ItemStack.field_190927_a);
    public final NonNullList<ItemStack> field_70460_b = NonNullList.func_191197_a(4, ItemStack.field_190927_a);
    public final NonNullList<ItemStack> field_184439_c = NonNullList.func_191197_a(1, ItemStack.field_190927_a);
    public int field_70461_c;
    public EntityPlayer field_70458_d;

    public InventoryPlayer(EntityPlayer player) { this.field_70458_d = player; }

    public int func_70302_i_() { return 41; }

    public ItemStack func_70301_a(int index) {
        if (index < 36) return field_70462_a.get(index);
        if (index < 40) return field_70460_b.get(index - 36);
        return index == 40 ? field_184439_c.get(0) : ItemStack.field_190927_a;
    }

    public void func_70299_a(int index, ItemStack stack) {
        if (index < 36) field_70462_a.set(index, stack);
        else if (index < 40) field_70460_b.set(index - 36, stack);
        else if (index == 40) field_184439_c.set(0, stack);
    }

    public ItemStack func_70448_g() { return field_70462_a.get(field_70461_c); }

    /** Merges into equal stacks first, then fills empty slots; the stack shrinks by what fit. */
    public boolean func_70441_a(ItemStack stack) {
        // Returns true only when all of the stack fit, while the game returns true when any part
        // was stored; the held slot and off-hand also get no merge priority here.
        if (stack.func_190926_b()) return false;
        for (int i = 0; i < 36 && !stack.func_190926_b(); i++) {
            ItemStack s = field_70462_a.get(i);
            if (!s.func_190926_b() && s.func_77973_b() == stack.func_77973_b() && s.func_77952_i() == stack.func_77952_i()
                && java.util.Objects.equals(s.func_77978_p(), stack.func_77978_p())) {
                int move = Math.min(stack.func_190916_E(), s.func_77976_d() - s.func_190916_E());
                if (move > 0) { s.func_190917_f(move); stack.func_190918_g(move); }
            }
        }
        for (int i = 0; i < 36 && !stack.func_190926_b(); i++) {
            if (field_70462_a.get(i).func_190926_b()) {
                ItemStack put = stack.func_77946_l();
                put.func_190920_e(Math.min(stack.func_190916_E(), stack.func_77976_d()));
                field_70462_a.set(i, put);
                stack.func_190918_g(put.func_190916_E());
            }
        }
        return stack.func_190926_b();
    }
}
