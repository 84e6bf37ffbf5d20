/*
 * Registers a plain wooden building block named "behandeltes_holz" together with its item, and on
 * the client binds the item's inventory model. initElements gives BlockRegistrationHelper a
 * factory for BlockCustom. registerModels looks the finished block up again by the same name, so a
 * rename has to change every copy of the string. Forge fills the annotated static field from the
 * registry independently of both methods.
 */
package de.zaltatia.minewacheroleplaymod.block;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.creativetab.TabMWBuildingBlocks;
import de.zaltatia.minewacheroleplaymod.registration.BlockRegistrationHelper;
import de.zaltatia.minewacheroleplaymod.registration.ModRegistrationManager;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class BlockBehandeltesHolz extends ElementsMinewacheRolePlayMod.ModElement {

   /**
    * Forge sets this field from the registry entry named in the annotation, and it stays null
    * until that entry exists.
    */
   @GameRegistry.ObjectHolder("saros_new_blocks_mod:behandeltes_holz")
   public static final Block block = null;

   public BlockBehandeltesHolz(ElementsMinewacheRolePlayMod instance) {
      super(instance, 10);
   }

   public void initElements() {
      BlockRegistrationHelper.registerBlockWithItem(this.elements, "behandeltes_holz", () -> {
         return new BlockBehandeltesHolz.BlockCustom();
      });
   }

   @SideOnly(Side.CLIENT)
   public void registerModels(ModelRegistryEvent event) {
      Block b = ModRegistrationManager.getBlock("behandeltes_holz");
      // With no block registered under the name, no model is bound and nothing else happens.
      if (b != null) {
         Item itemBlock = Item.func_150898_a(b);
         ModelLoader.setCustomModelResourceLocation(itemBlock, 0, new ModelResourceLocation("saros_new_blocks_mod:behandeltes_holz", "inventory"));
      }
   }

   /**
    * Unlike the trapdoor classes, this extends Block directly and does not override func_149662_c,
    * so it keeps the base Block result for that call.
    */
   public static class BlockCustom extends Block {

      public BlockCustom() {
         super(Material.field_151575_d);
         this.func_149663_c("behandeltes_holz") ;
         this.func_149672_a(SoundType.field_185848_a);
         // This 3.0F and the 255 passed to func_149713_g are the only settings that differ from
         // the trapdoors, which pass 1.0F and 0.
         this.func_149711_c(3.0F);
         this.func_149752_b(10.0F);
         this.func_149715_a(0.0F);
         this.func_149713_g(255);
         this.func_149647_a(TabMWBuildingBlocks.tab);
      }
   }
}
