/*
 * Edits a custom GUI layout on a fixed 9 by 6 grid, held as a list of SlotElement objects.
 * loadFromJson can fill that list and the name before func_73866_w_ lays out the grid, the name
 * field and the four buttons. Clicks in the grid add an element, remove one, or open
 * GuiSlotEditorOverlay, whose callback writes the edited values back into the same SlotElement.
 * Save turns the list into a CustomGuiDef, sends it as JSON in a PacketSaveCustomGui and closes
 * the screen. guiName is kept in sync with the name field and is used for the title and for the
 * saved definition.
 */
package de.zaltatia.minewacheroleplaymod.gui.builder;

import com.google.gson.Gson;

import de.zaltatia.minewacheroleplaymod.gui.addons.GuiModernButton;
import de.zaltatia.minewacheroleplaymod.gui.builder.storage.CustomGuiDef;
import de.zaltatia.minewacheroleplaymod.gui.builder.storage.GuiElementDef;
import de.zaltatia.minewacheroleplaymod.gui.builder.texture.TextureCache;
import de.zaltatia.minewacheroleplaymod.network.NetworkHandler;
import de.zaltatia.minewacheroleplaymod.network.PacketSaveCustomGui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

/**
 * A simple in-game GUI builder that overlays part of the screen as a 9x6 custom grid.
 * The area right of the grid shows configuration buttons. You can add, remove and edit
 * grid elements. Clicking "Add" places an element at the clicked cell; clicking "Remove"
 * toggles remove mode to delete elements by clicking on them.
 * Saving sends the definition to the server.
 */
public class GuiCustomGuiBuilder extends GuiScreen {

    /**
     * Replaced by the name from loadFromJson and by whatever is in the name field, both in init
     * and on each key the field accepts.
     */
    private String guiName;

    // Grid configuration
    private static final int GRID_COLS = 9;
    /**
     * Save always writes these dimensions, whatever cols and rows a preloaded definition had.
     */
    private static final int GRID_ROWS = 6;
    private static final int CELL_SIZE = 18; // vanilla-like spacing
    private static final int GRID_PADDING = 8;

    private int gridLeft;
    private int gridTop;
    private int gridWidth;
    private int gridHeight;

    // Name field and UI buttons
    private int nameFieldX;
    private int nameFieldY;
    /**
     * Created only on the first init. Later inits just move it, so typed text survives a
     * re-layout.
     */
    private GuiTextField nameField;

    private GuiModernButton btnSave;
    private GuiModernButton btnCancel;
    private GuiModernButton btnAddSlot;
    private GuiModernButton btnRemoveSlot;
    
    // Remove mode toggle for "Remove Slot" button (mirrors addMode)
    private boolean removeMode = false;

    // Simple placeholder model for elements
    private final List<SlotElement> elements = new ArrayList<>();
    @Nullable private SlotElement selected;

    /**
     * addMode and removeMode are one-shot: each is cleared by the next click inside the grid,
     * whether or not it changed anything. Pressing one of the two buttons clears the other's mode.
     */
    private boolean addMode = false;

    // Definition preloaded for the edit flow
    @Nullable
    private CustomGuiDef preloaded;

    public GuiCustomGuiBuilder(String guiName) {
        this.guiName = guiName;
    }

    /** Preload definition from JSON (edit mode). */
    public void loadFromJson(String json) {
        // Call before the screen is initialised: the name field takes its text from guiName only
        // when it is first created, and init then copies the field text back into guiName. The
        // list is cleared only once a non-null definition has been parsed, and a null name keeps
        // the constructor's name.
        try {
            Gson g = new Gson();
            this.preloaded = g.fromJson(json, CustomGuiDef.class);
            if (this.preloaded != null) {
                this.guiName = this.preloaded.name != null ? this.preloaded.name : this.guiName;
                // Populate in-memory elements for editing
                this.elements.clear();
                for (GuiElementDef e : this.preloaded.elements) {
                    // Copies each field of the stored element one by one. Save performs the
                    // reverse mapping, so a new field in GuiElementDef must be handled in both
                    // places.
                    SlotElement se = new SlotElement(e.col, e.row);
                    se.leftAction = e.leftClickCommand;
                    se.rightAction = e.rightClickCommand;
                    se.middleAction = e.middleClickCommand;
                    se.texturePath = e.texturePath;
                    se.leftAsPlayer = e.leftExecuteAsPlayer;
                    se.rightAsPlayer = e.rightExecuteAsPlayer;
                    se.middleAsPlayer = e.middleExecuteAsPlayer;
                    this.elements.add(se);
                }
            }
        } catch (Exception ignored) {
            // Ignore malformed JSON
        }
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();

        // Compute grid area: a 9x6 grid; give it a fixed footprint
        gridWidth = GRID_PADDING * 2 + GRID_COLS * CELL_SIZE; // 8*2 + 9*18 = 178
        gridHeight = GRID_PADDING * 2 + GRID_ROWS * CELL_SIZE; // 8*2 + 6*18 = 124
        
        // Center the grid on the screen
        gridLeft = (this.field_146294_l - gridWidth) / 2;
        // Same placement rule as GuiCustomDisplay, so a saved layout appears in the same spot in
        // both screens; a 270-pixel-high screen gives (270-124)/2+10 = 83.
        gridTop = (this.field_146295_m - gridHeight) / 2 + 10;

        // Buttons panel to the right of the grid area
        int buttonWidth = 90;
        int buttonHeight = 20;
        int spacing = 6;

        // On a 480-pixel-wide screen gridLeft is 151, so the panel starts at 151+178+12 = 341.
        int buttonsLeft = gridLeft + gridWidth + 12; // small gap after grid
        int buttonsTop = gridTop; // align with grid top

        // Name field at the top of the button panel
        this.nameFieldX = buttonsLeft;
        this.nameFieldY = buttonsTop;
        if (this.nameField == null) {
            this.nameField = new GuiTextField(100, this.field_146289_q, nameFieldX, nameFieldY, 120, 18);
            this.nameField.func_146180_a(this.guiName);
            this.nameField.func_146203_f(32);
        } else {
            this.nameField.field_146209_f = nameFieldX;
            this.nameField.field_146210_g = nameFieldY;
        }

        // Clearing first keeps repeated inits from stacking duplicate buttons.
        this.field_146292_n.clear();
        // Buttons are spaced every buttonHeight + spacing = 26 pixels; with buttonsTop 83, Save,
        // Cancel, Add Slot and Remove Slot sit at y 107, 133, 159 and 185.
        int y = buttonsTop + 24; // start a bit below the name field
        this.btnSave = new GuiModernButton(0, buttonsLeft, y, buttonWidth, buttonHeight, "Save");
        this.btnCancel = new GuiModernButton(1, buttonsLeft, y + (buttonHeight + spacing), buttonWidth, buttonHeight, "Cancel");
        this.btnAddSlot = new GuiModernButton(2, buttonsLeft, y + 2 * (buttonHeight + spacing), buttonWidth, buttonHeight, "Add Slot");
        this.btnRemoveSlot = new GuiModernButton(3, buttonsLeft, y + 3 * (buttonHeight + spacing), buttonWidth, buttonHeight, "Remove Slot");
        // Initialize name from editable field
        if (this.nameField != null) {
            // On later inits this keeps the name the user typed rather than the constructor value.
            this.guiName = this.nameField.func_146179_b();
        }

        this.field_146292_n.add(btnSave);
        this.field_146292_n.add(btnCancel);
        this.field_146292_n.add(btnAddSlot);
        this.field_146292_n.add(btnRemoveSlot);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();

        // Title and mode hint
        String title = TextFormatting.BOLD + "GUI Builder" + TextFormatting.RESET + " - " + guiName;
        this.func_73732_a(field_146289_q, title, this.field_146294_l / 2, this.gridTop - 20, 0xFFFFFF);

        // The hint reflects only addMode; in remove mode the tip text is shown.
        String mode = this.addMode ? TextFormatting.GREEN + "Add mode: Click an empty cell to place a slot" : TextFormatting.GRAY + "Tip: Click Add Slot to place new slots";
        this.func_73732_a(this.field_146289_q, mode, this.field_146294_l / 2, this.gridTop - 8, 0xAAAAAA);

        // Draw grid background panel
        drawPanel(gridLeft, gridTop, gridWidth, gridHeight, 0xAA000000);

        // Hovered cell
        int hoveredCol = getGridCol(mouseX);
        int hoveredRow = getGridRow(mouseY);

        // Draw slot cells
        for (int r = 0; r < GRID_ROWS; r++) {
            for (int c = 0; c < GRID_COLS; c++) {
                int x = gridLeft + GRID_PADDING + c * CELL_SIZE;
                int y = gridTop + GRID_PADDING + r * CELL_SIZE;
                int color = 0xFF2A2A2A; // medium gray background

                // Hover highlight
                if (c == hoveredCol && r == hoveredRow) {
                    color = 0xFF3A3A3A;
                }

                // Cells are 16 pixels wide at an 18-pixel pitch, leaving a 2-pixel gap between
                // neighbours.
                drawSlotRect(x, y, CELL_SIZE - 2, CELL_SIZE - 2, color);
            }
        }

        // Name label and field
        this.field_146289_q.func_78276_b("Name:", nameFieldX, nameFieldY - 10, 0xFFFFFF);
        if (this.nameField != null) {
            this.nameField.func_146194_f();
        }

        // Draw elements on top of cells
        for (SlotElement e : elements) {
            // Drawn after the cells so icons and borders sit on top of the cell backgrounds; cellX
            // and cellY use the same formula as the cell loop.
            int x = cellX(e.col);
            int y = cellY(e.row);
            // Try to render texture if set
            if (e.texturePath != null && !e.texturePath.isEmpty()) {
                ResourceLocation texId = TextureCache.get(e.texturePath);
                if (texId != null) {
                    float prevZ = this.field_73735_i;
                    this.field_73735_i = -90.0F;
                    GlStateManager.func_179147_l();
                    GlStateManager.func_179118_c();
                    GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
                    this.field_146297_k.func_110434_K().func_110577_a(texId);
                    func_146110_a(x, y, 0, 0, 16, 16, 16, 16);
                    GlStateManager.func_179141_d();
                    GlStateManager.func_179084_k();
                    this.field_73735_i = prevZ;
                }
            }
            
            // Highlight selected
            int color = (e == selected) ? 0xFF66AAFF : 0xFF8A8A8A;
            drawSlotBorder(x, y, 16, 16, color);
        }

        // Called last so the buttons draw over the grid and the labels.
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    /**
     * Fills the area, then outlines all four edges in translucent white.
     */
    private void drawPanel(int x, int y, int w, int h, int color) {
        // Simple flat panel with border
        func_73734_a(x, y, x + w, y + h, color);
        int borderColor = 0x55FFFFFF;
        func_73730_a(x, x + w, y, borderColor);
        func_73730_a(x, x + w, y + h, borderColor);
        func_73728_b(x, y, y + h, borderColor);
        func_73728_b(x + w, y, y + h, borderColor);
    }

    private void drawSlotBorder(int x, int y, int w, int h, int color) {
        func_73730_a(x, x + w, y, color);
        func_73730_a(x, x + w, y + h, color);
        func_73728_b(x, y, y + h, color);
        func_73728_b(x + w, y, y + h, color);
    }

    private void drawSlotRect(int x, int y, int w, int h, int color) {
        // Background
        func_73734_a(x, y, x + w, y + h, color);
        // Border
        int border = 0xFF444444;
        func_73730_a(x, x + w, y, border);
        func_73730_a(x, x + w, y + h, border);
        func_73728_b(x, y, y + h, border);
        func_73728_b(x + w, y, y + h, border);
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        // Elements go into the definition in list order. If serialising or sending throws, the
        // error goes to chat and the screen stays open.
        if (button == btnSave) {
            // Build definition from current grid
            CustomGuiDef def = new CustomGuiDef();
            def.name = guiName;
            def.cols = GRID_COLS;
            def.rows = GRID_ROWS;
            for (SlotElement e : elements) {
                GuiElementDef ged = new GuiElementDef();
                ged.col = e.col; ged.row = e.row;
                ged.leftClickCommand = e.leftAction;
                ged.rightClickCommand = e.rightAction;
                ged.middleClickCommand = e.middleAction;
                ged.leftExecuteAsPlayer = e.leftAsPlayer;
                ged.rightExecuteAsPlayer = e.rightAsPlayer;
                ged.middleExecuteAsPlayer = e.middleAsPlayer;
                ged.texturePath = e.texturePath;
                def.elements.add(ged);
            }
            try {
                Gson g = new Gson();
                String json = g.toJson(def);
                NetworkHandler.INSTANCE.sendToServer(new PacketSaveCustomGui(json));
                this.field_146297_k.field_71439_g.func_145747_a(new TextComponentString("Saved GUI '" + guiName + "'"));
                // The screen closes only after the packet has been handed to the network handler.
                Minecraft.func_71410_x().func_147108_a(null);
            } catch (Exception ex) {
                this.field_146297_k.field_71439_g.func_145747_a(new TextComponentString("Error saving GUI: " + ex.getMessage()));
            }
        } else if (button == btnCancel) {
            Minecraft.func_71410_x().func_147108_a(null);
        } else if (button == btnAddSlot) {
            this.addMode = true; // next click on grid will add a slot
            this.removeMode = false;
        } else if (button == btnRemoveSlot) {
            this.removeMode = true; // next click on grid removes a slot
            this.addMode = false;
        }
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // The super call handles button presses first. Since the buttons sit right of the grid,
        // their clicks then stop at the bounds check below, without touching the modes.
        super.func_73864_a(mouseX, mouseY, mouseButton);

        int col = getGridCol(mouseX);
        int row = getGridRow(mouseY);

        if (this.nameField != null) {
            // Receives every click, including clicks in the grid, so clicking elsewhere can change
            // the field's focus.
            this.nameField.func_146192_a(mouseX, mouseY, mouseButton);
        }

        if (col < 0 || row < 0 || col >= GRID_COLS || row >= GRID_ROWS) return;

        SlotElement at = getElementAt(col, row);

        // Clicking an occupied cell in add mode changes nothing but still ends add mode.
        if (this.addMode) {
            if (at == null) {
                // Add a new empty element at this cell (configured later via edit popup)
                elements.add(new SlotElement(col, row));
            }
            this.addMode = false;
        } else if (this.removeMode) {
            if (at != null) {
                elements.remove(at);
            }
            this.removeMode = false;
        } else {
            // Edit existing via popup overlay
            if (at != null) {
                // Open editor popup to configure element details
                final SlotElement target = at; // capture
                this.field_146297_k.func_147108_a(new GuiSlotEditorOverlay(
                        this,
                        at.col,
                        at.row,
                        at.leftAction,
                        at.rightAction,
                        at.middleAction,
                        at.texturePath,
                        at.leftAsPlayer, at.rightAsPlayer, at.middleAsPlayer,
                        (c, r, left, right, middle, texturePath, leftAsPlayer, rightAsPlayer, middleAsPlayer) -> {
                            // The callback ignores the c and r it receives, so the element keeps
                            // its cell. Because it changes the object in the list in place, the
                            // next Save includes the edits.
                            target.leftAction = left;
                            target.rightAction = right;
                            target.middleAction = middle;
                            target.texturePath = texturePath;
                            target.leftAsPlayer = leftAsPlayer;
                            target.rightAsPlayer = rightAsPlayer;
                            target.middleAsPlayer = middleAsPlayer;
                        }
                ));
            }
        }
    }

    private int getGridCol(int mouseX) {
        int insideX = mouseX - (gridLeft + GRID_PADDING);
        // Rejects negative offsets before dividing, because integer division truncates toward zero
        // and -10/18 would give column 0. Offsets of 162 or more give column 9 or higher and also
        // return -1.
        if (insideX < 0) return -1;
        int col = insideX / CELL_SIZE;
        if (col >= GRID_COLS) return -1;
        return col;
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // When the field accepts the key, the new text becomes guiName at once, so the title
        // updates live, and the key goes no further; otherwise the screen's default key handling
        // runs.
        if (this.nameField != null && this.nameField.func_146201_a(typedChar, keyCode)) {
            this.guiName = this.nameField.func_146179_b();
            return;
        }
        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    public void func_73876_c() {
        super.func_73876_c();
        if (this.nameField != null) {
            this.nameField.func_146178_a();
        }
    }

    private int getGridRow(int mouseY) {
        int insideY = mouseY - (gridTop + GRID_PADDING);
        if (insideY < 0) return -1;
        int row = insideY / CELL_SIZE;
        // Same rule as getGridCol: offsets of 108 or more (6*18) return -1.
        if (row >= GRID_ROWS) return -1;
        return row;
    }

    private int cellX(int col) { return gridLeft + GRID_PADDING + col * CELL_SIZE; }
    private int cellY(int row) { return gridTop + GRID_PADDING + row * CELL_SIZE; }

    @Nullable
    private SlotElement getElementAt(int col, int row) {
        for (SlotElement e : elements) {
            if (e.col == col && e.row == row) return e;
        }
        return null;
    }

    /**
     * col and row are final, so editing never moves an element; a different cell means removing it
     * and adding a new one. Null actions are stored as-is, and GuiCustomDisplay sends nothing for
     * null or empty commands.
     */
    private static class SlotElement {
        final int col;
        final int row;
        @Nullable String leftAction;
        @Nullable String rightAction;
        @Nullable String middleAction;
        @Nullable String texturePath; // texture path, may be empty
        boolean leftAsPlayer;
        boolean rightAsPlayer;
        boolean middleAsPlayer;

        SlotElement(int col, int row) {
            this.col = col;
            this.row = row;
        }
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }
}
