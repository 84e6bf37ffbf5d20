/*
 * Draws a flat button with a hover-dependent background, a grey outline and a centred label.
 * Nothing is drawn while field_146125_m is false. For ids 10 and 11, the label colour also depends
 * on the static selectedSex value of GuiAusweisCreateVanilla. The hover flag is recomputed on
 * every draw from the pointer position passed in.
 */
package de.zaltatia.minewacheroleplaymod.gui.addons;

import de.zaltatia.minewacheroleplaymod.gui.vanilla.GuiAusweisCreateVanilla;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;

public class GuiModernButton extends GuiButton {

    public GuiModernButton(int buttonId, int x, int y, int widthIn, int heightIn, String buttonText) {
        super(buttonId, x, y, widthIn, heightIn, buttonText);
    }

    @Override
    public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks) {
        if (this.field_146125_m) {
            FontRenderer fr = mc.field_71466_p;
            // Left and top edges count as inside, right and bottom do not: with a left edge of 10
            // and a width of 90, mouseX 10 to 99 hovers and 100 does not.
            this.field_146123_n = mouseX >= this.field_146128_h && mouseY >= this.field_146129_i && mouseX < this.field_146128_h + this.field_146120_f && mouseY < this.field_146129_i + this.field_146121_g;
            
            // Background color based on hover state
            int bg = this.field_146123_n ? 0xFF444444 : 0xFF2A2A2E;
            func_73734_a(this.field_146128_h, this.field_146129_i, this.field_146128_h + this.field_146120_f, this.field_146129_i + this.field_146121_g, bg);

            // Border
            func_73730_a(this.field_146128_h, this.field_146128_h + this.field_146120_f, this.field_146129_i, 0xFF555555);
            func_73730_a(this.field_146128_h, this.field_146128_h + this.field_146120_f, this.field_146129_i + this.field_146121_g, 0xFF555555);
            func_73728_b(this.field_146128_h, this.field_146129_i, this.field_146129_i + this.field_146121_g, 0xFF555555);
            func_73728_b(this.field_146128_h + this.field_146120_f, this.field_146129_i, this.field_146129_i + this.field_146121_g, 0xFF555555);

            // Text color: highlight selected gender (button IDs 10=male, 11=female)
            int color;
            // Check if this button is the currently selected gender
            if (this.field_146127_k == 10 && GuiAusweisCreateVanilla.selectedSex.equals("m")) {
                color = 0xFF00FF00; // Bright green for selected male
            } else if (this.field_146127_k == 11 && GuiAusweisCreateVanilla.selectedSex.equals("w")) {
                color = 0xFF00FF00; // Bright green for selected female
            } else {
                // Normal button colors for hover state
                color = this.field_146123_n ? 0xFFFFFF00 : 0xFFFFFFFF;
            }
            // Passes the horizontal midpoint and offsets the text by (height - 8) / 2 to centre an
            // 8-pixel line vertically; a height of 20 gives an offset of 6.
            this.func_73732_a(fr, this.field_146126_j, this.field_146128_h + this.field_146120_f / 2, this.field_146129_i + (this.field_146121_g - 8) / 2, color);
        }
    }
}
