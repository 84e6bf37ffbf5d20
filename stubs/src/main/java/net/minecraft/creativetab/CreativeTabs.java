// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.creativetab;

import net.minecraft.item.ItemStack;

public abstract class CreativeTabs {
    private final String tabLabel;

    public CreativeTabs(String label) { this.tabLabel = label; }

    public abstract ItemStack func_78016_d();

    public boolean hasSearchBar() { return false; }
}
