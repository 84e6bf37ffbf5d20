/*
 * Listens to client key input. When KeyBindingInteract.keys reports through func_151468_f and the
 * RayTraceResult in field_71476_x is of type BLOCK, it checks whether that block's registry name
 * is saros_new_blocks_mod:for_sale_sign, and if so opens GUI GuiPlayerGUI.GUIID for the block's
 * coordinates. The EventBusSubscriber annotation registers it for the client side only.
 */
package de.zaltatia.minewacheroleplaymod.listener;

import de.zaltatia.minewacheroleplaymod.MinewacheRoleplayModMain;
import de.zaltatia.minewacheroleplaymod.gui.GuiPlayerGUI;
import de.zaltatia.minewacheroleplaymod.keybinds.KeyBindingInteract;

import javax.annotation.Nonnull;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@Mod.EventBusSubscriber(modid="saros_new_blocks_mod", value= Side.CLIENT)
public class AdminGUIOpen {
    @SubscribeEvent(priority = EventPriority.NORMAL)
    @SideOnly(Side.CLIENT)
    public static void onKeyInput(@Nonnull InputEvent.KeyInputEvent event) {
        // The null check on field_71476_x comes before its type is read, and func_151468_f is
        // evaluated first, on every key event.
        if(KeyBindingInteract.keys.func_151468_f() && Minecraft.func_71410_x().field_71476_x != null && Minecraft.func_71410_x().field_71476_x.field_72313_a == RayTraceResult.Type.BLOCK) {
            BlockPos pos = Minecraft.func_71410_x().field_71476_x.func_178782_a();
            World world = Minecraft.func_71410_x().field_71441_e;
            Block block = world.func_180495_p(pos).func_177230_c();

            if(block.getRegistryName() != null && block.getRegistryName().toString().equals("saros_new_blocks_mod:for_sale_sign")) {
                EntityPlayer entity = Minecraft.func_71410_x().field_71439_g;
                // The sign's position travels as the x, y and z integer arguments of openGui.
                entity.openGui(MinewacheRoleplayModMain.instance, GuiPlayerGUI.GUIID, world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
            }
        }
    }
}
