// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraftforge.event.entity.item;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;

/** A player threw an item out; the stack has already left the inventory. Cancelled: it is not spawned. */
@Cancelable
public class ItemTossEvent extends Event {
    private final EntityItem entityItem;
    private final EntityPlayer player;

    public ItemTossEvent(EntityItem entityItem, EntityPlayer player) { this.entityItem = entityItem; this.player = player; }

    public EntityItem getEntityItem() { return entityItem; }

    public EntityPlayer getPlayer() { return player; }
}
