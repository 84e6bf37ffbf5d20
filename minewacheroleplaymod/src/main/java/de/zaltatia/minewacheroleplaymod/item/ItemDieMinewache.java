/*
 * Mod element for the "die_minewache" item. Its supplier builds a plain Item, and registerModels
 * binds that item to its inventory model.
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
 * Plain item registered under "die_minewache", the icon of a creative tab.
 */
@ElementsMinewacheRolePlayMod.ModElement.Tag
public class ItemDieMinewache extends ElementsMinewacheRolePlayMod.ModElement {
  /**
   * Null until Forge fills it in after registration.
   */
  @GameRegistry.ObjectHolder("saros_new_blocks_mod:die_minewache")
  public static final Item item = null;

  public ItemDieMinewache(ElementsMinewacheRolePlayMod instance) {
    // Sortid 10 is the lowest among these elements, so this supplier is the first one added to
    // items.
    super(instance, 10);
  }

  @Override
  public void initElements() {
    // No creative tab is set here, and the stack limit stays at the default.
    elements.items.add(() -> new Item().func_77655_b("die_minewache").setRegistryName("die_minewache"));
  }

  @Override
  @SideOnly(Side.CLIENT)
  public void registerModels(ModelRegistryEvent event) {
    ModelLoader.setCustomModelResourceLocation(
        item, 0, new ModelResourceLocation("saros_new_blocks_mod:die_minewache", "inventory"));
  }
}
