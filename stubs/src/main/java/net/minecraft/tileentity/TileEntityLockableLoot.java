// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.tileentity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.NonNullList;

/** An inventory tile entity that may name a loot table; loot tables are not served, so none is ever filled in. */
public abstract class TileEntityLockableLoot extends TileEntity implements IInventory {
    private String lootTable;

    protected abstract NonNullList<ItemStack> func_190576_q();

    public abstract Container func_174876_a(InventoryPlayer playerInventory, EntityPlayer player);

    public abstract String func_174875_k();

    protected boolean func_184283_b(NBTTagCompound compound) {
        if (!compound.func_150297_b("LootTable", 8)) return false;
        lootTable = compound.func_74779_i("LootTable");
        return true;
    }

    protected boolean func_184282_c(NBTTagCompound compound) {
        if (lootTable == null) return false;
        compound.func_74778_a("LootTable", lootTable);
        return true;
    }

    public void func_184281_d(EntityPlayer player) {
    }

    @Override
    public ItemStack func_70301_a(int index) { return func_190576_q().get(index); }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        func_190576_q().set(index, stack);
        if (stack.func_190916_E() > func_70297_j_()) stack.func_190920_e(func_70297_j_());
        func_70296_d();
    }
}
