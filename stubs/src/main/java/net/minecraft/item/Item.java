// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;
import net.minecraft.init.Items;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Item extends IForgeRegistryEntry.Impl<Item> {
    static final Map<Block, Item> BLOCK_TO_ITEM = new HashMap<>();

    protected int field_77777_bU = 64;
    private CreativeTabs tabToDisplayOn;
    private String unlocalizedName;

    public static Item func_150898_a(Block block) {
        Item item = BLOCK_TO_ITEM.get(block);
        return item == null ? Items.field_190931_a : item;
    }

    public Item func_77655_b(String name) { unlocalizedName = name; return this; }

    public Item func_77637_a(CreativeTabs tab) { tabToDisplayOn = tab; return this; }

    public CreativeTabs func_77640_w() { return tabToDisplayOn; }

    public Item func_77625_d(int size) { field_77777_bU = size; return this; }

    public int getItemStackLimit(ItemStack stack) { return field_77777_bU; }

    public Item func_77656_e(int damage) { return this; }

    public int func_77626_a(ItemStack stack) { return 0; }

    public EnumAction func_77661_b(ItemStack stack) { return EnumAction.NONE; }

    /** Right-click with the item in the air; the host runs it on the client, then on the server. */
    public net.minecraft.util.ActionResult<ItemStack> func_77659_a(World world, net.minecraft.entity.player.EntityPlayer player, net.minecraft.util.EnumHand hand) {
        return new net.minecraft.util.ActionResult<>(net.minecraft.util.EnumActionResult.PASS, player.func_184586_b(hand));
    }

    /** Called when the use time (func_77626_a) is over; answers what the hand holds afterwards. */
    public ItemStack func_77654_b(ItemStack stack, World world, EntityLivingBase user) { return stack; }

    public void func_77624_a(ItemStack stack, World world, List<String> tooltip, ITooltipFlag flag) {
    }

    public int func_77619_b() { return 0; }

    public float func_150893_a(ItemStack stack, IBlockState state) { return 1.0F; }

    @Override
    public String toString() { return "Item{" + getRegistryName() + "}"; }
}
