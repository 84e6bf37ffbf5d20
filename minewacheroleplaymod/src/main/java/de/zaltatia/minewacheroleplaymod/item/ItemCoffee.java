/*
 * Registers a drinkable food item. initElements queues a supplier for ItemFoodCustom, and Forge's
 * object holder fills the item field once the item is registered under the same name. On the
 * client only, registerModels binds that item's inventory model.
 */
package de.zaltatia.minewacheroleplaymod.item;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.creativetab.TabSarosNewBlocksMod;


import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.EnumAction;
import net.minecraft.item.Item;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class ItemCoffee extends ElementsMinewacheRolePlayMod.ModElement {
  @GameRegistry.ObjectHolder("saros_new_blocks_mod:coffee")
  public static final Item item = null;

  public ItemCoffee(ElementsMinewacheRolePlayMod instance) {
    super(instance, 33);
  }

  @Override
  public void initElements() {
    elements.items.add(() -> new ItemFoodCustom());
  }

  @Override
  @SideOnly(Side.CLIENT)
  public void registerModels(ModelRegistryEvent event) {
    ModelLoader.setCustomModelResourceLocation(
        item, 0, new ModelResourceLocation("saros_new_blocks_mod:coffee", "inventory"));
  }

  public static class ItemFoodCustom extends ItemFood {
    public ItemFoodCustom() {
      // The food restores 4 hunger with a 0.3 saturation modifier, and the false argument marks it
      // as not wolf food.
      super(4, 0.3F, false);
      func_77655_b("coffee");
      setRegistryName("coffee");
      func_77637_a(TabSarosNewBlocksMod.tab);
      func_77625_d(1);
    }

    @Override
    public int func_77626_a(ItemStack stack) {
      // Returns 50 for every stack, so each coffee takes the same time to consume whatever its
      // NBT.
      return 50;
    }

    @Override
    public EnumAction func_77661_b(ItemStack stack) {
      // DRINK gives consumption the drinking animation rather than the eating one.
      return EnumAction.DRINK;
    }
  }
}
