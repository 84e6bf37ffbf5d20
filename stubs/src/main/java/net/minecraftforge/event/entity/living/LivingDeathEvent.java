// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;

/** Posted when a living entity dies (standin.Host.die for players). */
@Cancelable
public class LivingDeathEvent extends Event {
    private final EntityLivingBase entity;

    public LivingDeathEvent(EntityLivingBase entity) { this.entity = entity; }

    public EntityLivingBase getEntity() { return entity; }
}
