/*
 * Mod element for the "iphone" item, plus the phone Item class it shares with ItemSamsung.
 * initElements adds a supplier that builds ItemCustom, and registerModels binds the registered
 * item to its inventory model. ItemCustom sets its names, the mod tab and a stack limit of 1 from
 * a single name. On right-click it opens PhoneScreen for the hand used, but only in the client
 * world.
 */
package de.zaltatia.minewacheroleplaymod.item;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.creativetab.TabSarosNewBlocksMod;
import de.zaltatia.minewacheroleplaymod.gui.phone.PhoneScreen;


import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * iPhone phone registered under "iphone"; right-clicking it opens the phone screen for that hand.
 */
@ElementsMinewacheRolePlayMod.ModElement.Tag
public class ItemIphone extends ElementsMinewacheRolePlayMod.ModElement {
  /**
   * Null until Forge fills it in after registration.
   */
  @GameRegistry.ObjectHolder("saros_new_blocks_mod:iphone")
  public static final Item item = null;

  public ItemIphone(ElementsMinewacheRolePlayMod instance) {
    // Sortid 16, between the sign (15) and samsung (17).
    super(instance, 16);
  }

  @Override
  public void initElements() {
    // Each call of the supplier builds a new ItemCustom.
    elements.items.add(() -> new ItemCustom());
  }

  @Override
  @SideOnly(Side.CLIENT)
  public void registerModels(ModelRegistryEvent event) {
    ModelLoader.setCustomModelResourceLocation(
        item, 0, new ModelResourceLocation("saros_new_blocks_mod:iphone", "inventory"));
  }

  public static class ItemCustom extends Item {
    public ItemCustom() {
      this("iphone");
    }

    /** Phones differ only by name; ItemSamsung's phone is built through here. */
    protected ItemCustom(String name) {
      // One name serves as both the item name and the registry name, so subclasses pass only that.
      func_77655_b(name);
      setRegistryName(name);
      func_77637_a(TabSarosNewBlocksMod.tab);
      func_77625_d(1);
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
      // Only the client world opens a screen. The server just returns the result below.
      if (world.field_72995_K) openPhone(hand);
      // Reports success on both sides and leaves the held stack unchanged.
      return new ActionResult<>(EnumActionResult.SUCCESS, player.func_184586_b(hand));
    }

    /**
     * Marked client only, so the screen code is kept out of the server side.
     */
    @SideOnly(Side.CLIENT)
    private static void openPhone(EnumHand hand) {
      Minecraft.func_71410_x().func_147108_a(new PhoneScreen(hand));
    }
  }
}
