// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.entity;

import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public abstract class EntityLivingBase extends Entity {
    private float health = 20.0F;

    public EntityLivingBase(World world) { super(world); }

    public float func_110143_aJ() { return health; }

    /**
     * Fixed at 20 here, while the game reads the max-health attribute.
     */
    public float func_110138_aP() { return 20.0F; }

    public void func_70606_j(float value) { health = Math.max(0.0F, Math.min(value, func_110138_aP())); }

    public abstract ItemStack func_184586_b(EnumHand hand);

    public abstract void func_184611_a(EnumHand hand, ItemStack stack);

    public ItemStack func_184614_ca() { return func_184586_b(EnumHand.MAIN_HAND); }

    public ItemStack func_184592_cb() { return func_184586_b(EnumHand.OFF_HAND); }
}
