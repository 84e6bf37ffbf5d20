// Stand-in for DynamX (another mod, not served here): not the real code, only what the mod calls.
package fr.dynamx.common;

import fr.dynamx.common.entities.vehicles.CarEntity;
import net.minecraft.entity.EntityList;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

/** DynamX's mod class: registers its car entity as dynamxmod:entity_car. */
@Mod(modid = "dynamxmod")
public class DynamXMain {
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        EntityList.register(new ResourceLocation("dynamxmod", "entity_car"), CarEntity.class, CarEntity::new);
    }
}
