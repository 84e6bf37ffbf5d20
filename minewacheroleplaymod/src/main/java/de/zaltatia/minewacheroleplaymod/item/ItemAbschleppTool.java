package de.zaltatia.minewacheroleplaymod.item;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.config.Dateiverwaltung;
import de.zaltatia.minewacheroleplaymod.creativetab.TabSarosNewBlocksMod;

import java.util.List;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagDouble;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Tool that stores a car entity in its NBT and removes it, then respawns it on a later block
 * right-click.
 */
@ElementsMinewacheRolePlayMod.ModElement.Tag
public class ItemAbschleppTool extends ElementsMinewacheRolePlayMod.ModElement {
  @GameRegistry.ObjectHolder("saros_new_blocks_mod:abschlepp_tool")
  public static final Item item = null;

  public ItemAbschleppTool(ElementsMinewacheRolePlayMod instance) {
    super(instance, 288);
    // Register the event handler
    MinecraftForge.EVENT_BUS.register(this);
  }

  @Override
  public void initElements() {
    elements.items.add(() -> new ItemCustom());
  }

  @Override
  @SideOnly(Side.CLIENT)
  public void registerModels(ModelRegistryEvent event) {
    ModelLoader.setCustomModelResourceLocation(
        item,
        0,
        new ModelResourceLocation("saros_new_blocks_mod:abschlepp_tool", "inventory"));
  }

  @SubscribeEvent
  public void onRightClickEntity(PlayerInteractEvent.EntityInteract event) {
    EntityPlayer player = event.getEntityPlayer();
    Entity target = event.getTarget();
    ItemStack itemstack = event.getItemStack();

    // Only the server stores and removes the car. The client returns without cancelling.
    if (player == null || player.field_70170_p.field_72995_K) {
      return;
    }

    // Only process for main hand
    if (event.getHand() != EnumHand.MAIN_HAND) {
      return;
    }

    // Check if the player is holding our item and is right-clicking on a target
    if (itemstack.func_77973_b() == item && target != null) {
      // Check if the target is a vehicle (by registry name)
      ResourceLocation entityRegistryName = EntityList.func_191306_a(target.getClass());
      if (entityRegistryName == null) return;
      // Only this exact registry name is picked up. Other entities pass through untouched.
      if ("dynamxmod:entity_car".equals(entityRegistryName.toString())) {
        // Check if this item already contains entity data
        if (itemstack.func_77942_o() && itemstack.func_77978_p().func_74764_b("EntityData")) {
          // Tell the player the item already contains data
          player.func_146105_b(
              new TextComponentString(
                  Dateiverwaltung.warning + "The item already contains entity data!"),
              true);
          return;
        }

        // Store entity NBT in item and remove the entity
        NBTTagCompound entityNBT = new NBTTagCompound();
        target.func_189511_e(entityNBT);

        // Store entity registry name with the NBT for later spawning
        entityNBT.func_74778_a("EntityRegistryName", entityRegistryName.toString());

        // Save to item NBT
        itemstack.func_77983_a("EntityData", entityNBT);

        // Remove the entity
        if (!target.field_70128_L) {
          target.func_70106_y();

          // Notify player
          player.func_146105_b(
              new TextComponentString(
                  Dateiverwaltung.success + "Stored vehicle NBT of " + target.func_70005_c_() + "!"),
              true);
        }
        // Cancel the event
        event.setCanceled(true);
      }
    }
  }

  @SubscribeEvent
  public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
    ItemStack itemstack = event.getItemStack();
    EntityPlayer player = event.getEntityPlayer();
    World world = event.getWorld();

    // Only process on server side for main hand
    if (world.field_72995_K || event.getHand() != EnumHand.MAIN_HAND) {
      return;
    }

    // Check if the player is holding our item
    if (itemstack.func_77973_b() == item && itemstack.func_77942_o()) {
      // If the item has entity data, spawn the entity at the player's position
      if (itemstack.func_77978_p().func_74764_b("EntityData")) {
        NBTTagCompound entityData = itemstack.func_77978_p().func_74775_l("EntityData");

        // If there's stored entity data, get the entity registry name
        String entityRegistryName = entityData.func_74779_i("EntityRegistryName");

        // Data under any other name is left in the item and nothing spawns.
        if ("dynamxmod:entity_car".equals(entityRegistryName)) {
          // Remove the UUID data to avoid conflicts
          entityData.func_82580_o("UUIDMost");
          entityData.func_82580_o("UUIDLeast");

          // Set new position to player's position
          NBTTagList posList = new NBTTagList();
          posList.func_74742_a(new NBTTagDouble(player.field_70165_t));
          posList.func_74742_a(new NBTTagDouble(player.field_70163_u));
          posList.func_74742_a(new NBTTagDouble(player.field_70161_v));
          entityData.func_74782_a("Pos", posList);

          // Create entity from the saved registry name
          Entity entity = EntityList.func_188429_b(new ResourceLocation(entityRegistryName), world);

          if (entity != null) {
            // Set entity data
            entity.func_70020_e(entityData);

            // Position the entity at the player's location
            entity.func_70107_b(player.field_70165_t, player.field_70163_u, player.field_70161_v);

            // Spawn entity in world
            if (world.func_72838_d(entity)) {
              // Successfully spawned, clear the entity data from item
              itemstack.func_77978_p().func_82580_o("EntityData");

              // If the item NBT is now empty, remove it entirely
              if (itemstack.func_77978_p().func_82582_d()) {
                // A null tag makes the emptied tool match a fresh one.
                itemstack.func_77982_d(null);
              }

              // Update container to reflect changes
              player.field_71069_bz.func_75142_b();

              // Notify player
              player.func_146105_b(
                  new TextComponentString(
                      Dateiverwaltung.success
                          + "Spawned "
                          + entity.func_70005_c_()
                          + " from the tool!"),
                  true);
              // Cancel the event here too
              event.setCanceled(true);
            }
          }
        }
      }
    }
  }

  public static class ItemCustom extends Item {
    public ItemCustom() {
      this.func_77656_e(0);
      this.field_77777_bU = 1;
      this.func_77655_b("abschlepp_tool");
      setRegistryName("abschlepp_tool");
      this.func_77637_a(TabSarosNewBlocksMod.tab);
    }

    @Override
    public int func_77619_b() {
      return 0;
    }

    @Override
    public int func_77626_a(ItemStack itemstack) {
      return 0;
    }

    @Override
    public float func_150893_a(ItemStack stack, IBlockState state) {
      return 1F;
    }

    @Override
    public void func_77624_a(
        ItemStack itemstack, World world, List<String> list, ITooltipFlag flag) {
      super.func_77624_a(itemstack, world, list, flag);

      // add custom help line
      list.add(TextFormatting.GRAY + "Rechtsklick auf Fahrzeug und danach auf den Boden");

      // if item has stored entity data, show a nicer vehicle name; otherwise nothing
      if (itemstack.func_77942_o() && itemstack.func_77978_p().func_74764_b("EntityData")) {
        NBTTagCompound data = itemstack.func_77978_p().func_74775_l("EntityData");
        String veh = "";

        // Without a vehicleName key, no name line is added.
        if (data.func_74764_b("vehicleName")) {
          veh = data.func_74779_i("vehicleName");
          if (veh == null || veh.isEmpty()) {
            return; // no meaningful vehicle name, don't add the VehicleName line
          }

          // strip registry prefix if present (take part after last dot)
          int lastDot = veh.lastIndexOf('.');
          // The check keeps a trailing dot from producing an empty name.
          if (lastDot != -1 && lastDot < veh.length() - 1) {
            veh = veh.substring(lastDot + 1);
          }

          // common normalization: remove "vehicle_" prefix if present
          if (veh.startsWith("vehicle_")) {
            veh = veh.substring("vehicle_".length());
          }

          // replace underscores with spaces for readability
          veh = veh.replace("_", " ");

          // capitalize first letter
          if (!veh.isEmpty()) {
            veh = veh.substring(0, 1).toUpperCase() + veh.substring(1);
          }

          list.add(TextFormatting.GOLD + "VehicleName: " + TextFormatting.YELLOW + veh);
        }
      }
    }
  }
}
