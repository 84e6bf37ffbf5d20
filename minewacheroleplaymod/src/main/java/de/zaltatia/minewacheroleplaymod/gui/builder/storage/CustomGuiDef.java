/*
 * Saved GUI layout: name, grid size defaulting to 6 rows by 9 columns, and placed elements.
 */
package de.zaltatia.minewacheroleplaymod.gui.builder.storage;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class CustomGuiDef {
    @Nonnull public String name = "";
    public int rows = 6;
    public int cols = 9;
    @Nonnull public List<GuiElementDef> elements = new ArrayList<>();
}
