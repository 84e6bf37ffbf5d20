/*
 * Registers a wooden trapdoor block and its item under the name "acacia_trapdoor", and on the
 * client binds that item's inventory model. initElements hands BlockRegistrationHelper a factory
 * for BlockCustom. registerModels later fetches the built block back from ModRegistrationManager
 * using the same string, so the two names must stay equal or the model is never bound. Forge fills
 * the static block field separately, using the registry name in its annotation.
 */
package de.zaltatia.minewacheroleplaymod.block;

import de.zaltatia.minewacheroleplaymod.ElementsMinewacheRolePlayMod;
import de.zaltatia.minewacheroleplaymod.creativetab.TabMWBuildingBlocks;
import de.zaltatia.minewacheroleplaymod.registration.BlockRegistrationHelper;
import de.zaltatia.minewacheroleplaymod.registration.ModRegistrationManager;

import net.minecraft.block.Block;
import net.minecraft.block.BlockTrapDoor;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@ElementsMinewacheRolePlayMod.ModElement.Tag
public class BlockAcaciaTrapdoor extends ElementsMinewacheRolePlayMod.ModElement {

   /**
    * Forge assigns this final field by reflection once a block named
    * "saros_new_blocks_mod:acacia_trapdoor" is registered. Until then, or if no such block exists,
    * it reads null.
    */
   @GameRegistry.ObjectHolder("saros_new_blocks_mod:acacia_trapdoor")
   public static final Block block = null;

   public BlockAcaciaTrapdoor(ElementsMinewacheRolePlayMod instance) {
      super(instance, 26);
   }

   public void initElements() {
      // A supplier is passed rather than a block instance, so the helper decides when BlockCustom
      // is actually constructed.
      BlockRegistrationHelper.registerBlockWithItem(this.elements, "acacia_trapdoor", () -> {
         return new BlockAcaciaTrapdoor.BlockCustom();
      });
   }

   @SideOnly(Side.CLIENT)
   public void registerModels(ModelRegistryEvent event) {
      Block b = ModRegistrationManager.getBlock("acacia_trapdoor");
      // If nothing is registered under the name, the item gets no custom model and the method just
      // returns.
      if (b != null) {
         Item itemBlock = Item.func_150898_a(b);
         // Only metadata 0 is mapped, to the "inventory" variant of a resource whose path equals
         // the registration name.
         ModelLoader.setCustomModelResourceLocation(itemBlock, 0, new ModelResourceLocation("saros_new_blocks_mod:acacia_trapdoor", "inventory"));
      }
   }

   public static class BlockCustom extends BlockTrapDoor {

      /**
       * The settings are applied on top of the trapdoor base after super. func_149663_c reuses the
       * registry name. The numbers match the other trapdoors here, while the solid block in
       * BlockBehandeltesHolz passes 3.0F and 255 to the same calls.
       */
      public BlockCustom() {
         super(Material.field_151575_d);
         this.func_149663_c("acacia_trapdoor") ;
         this.func_149672_a(SoundType.field_185848_a);
         this.func_149711_c(1.0F);
         this.func_149752_b(10.0F);
         this.func_149715_a(0.0F);
         this.func_149713_g(0);
         this.func_149647_a(TabMWBuildingBlocks.tab);
      }

      // Not a full opaque cube.
      public boolean func_149662_c(IBlockState state) {
         return false;
      }
   }
}
