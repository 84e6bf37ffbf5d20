/*
 * Turns a held iron axe, with registry name minecraft:iron_axe, into a two-point selection tool on
 * the server. A left click on a block records its position under "selectionPos1" in the player's
 * entity data, and a right click records it under "selectionPos2". Both clicks are cancelled, so
 * the axe acts only as a marker. Breaking a block while holding that axe is cancelled with a
 * warning, and logout deals with both selection keys. The static handlers are picked up through
 * @Mod.EventBusSubscriber, which is why the lifecycle overrides stay empty.
 */
package de.zaltatia.minewacheroleplaymod.events;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemAxe;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

@Mod.EventBusSubscriber
@ElementsMinewacheRolePlayMod.ModElement.Tag
public class ReplaceToolMain extends ElementsMinewacheRolePlayMod.ModElement {

    public ReplaceToolMain(ElementsMinewacheRolePlayMod instance) {
        super(instance, 325);
    }

    @SubscribeEvent
    public static void onPlayerLeftClick(PlayerInteractEvent.LeftClickBlock event) {
        EntityPlayer player = event.getEntityPlayer();
        
        // Non-server player objects return early, so positions are stored only on the server-side
        // player.
        if (!(player instanceof EntityPlayerMP)) {
            return;
        }

        EntityPlayerMP playerMP = (EntityPlayerMP) player;
        ItemStack heldItem = playerMP.func_184586_b(EnumHand.MAIN_HAND);

        // Only main-hand items that are an ItemAxe and also carry exactly this registry name
        // count. Any other axe behaves normally.
        if (heldItem.func_77973_b() instanceof ItemAxe) {
            if (heldItem.func_77973_b().getRegistryName() != null && heldItem.func_77973_b().getRegistryName().toString().equals("minecraft:iron_axe")) {
                BlockPos pos = event.getPos();
                NBTTagCompound nbt = playerMP.getEntityData();
                // Each click overwrites the previous first position. No check is made against the
                // second.
                nbt.func_74782_a("selectionPos1", posToNBT(pos));
                playerMP.func_145747_a(new TextComponentString(Dateiverwaltung.standard + "Erste Position gesetzt: " + pos));
                // Cancelling stops the click from continuing as a normal interaction with the
                // block.
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerRightClick(PlayerInteractEvent.RightClickBlock event) {
        EntityPlayer player = event.getEntityPlayer();

        if (!(player instanceof EntityPlayerMP)) {
            return;
        }

        EntityPlayerMP playerMP = (EntityPlayerMP) player;
        ItemStack heldItem = playerMP.func_184586_b(EnumHand.MAIN_HAND);

        if (heldItem.func_77973_b() instanceof ItemAxe) {
            if (heldItem.func_77973_b().getRegistryName() != null && heldItem.func_77973_b().getRegistryName().toString().equals("minecraft:iron_axe")) {
                BlockPos pos = event.getPos();
                NBTTagCompound nbt = playerMP.getEntityData();
                // The second point is stored on its own, so either corner can be reset without
                // touching the other.
                nbt.func_74782_a("selectionPos2", posToNBT(pos));
                playerMP.func_145747_a(new TextComponentString(Dateiverwaltung.standard + "Zweite Position gesetzt: " + pos));
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Unlike the click handlers, this one does not check for EntityPlayerMP. Any break event
        // with the iron axe in the main hand is cancelled.
        EntityPlayer player = event.getPlayer();
        ItemStack heldItem = player.func_184586_b(EnumHand.MAIN_HAND);

        if (heldItem.func_77973_b() instanceof ItemAxe) {
            if (heldItem.func_77973_b().getRegistryName() != null && heldItem.func_77973_b().getRegistryName().toString().equals("minecraft:iron_axe")) {
                event.setCanceled(true);
                player.func_145747_a(new TextComponentString(Dateiverwaltung.warning + "Du kannst diesen Block nicht brechen, w\u00e4hrend du die Eisen-Axt benutzt."));
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        EntityPlayer player = event.player;
        NBTTagCompound nbt = player.getEntityData();

        // Each key is checked for and handled on its own. A player who set only one position, or
        // none, is covered too.
        if (nbt.func_74764_b("selectionPos1")) {
            nbt.func_82580_o("selectionPos1");
        }
        if (nbt.func_74764_b("selectionPos2")) {
            nbt.func_82580_o("selectionPos2");
        }
    }

    /**
     * A fresh compound is built on each call, so the two stored positions never share one
     * instance. It holds three entries keyed x, y and z taken from pos.
     */
    private static NBTTagCompound posToNBT(BlockPos pos) {
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74768_a("x", pos.func_177958_n());
        nbt.func_74768_a("y", pos.func_177956_o());
        nbt.func_74768_a("z", pos.func_177952_p());
        return nbt;
    }

    /**
     * These lifecycle hooks do nothing, and the event handling depends only on the class
     * annotation.
     */
    @Override
    public void preInit(FMLPreInitializationEvent event) {
    }

    @Override
    public void init(FMLInitializationEvent event) {
    }

    @Override
    public void serverLoad(FMLServerStartingEvent event) {
    }

    @Override
    public void initElements() {
    }
}
