/*
 * Lists the .png files in the texture folder as one button each and hands the chosen file name to
 * a Consumer before showing the parent screen again. func_73866_w_ rereads the folder and rebuilds
 * the buttons each time it runs, using each name's list index as the button ID so a click maps
 * back to a name. Back uses ID 9999, and pressing it reports no selection.
 */
package de.zaltatia.minewacheroleplaymod.gui.builder.texture;

import de.zaltatia.minewacheroleplaymod.gui.addons.GuiModernButton;
import de.zaltatia.minewacheroleplaymod.gui.builder.storage.CustomGuiStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;

public class GuiTextureSelect extends GuiScreen {
    private final GuiScreen parent;
    private final Consumer<String> onSelect;
    private List<String> textures = new ArrayList<>();
    private int listTop;

    public GuiTextureSelect(GuiScreen parent, Consumer<String> onSelect) {
        this.parent = parent;
        this.onSelect = onSelect;
    }

    @Override
    public void func_73866_w_() {
        File dir = CustomGuiStorage.getTextureDir();
        // Case is ignored, so a.PNG is listed; entries are bare file names relative to the texture
        // folder, not paths.
        String[] list = dir.list((d, name) -> name.toLowerCase().endsWith(".png"));
        textures = new ArrayList<>();
        if (list != null) {
            textures.addAll(Arrays.asList(list));
        }
        this.field_146292_n.clear();
        int y = 40;
        int id = 0;
        for (String t : textures) {
            this.field_146292_n.add(new GuiModernButton(id++, this.field_146294_l / 2 - 100, y, 200, 20, t));
            y += 24;
            // The check follows each add, so on a screen 240 high (limit 180) buttons sit at y 40,
            // 64, 88, 112, 136 and 160, and any later textures get no button.
            if (y > this.field_146295_m - 60) break;
        }
        this.field_146292_n.add(new GuiModernButton(9999, this.field_146294_l / 2 - 100, this.field_146295_m - 30, 200, 20, "Back"));
        this.listTop = 40;
        if (textures.isEmpty()) {
            // the empty-list message is drawn in func_73863_a
        }
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        if (button.field_146127_k == 9999) {
            this.field_146297_k.func_147108_a(parent);
            return;
        }
        int idx = button.field_146127_k;
        // Only IDs that index into the current list select anything.
        if (idx >= 0 && idx < textures.size()) {
            String sel = textures.get(idx);
            // The consumer runs before the parent is shown, so it can update the parent's state
            // first.
            onSelect.accept(sel);
            this.field_146297_k.func_147108_a(parent);
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();
        this.func_73732_a(this.field_146289_q, "Select a Texture", this.field_146294_l / 2, 12, 0xFFFFFF);
        if (textures.isEmpty()) {
            this.func_73732_a(this.field_146289_q, "No .png files found in config/mw_guis/textures", this.field_146294_l / 2, this.field_146295_m / 2, 0xAAAAAA);
        }
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }
}
