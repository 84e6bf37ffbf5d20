// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.block.Block;
import net.minecraft.init.Items;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Item extends IForgeRegistryEntry.Impl<Item> {
    static final Map<Block, Item> BLOCK_TO_ITEM = new HashMap<>();

    protected int field_77777_bU = 64;
    private int maxDamage;
    private CreativeTabs tabToDisplayOn;
    private String unlocalizedName;

    public static Item func_150898_a(Block block) {
        Item item = BLOCK_TO_ITEM.get(block);
        return item == null ? Items.field_190931_a : item;
    }

    public Item func_77655_b(String name) { unlocalizedName = name; return this; }

    public String func_77658_a() { return "item." + unlocalizedName; }

    public Item func_77637_a(CreativeTabs tab) { tabToDisplayOn = tab; return this; }

    public CreativeTabs func_77640_w() { return tabToDisplayOn; }

    public Item func_77625_d(int size) { field_77777_bU = size; return this; }

    public int getItemStackLimit(ItemStack stack) { return field_77777_bU; }

    public Item func_77656_e(int damage) { maxDamage = damage; return this; }

    public int func_77612_l() { return maxDamage; }

    public int func_77626_a(ItemStack stack) { return 0; }

    public EnumAction func_77661_b(ItemStack stack) { return EnumAction.NONE; }

    @Override
    public String toString() { return "Item{" + getRegistryName() + "}"; }
}
