/*
 * Registers a wooden trapdoor block and its item under the name "dark_oak_trapdoor", and on the
 * client binds that item's inventory model. initElements hands a BlockCustom factory to
 * BlockRegistrationHelper. registerModels looks the block up again by that same string in
 * ModRegistrationManager, so renaming one occurrence without the others leaves the item without
 * its model. The static block field is populated by Forge from the registry name in its
 * annotation, independently of both methods.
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
public class BlockDarkOakTrapdoor extends ElementsMinewacheRolePlayMod.ModElement {

   /**
    * Forge assigns this field by reflection after a block named
    * "saros_new_blocks_mod:dark_oak_trapdoor" is registered, and it holds null before that.
    */
   @GameRegistry.ObjectHolder("saros_new_blocks_mod:dark_oak_trapdoor")
   public static final Block block = null;

   public BlockDarkOakTrapdoor(ElementsMinewacheRolePlayMod instance) {
      super(instance, 29);
   }

   public void initElements() {
      // A factory rather than an instance is handed over, so the block is constructed when the
      // helper registers it.
      BlockRegistrationHelper.registerBlockWithItem(this.elements, "dark_oak_trapdoor", () -> {
         return new BlockDarkOakTrapdoor.BlockCustom();
      });
   }

   @SideOnly(Side.CLIENT)
   public void registerModels(ModelRegistryEvent event) {
      Block b = ModRegistrationManager.getBlock("dark_oak_trapdoor");
      // Without a registered block the method returns without binding any model.
      if (b != null) {
         Item itemBlock = Item.func_150898_a(b);
         // Metadata 0 is bound to the "inventory" variant of a resource whose path equals the
         // registration name.
         ModelLoader.setCustomModelResourceLocation(itemBlock, 0, new ModelResourceLocation("saros_new_blocks_mod:dark_oak_trapdoor", "inventory"));
      }
   }

   public static class BlockCustom extends BlockTrapDoor {

      /**
       * The constructor applies the shared trapdoor settings after super. func_149663_c gets the
       * registry name, and the remaining calls pass 1.0F, 10.0F, 0.0F and 0, matching the acacia,
       * birch and crimson trapdoors.
       */
      public BlockCustom() {
         super(Material.field_151575_d);
         this.func_149663_c( "dark_oak_trapdoor") ;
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
