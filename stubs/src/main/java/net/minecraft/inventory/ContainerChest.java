// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;

/** The chest screen's slots; the one-process host opens no container screens. */
public class ContainerChest extends Container {
    public ContainerChest(InventoryPlayer playerInventory, IInventory chestInventory, EntityPlayer player) {
    }
}
