// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.client.gui;

/** A one-line text field: typed characters go in at the end, backspace removes the last one. */
public class GuiTextField extends Gui {
    public int field_146209_f;
    public int field_146210_g;
    public int field_146218_h;
    public int field_146219_i;
    private final int id;
    private String text = "";
    private int maxStringLength = 32;
    private boolean isFocused;

    public GuiTextField(int id, FontRenderer font, int x, int y, int width, int height) {
        this.id = id;
        this.field_146209_f = x;
        this.field_146210_g = y;
        this.field_146218_h = width;
        this.field_146219_i = height;
    }

    public void func_146180_a(String value) {
        text = value.length() > maxStringLength ? value.substring(0, maxStringLength) : value;
    }

    public String func_146179_b() { return text; }

    public void func_146203_f(int length) {
        maxStringLength = length;
        if (text.length() > length) text = text.substring(0, length);
    }

    public void func_146195_b(boolean focused) { isFocused = focused; }

    public boolean func_146206_l() { return isFocused; }

    public boolean func_146192_a(int mouseX, int mouseY, int mouseButton) {
        boolean inside = mouseX >= field_146209_f && mouseX < field_146209_f + field_146218_h && mouseY >= field_146210_g && mouseY < field_146210_g + field_146219_i;
        func_146195_b(inside);
        return inside;
    }

    /**
     * Appends at the end and handles only backspace here; the real field inserts at the cursor and
     * also handles cursor keys, delete and copy shortcuts.
     */
    public boolean func_146201_a(char typedChar, int keyCode) {
        if (!isFocused) return false;
        if (keyCode == 14) {
            if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
            return true;
        }
        if (net.minecraft.util.ChatAllowedCharacters.func_71566_a(typedChar)) {
            if (text.length() < maxStringLength) text = text + typedChar;
            return true;
        }
        return false;
    }

    public void func_146178_a() {
    }

    /**
     * Draws nothing in this stub.
     */
    public void func_146194_f() {
    }
}
