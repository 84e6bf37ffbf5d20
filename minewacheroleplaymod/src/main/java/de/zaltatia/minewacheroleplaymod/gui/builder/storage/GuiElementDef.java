package de.zaltatia.minewacheroleplaymod.gui.builder.storage;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class GuiElementDef {
    /**
     * row and col give the slot position, and itemCount defaults to 1.
     */
    public int row;
    public int col;
    @Nullable public String itemRegistryName;
    public int itemMeta;
    public int itemCount = 1;
    @Nullable public String leftClickCommand;
    @Nullable public String rightClickCommand;
    @Nullable public String middleClickCommand;
    /**
     * Each flag belongs to the command of the same mouse button.
     */
    public boolean leftExecuteAsPlayer;         // checkbox for left
    public boolean rightExecuteAsPlayer;        // checkbox for right
    public boolean middleExecuteAsPlayer;       // checkbox for middle
    @Nullable public String texturePath;        // file name relative to the texture directory
    public List<String> actions = new ArrayList<>();
}
