/*
 * Mod element for the "samsung" item. Its item is the iPhone phone class under another name, so it
 * has the same right-click behaviour. registerModels binds it to its own inventory model.
 */
package de.zaltatia.minewacheroleplaymod.item;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;


import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Samsung phone registered under "samsung"; right-clicking it opens the phone screen for that hand.
 */
@ElementsMinewacheRolePlayMod.ModElement.Tag
public class ItemSamsung extends ElementsMinewacheRolePlayMod.ModElement {
  /**
   * Null until Forge fills it in after registration.
   */
  @GameRegistry.ObjectHolder("saros_new_blocks_mod:samsung")
  public static final Item item = null;

  public ItemSamsung(ElementsMinewacheRolePlayMod instance) {
    // Sortid 17 is the highest among these elements, so its supplier is added last.
    super(instance, 17);
  }

  @Override
  public void initElements() {
    // Builds this file's ItemCustom, not ItemIphone's, so the name is "samsung".
    elements.items.add(() -> new ItemCustom());
  }

  @Override
  @SideOnly(Side.CLIENT)
  public void registerModels(ModelRegistryEvent event) {
    ModelLoader.setCustomModelResourceLocation(
        item, 0, new ModelResourceLocation("saros_new_blocks_mod:samsung", "inventory"));
  }

  /**
   * Inherits the tab, the stack limit of 1 and the phone opening on right-click.
   */
  public static class ItemCustom extends ItemIphone.ItemCustom {
    public ItemCustom() {
      // The single name sets both the item name and the registry name, and it must match the
      // ObjectHolder and model strings.
      super("samsung");
    }
  }
}
