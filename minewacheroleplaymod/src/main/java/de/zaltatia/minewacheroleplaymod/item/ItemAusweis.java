/*
 * Mod element for the "ausweis" item. initElements adds a supplier that builds a plain Item with
 * that name, the mod tab and a stack limit of 1. On the client, registerModels binds the item to
 * its inventory model through the ObjectHolder field.
 */
package de.zaltatia.minewacheroleplaymod.item;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.creativetab.TabSarosNewBlocksMod;


import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * ID card for a man, registered under "ausweis"; its data is the stack's AusweisData tag.
 */
@ElementsMinewacheRolePlayMod.ModElement.Tag
public class ItemAusweis extends ElementsMinewacheRolePlayMod.ModElement {
  /**
   * Null until Forge fills it after item registration. registerModels depends on the model event
   * firing after that.
   */
  @GameRegistry.ObjectHolder("saros_new_blocks_mod:ausweis")
  public static final Item item = null;

  public ItemAusweis(ElementsMinewacheRolePlayMod instance) {
    super(instance, 13);
  }

  @Override
  public void initElements() {
    // The registry name must match the ObjectHolder and model strings. Each card stacks only to 1.
    elements.items.add(() -> new Item().func_77655_b("ausweis").setRegistryName("ausweis")
        .func_77637_a(TabSarosNewBlocksMod.tab).func_77625_d(1));
  }

  @Override
  @SideOnly(Side.CLIENT)
  public void registerModels(ModelRegistryEvent event) {
    ModelLoader.setCustomModelResourceLocation(
        item, 0, new ModelResourceLocation("saros_new_blocks_mod:ausweis", "inventory"));
  }
}
