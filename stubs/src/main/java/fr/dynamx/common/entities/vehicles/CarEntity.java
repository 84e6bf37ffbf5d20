// Stand-in for DynamX (another mod, not served here): not the real code, only what the mod calls.
package fr.dynamx.common.entities.vehicles;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/** A car: keeps the NBT it reads (vehicleName, bas_immat_plate, ...) and writes it back. */
public class CarEntity extends Entity {
    private NBTTagCompound data = new NBTTagCompound();

    public CarEntity(World world) {
        super(world);
        field_70130_N = 2.0F;
        field_70131_O = 1.5F;
    }

    @Override
    protected void func_70037_a(NBTTagCompound nbt) { data = nbt.func_74737_b(); }

    @Override
    protected void func_70014_b(NBTTagCompound nbt) {
        for (String key : data.func_150296_c()) if (!nbt.func_74764_b(key)) nbt.func_74782_a(key, data.func_74781_a(key).func_74737_b());
    }
}
