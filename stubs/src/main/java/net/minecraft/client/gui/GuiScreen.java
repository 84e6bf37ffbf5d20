// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;

/** Screens take clicks and keys that a run posts; drawing does nothing. */
public class GuiScreen extends Gui {
    public Minecraft field_146297_k;
    public int field_146294_l;
    public int field_146295_m;
    protected List<GuiButton> field_146292_n = new ArrayList<>();
    protected FontRenderer field_146289_q;
    protected List<GuiLabel> field_146293_o = new ArrayList<>();

    public void func_146280_a(Minecraft mc, int width, int height) {
        this.field_146297_k = mc;
        this.field_146289_q = mc.field_71466_p;
        this.field_146294_l = width;
        this.field_146295_m = height;
        this.field_146292_n.clear();
        func_73866_w_();
    }

    public void func_73866_w_() {
    }

    public void func_146276_q_() {
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (GuiButton b : field_146292_n) b.func_191745_a(field_146297_k, mouseX, mouseY, partialTicks);
    }

    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == 1) {
            field_146297_k.func_147108_a(null);
        }
    }

    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (mouseButton == 0) {
            for (GuiButton b : new ArrayList<>(field_146292_n)) {
                if (b.func_146116_c(field_146297_k, mouseX, mouseY)) {
                    func_146284_a(b);
                    break;
                }
            }
        }
    }

    protected void func_146286_b(int mouseX, int mouseY, int state) {
    }

    protected void func_146284_a(GuiButton button) throws IOException {
    }

    public void func_73876_c() {
    }

    /** Mouse input: a run sets org.lwjgl.input.Mouse and calls this; the base does nothing here. */
    public void func_146274_d() throws IOException {
    }

    public void func_146281_b() {
    }

    public boolean func_73868_f() { return true; }

    /** Stand-in: a click at a point with a button, as the mouse would send it to this screen's client. */
    public void click(int mouseX, int mouseY, int mouseButton) {
        standin.Host.onClient(field_146297_k, () -> {
            try {
                func_73864_a(mouseX, mouseY, mouseButton);
                func_146286_b(mouseX, mouseY, mouseButton);
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
    }

    /** Stand-in: a typed key, as the keyboard would send it to this screen's client. */
    public void type(char typedChar, int keyCode) {
        standin.Host.onClient(field_146297_k, () -> {
            try {
                func_73869_a(typedChar, keyCode);
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
    }
}
