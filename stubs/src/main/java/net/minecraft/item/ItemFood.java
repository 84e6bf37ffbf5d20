// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class ItemFood extends Item {
    private final int healAmount;
    private final float saturationModifier;

    public ItemFood(int amount, float saturation, boolean isWolfFood) {
        this.healAmount = amount;
        this.saturationModifier = saturation;
    }

    public int func_150905_g(ItemStack stack) { return healAmount; }

    public float func_150906_h(ItemStack stack) { return saturationModifier; }

    @Override
    public int func_77626_a(ItemStack stack) { return 32; }

    /** Eaten: the player gets its food and saturation, and the stack shrinks by one. */
    @Override
    public ItemStack func_77654_b(ItemStack stack, World world, EntityLivingBase user) {
        if (user instanceof EntityPlayer) ((EntityPlayer) user).func_71024_bL().func_75122_a(func_150905_g(stack), func_150906_h(stack));
        stack.func_190918_g(1);
        return stack;
    }

    @Override
    public EnumAction func_77661_b(ItemStack stack) { return EnumAction.EAT; }
}
