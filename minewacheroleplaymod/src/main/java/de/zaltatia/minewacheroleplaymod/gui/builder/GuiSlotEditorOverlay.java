/*
 * Edits one grid slot for a GuiCustomGuiBuilder: three text fields hold the left, right and middle
 * click actions, a small button beside each toggles a flag shown as X or blank, and another button
 * opens GuiTextureSelect to choose a texture file. Starting values arrive through the constructor
 * and are kept in fields, and func_73866_w_ rebuilds every widget from those fields each time it
 * runs. Anything that must survive a trip to the texture picker therefore has to be copied back
 * into the fields first. Save passes the field texts, texture and flags to the Callback with the
 * slot's col and row, then shows the parent; Back and Cancel show the parent without calling it.
 */
package de.zaltatia.minewacheroleplaymod.gui.builder;

import de.zaltatia.minewacheroleplaymod.gui.addons.GuiModernButton;
import de.zaltatia.minewacheroleplaymod.gui.builder.texture.GuiTextureSelect;

import java.io.IOException;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;

public class GuiSlotEditorOverlay extends GuiScreen {

    /**
     * Called only from Save here: col and row pass through unchanged, the three texts come
     * straight from the fields (empty, not null, when left blank), and texturePath stays null
     * unless a texture was picked or passed in.
     */
    public interface Callback {
        void onSave(int col, int row, @Nullable String left, @Nullable String right, @Nullable String middle, @Nullable String texturePath, boolean leftPlayer, boolean rightPlayer, boolean middlePlayer);
    }

    /**
     * Screen shown again after Save, Cancel or Back.
     */
    private final GuiCustomGuiBuilder parent;
    private final int col;
    private final int row;
    /**
     * Seed text for the fields; refreshed from the fields only when the texture picker is opened.
     */
    @Nullable private String leftAction;
    @Nullable private String rightAction;
    @Nullable private String middleAction;
    /**
     * Bare file name handed back by GuiTextureSelect, or the constructor value until a texture is
     * picked.
     */
    @Nullable private String texturePath;

    private GuiTextField leftField;
    private GuiTextField rightField;
    private GuiTextField middleField;
    private GuiModernButton btnPickTexture;
    private GuiModernButton btnSave;
    private GuiModernButton btnCancel;
    private GuiModernButton btnBack;
    private GuiModernButton chkLeftPlayer;
    private GuiModernButton chkRightPlayer;
    private GuiModernButton chkMiddlePlayer;

    /**
     * Read by func_73866_w_ to label the toggle buttons, so the flags survive the rebuild after
     * the texture picker.
     */
    private boolean leftAsPlayer;
    private boolean rightAsPlayer;
    private boolean middleAsPlayer;

    private final Callback callback;

    public GuiSlotEditorOverlay(GuiCustomGuiBuilder parent, int col, int row, @Nullable String left, @Nullable String right, @Nullable String middle, @Nullable String texture, boolean leftPlayer, boolean rightPlayer, boolean middlePlayer, Callback callback) {
        this.parent = parent;
        this.col = col;
        this.row = row;
        this.leftAction = left;
        this.rightAction = right;
        this.middleAction = middle;
        this.texturePath = texture;
        this.callback = callback;
        this.leftAsPlayer = leftPlayer;
        this.rightAsPlayer = rightPlayer;
        this.middleAsPlayer = middlePlayer;
    }

    @Override
    public void func_73866_w_() {
        // Panel is 260 by 210 and centred; func_73863_a repeats these numbers, so both places must
        // change together.
        int w = 260;
        int h = 210;
        int x = (this.field_146294_l - w) / 2;
        int y = (this.field_146295_m - h) / 2;

        int checkboxSize = 20;
        // 260 - 20 - 20 - 4 = 216, leaving a 4-pixel gap and a 20-wide toggle inside the 10-pixel
        // margins, so the toggles span x+230 to x+250.
        int fieldW = (w - 20) - checkboxSize - 4;

        // Rows are 30 apart at y+30, y+60 and y+90; the matching labels in func_73863_a sit 12
        // above each.
        this.leftField = new GuiTextField(1, this.field_146289_q, x + 10, y + 30, fieldW, 18);
        this.rightField = new GuiTextField(2, this.field_146289_q, x + 10, y + 30 + 30, fieldW, 18);
        this.middleField = new GuiTextField(3, this.field_146289_q, x + 10, y + 30 + 60, fieldW, 18);
        // Commands may be longer than the text field's default limit of 32 characters.
        this.leftField.func_146203_f(32767);
        this.rightField.func_146203_f(32767);
        this.middleField.func_146203_f(32767);
        this.leftField.func_146180_a(this.leftAction == null ? "" : this.leftAction);
        this.rightField.func_146180_a(this.rightAction == null ? "" : this.rightAction);
        this.middleField.func_146180_a(this.middleAction == null ? "" : this.middleAction);

        this.chkLeftPlayer = new GuiModernButton(20, x + 10 + fieldW + 4, y + 30, checkboxSize, 18, leftAsPlayer ? "X" : " ");
        this.chkRightPlayer = new GuiModernButton(21, x + 10 + fieldW + 4, y + 60, checkboxSize, 18, rightAsPlayer ? "X" : " ");
        this.chkMiddlePlayer = new GuiModernButton(22, x + 10 + fieldW + 4, y + 90, checkboxSize, 18, middleAsPlayer ? "X" : " ");

        this.btnPickTexture = new GuiModernButton(10, x + 10, y + 120, w - 20, 20, "Pick Texture");

        this.btnBack = new GuiModernButton(13, x + 10, y + h - 28, 60, 20, "Back");
        // (w - 100) / 2 = 80, so on row y+182 Back spans x+10..x+70, Save x+80..x+160 and Cancel
        // x+170..x+250, with 10 pixels between each.
        this.btnSave = new GuiModernButton(11, x + 10 + 70, y + h - 28, (w - 100) / 2, 20, "Save");
        this.btnCancel = new GuiModernButton(12, x + 10 + 70 + ((w - 100) / 2) + 10, y + h - 28, (w - 100) / 2, 20, "Cancel");

        // Clearing first keeps buttons from piling up when this runs again on return from the
        // texture picker.
        this.field_146292_n.clear();
        this.field_146292_n.add(chkLeftPlayer);
        this.field_146292_n.add(chkRightPlayer);
        this.field_146292_n.add(chkMiddlePlayer);
        this.field_146292_n.add(btnPickTexture);
        this.field_146292_n.add(btnBack);
        this.field_146292_n.add(btnSave);
        this.field_146292_n.add(btnCancel);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, 0x88000000);
        int w = 260;
        int h = 210;
        int x = (this.field_146294_l - w) / 2;
        int y = (this.field_146295_m - h) / 2;
        this.func_73734_a(x, y, x + w, y + h, 0xFF202020);

        this.field_146289_q.func_78276_b("Left:", x + 10, y + 18, 0xFFFFFF);
        this.field_146289_q.func_78276_b("Right:", x + 10, y + 18 + 30, 0xFFFFFF);
        this.field_146289_q.func_78276_b("Middle:", x + 10, y + 18 + 60, 0xFFFFFF);
        
        // (w - 20 - 20) - 4 repeats fieldW (216), so these positions follow the toggle column and
        // must change with it.
        this.field_146289_q.func_78276_b("Player is Sender", x + 10 + ((w - 20 - 20) - 4) + 20 + 8, y + 18, 0xAAAAAA);
        this.field_146289_q.func_78276_b("Player is Sender", x + 10 + ((w - 20 - 20) - 4) + 20 + 8, y + 18 + 30, 0xAAAAAA);
        this.field_146289_q.func_78276_b("Player is Sender", x + 10 + ((w - 20 - 20) - 4) + 20 + 8, y + 18 + 60, 0xAAAAAA);

        this.leftField.func_146194_f();
        this.rightField.func_146194_f();
        this.middleField.func_146194_f();

        this.field_146289_q.func_78276_b("Use {Player} in commands to insert the clicking player's name", x + 10, y + h - 48, 0xAAAAAA);

        // The base call comes last so the buttons are painted over the panel fill.
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    protected void func_146284_a(net.minecraft.client.gui.GuiButton button) throws IOException {
        // Buttons are matched by reference, so the numeric IDs given in func_73866_w_ are not
        // consulted here.
        if (button == btnPickTexture) {
            // The picker only stores the chosen file name. This screen is shown again afterwards
            // rather than the builder, and its set-up rebuilds the fields, so what was typed is kept.
            this.leftAction = leftField.func_146179_b();
            this.rightAction = rightField.func_146179_b();
            this.middleAction = middleField.func_146179_b();
            // The lambda runs only when a texture is chosen; Back in the picker skips it, leaving
            // texturePath as it was while the copied texts still restore.
            this.field_146297_k.func_147108_a(new GuiTextureSelect(this, (sel) -> {
                this.texturePath = sel;
                this.field_146297_k.func_147108_a(this);
            }));
        } else if (button == btnSave) {
            // Reads the live field texts rather than leftAction and the others, so edits made
            // since the last picker visit are included.
            callback.onSave(col, row, leftField.func_146179_b(), rightField.func_146179_b(), middleField.func_146179_b(), texturePath, leftAsPlayer, rightAsPlayer, middleAsPlayer);
            this.field_146297_k.func_147108_a(parent);
        } else if (button == btnCancel || button == btnBack) {
            // Discards all edits; the callback is never told.
            this.field_146297_k.func_147108_a(parent);
        } else if (button == chkLeftPlayer) {
            // Each toggle flips its flag and relabels its button immediately, since func_73866_w_
            // otherwise sets the label only when it runs.
            leftAsPlayer = !leftAsPlayer;
            chkLeftPlayer.field_146126_j = leftAsPlayer ? "X" : " ";
        } else if (button == chkRightPlayer) {
            rightAsPlayer = !rightAsPlayer;
            chkRightPlayer.field_146126_j = rightAsPlayer ? "X" : " ";
        } else if (button == chkMiddlePlayer) {
            middleAsPlayer = !middleAsPlayer;
            chkMiddlePlayer.field_146126_j = middleAsPlayer ? "X" : " ";
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Each key is offered to the fields in order; the first that reports handling it ends the
        // chain, and only keys none of them take reach the base class.
        if (leftField.func_146201_a(typedChar, keyCode)) return;
        if (rightField.func_146201_a(typedChar, keyCode)) return;
        if (middleField.func_146201_a(typedChar, keyCode)) return;
        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // The base class sees the click first, then every field receives it, whichever one it
        // landed on.
        super.func_73864_a(mouseX, mouseY, mouseButton);
        leftField.func_146192_a(mouseX, mouseY, mouseButton);
        rightField.func_146192_a(mouseX, mouseY, mouseButton);
        middleField.func_146192_a(mouseX, mouseY, mouseButton);
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }
}
