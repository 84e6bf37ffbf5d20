/*
 * Shows a saved custom GUI as a centred grid and turns clicks on its cells into server-side
 * commands. The definition comes either from loadFromJson or, failing that, from CustomGuiStorage
 * during func_73866_w_, which also fixes the grid geometry. Drawing and click handling both read
 * the same gridLeft, gridTop, CELL_SIZE and GRID_PADDING, so a drawn cell and its click area
 * always line up. A click finds the element in the clicked cell, picks the command bound to that
 * mouse button, substitutes {Player} and sends a PacketExecuteGuiAction.
 */
package de.zaltatia.minewacheroleplaymod.gui.builder;

import com.google.gson.Gson;

import de.zaltatia.minewacheroleplaymod.gui.builder.storage.CustomGuiDef;
import de.zaltatia.minewacheroleplaymod.gui.builder.storage.CustomGuiStorage;
import de.zaltatia.minewacheroleplaymod.gui.builder.storage.GuiElementDef;
import de.zaltatia.minewacheroleplaymod.gui.builder.texture.TextureCache;
import de.zaltatia.minewacheroleplaymod.network.NetworkHandler;
import de.zaltatia.minewacheroleplaymod.network.PacketExecuteGuiAction;

import java.io.IOException;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;

/**
 * Renders a custom GUI definition as a grid of elements. Each element can show
 * a texture and sends its configured click command to the server when clicked.
 */
public class GuiCustomDisplay extends GuiScreen {
    private final String guiName;
    /**
     * Null means no definition is available; rendering then shows an error line, and clicks are
     * ignored.
     */
    @Nullable
    private CustomGuiDef def;

    private static final int CELL_SIZE = 18;
    private static final int GRID_PADDING = 8;

    private int gridLeft;
    private int gridTop;
    private int gridWidth;
    private int gridHeight;

    public GuiCustomDisplay(String guiName) {
        this.guiName = guiName;
    }

    /** Preload definition from a server-sent JSON payload. */
    public void loadFromJson(String json) {
        // Must run before func_73866_w_, which only reads from disk while def is still null; a
        // parse failure leaves def as it was.
        try {
            Gson g = new Gson();
            this.def = g.fromJson(json, CustomGuiDef.class);
        } catch (Exception ignored) {
            // Keep def unchanged; UI will show a small message if it stays null
        }
    }

    @Override
    public void func_73866_w_() {
        // Load from disk only if not preloaded by server
        if (this.def == null) {
            // A read failure leaves def null, which leads to the red error line and no click
            // handling.
            try { this.def = CustomGuiStorage.load(guiName); } catch (IOException e) { this.def = null; }
        }
        // Falls back to 9 by 6 when nothing loaded, so the empty panel and the error text below it
        // still have a size to be placed against.
        int cols = def != null ? def.cols : 9;
        int rows = def != null ? def.rows : 6;
        // Each side gets GRID_PADDING of padding. For 9 by 6 the panel is 9*18+16 = 178 by 6*18+16
        // = 124; on a 480 by 270 screen gridLeft is (480-178)/2 = 151 and gridTop is
        // (270-124)/2+10 = 83.
        gridWidth = cols * CELL_SIZE + GRID_PADDING * 2;
        gridHeight = rows * CELL_SIZE + GRID_PADDING * 2;
        gridLeft = (field_146294_l - gridWidth) / 2;
        // The extra 10 pixels push the grid down to make room for the title drawn 20 pixels above
        // gridTop.
        gridTop = (field_146295_m - gridHeight) / 2 + 10;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();

        String title = TextFormatting.BOLD + "GUI: " + guiName;
        this.func_73732_a(field_146289_q, title, this.field_146294_l / 2, this.gridTop - 20, 0xFFFFFF);

        // Panel
        this.func_73734_a(gridLeft, gridTop, gridLeft + gridWidth, gridTop + gridHeight, 0xAA000000);

        if (def != null) {
            // Draw elements
            for (GuiElementDef e : def.elements) {
                // Element positions come straight from the stored col and row at an 18-pixel
                // pitch; col 2, row 1 lands at gridLeft+8+36, gridTop+8+18.
                int x = gridLeft + GRID_PADDING + e.col * CELL_SIZE;
                int y = gridTop + GRID_PADDING + e.row * CELL_SIZE;

                // Resolve texture (if provided)
                if (e.texturePath != null && !e.texturePath.isEmpty()) {
                    ResourceLocation rl = TextureCache.get(e.texturePath);
                    if (rl != null) {
                        // The z level is saved, lowered to -90 for the icon and restored
                        // afterwards, so later drawing is not affected.
                        float prevZ = this.field_73735_i;
                        this.field_73735_i = -90.0F;
                        GlStateManager.func_179147_l();
                        GlStateManager.func_179118_c();
                        GlStateManager.func_179131_c(1f,1f,1f,1f);
                        this.field_146297_k.func_110434_K().func_110577_a(rl);
                        // Draw the bound texture as the element icon
                        func_146110_a(x, y, 0, 0, 16, 16, 16, 16);
                        GlStateManager.func_179141_d();
                        GlStateManager.func_179084_k();
                        this.field_73735_i = prevZ;
                    }
                }
                // Highlight button area faintly
                func_73734_a(x, y, x + CELL_SIZE - 2, y + CELL_SIZE - 2, 0x55FFFFFF);
            }
        } else {
            this.func_73732_a(field_146289_q, TextFormatting.RED + "Not found or failed to load", this.field_146294_l / 2, this.gridTop + this.gridHeight + 6, 0xFFFFFF);
        }

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        if (def == null) return;
        int cols = def.cols; int rows = def.rows;
        // Compute clicked grid cell
        int insideX = mouseX - (gridLeft + GRID_PADDING);
        int insideY = mouseY - (gridTop + GRID_PADDING);
        // Needed before dividing, because integer division truncates toward zero: insideX = -5
        // would give -5/18 = 0 and count as column 0.
        if (insideX < 0 || insideY < 0) return;
        // For example, insideX = 40 gives column 40/18 = 2.
        int col = insideX / CELL_SIZE;
        int row = insideY / CELL_SIZE;
        // The bounds come from the loaded definition, so clicks in a cell beyond def.cols or
        // def.rows do nothing.
        if (col < 0 || row < 0 || col >= cols || row >= rows) return;
        // Finde Element für diese Zelle
        for (GuiElementDef e : def.elements) {
            // Only the first element in a cell is used, and the loop stops there even when that
            // button has no command.
            if (e.col == col && e.row == row) {
                String cmd = null;
                boolean asPlayer = false;
                // Mouse buttons other than 0, 1 and 2 leave cmd null, so nothing is sent.
                if (mouseButton == 0) { cmd = e.leftClickCommand; asPlayer = e.leftExecuteAsPlayer; }
                else if (mouseButton == 1) { cmd = e.rightClickCommand; asPlayer = e.rightExecuteAsPlayer; }
                else if (mouseButton == 2) { cmd = e.middleClickCommand; asPlayer = e.middleExecuteAsPlayer; }
                if (cmd != null && !cmd.isEmpty()) {
                    // Client-seitiges Ersetzen des Platzhalters
                    String replaced = cmd.replace("{Player}", this.field_146297_k.field_71439_g != null ? this.field_146297_k.field_71439_g.func_70005_c_() : "");
                    // Sende Command zur Ausführung an Server
                    NetworkHandler.INSTANCE.sendToServer(new PacketExecuteGuiAction(replaced, asPlayer));
                }
                break;
            }
        }
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }
}
