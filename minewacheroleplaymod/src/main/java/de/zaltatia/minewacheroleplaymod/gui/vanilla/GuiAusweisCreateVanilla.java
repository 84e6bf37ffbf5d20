/*
 * Collects ID card details (first and last name, birth date, height, sex, ID number) on a screen
 * of five text fields and four buttons, and sends them to the server in one
 * PacketSubmitAusweisData. The setup override builds the fields and buttons, and the draw override
 * paints the panel, labels and fields each frame. The key, mouse and tick overrides pass input to
 * every field. The chosen sex lives in the static selectedSex: the two sex buttons set it, and the
 * create button reads it when building the packet.
 */
package de.zaltatia.minewacheroleplaymod.gui.vanilla;

import de.zaltatia.minewacheroleplaymod.gui.addons.GuiModernButton;
import de.zaltatia.minewacheroleplaymod.network.NetworkHandler;
import de.zaltatia.minewacheroleplaymod.network.PacketSubmitAusweisData;
import de.zaltatia.minewacheroleplaymod.util.FeatureFlags;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.util.text.TextFormatting;

public class GuiAusweisCreateVanilla extends GuiScreen {
  /**
   * This field is static, so every instance of the screen shares it. Setup resets it to "m" so a
   * choice from an earlier opening does not carry over.
   */
  public static String selectedSex = "m";

  private GuiTextField firstName;
  private GuiTextField lastName;
  private GuiTextField birthDate;
  private GuiTextField heightField;
  private GuiTextField idNumber;
  private GuiButton maleBtn;
  private GuiButton femaleBtn;
  private GuiButton createBtn;
  private GuiButton cancelBtn;

  @Override
  public void func_73866_w_() {
    // Setup uses width/2 - 120 and drawing uses width/2 - 140, so fields sit 140 pixels right of
    // their labels. On a 400-wide screen, labels start at x = 60 and fields at x = 200.
    int cx = this.field_146294_l / 2 - 120;
    int cy = this.field_146295_m / 2 - 100;

    // Both inherited lists are cleared first so that a repeated setup call does not leave the
    // earlier buttons in place beside the new ones.
    this.field_146292_n.clear();
    this.field_146293_o.clear();

    this.firstName = new GuiTextField(0, this.field_146289_q, cx + 120, cy + 20, 140, 20);
    this.lastName = new GuiTextField(1, this.field_146289_q, cx + 120, cy + 45, 140, 20);
    this.birthDate = new GuiTextField(2, this.field_146289_q, cx + 120, cy + 70, 140, 20);
    this.heightField = new GuiTextField(3, this.field_146289_q, cx + 120, cy + 95, 80, 20);
    this.idNumber = new GuiTextField(4, this.field_146289_q, cx + 120, cy + 145, 140, 20);

    this.firstName.func_146203_f(32);
    this.lastName.func_146203_f(32);
    // Ten characters is exactly the length of the TT.MM.JJJJ pattern named in this field's label.
    this.birthDate.func_146203_f(10);
    this.heightField.func_146203_f(5);
    this.idNumber.func_146203_f(32);

    this.maleBtn = new GuiModernButton(10, cx + 120, cy + 120, 70, 20, "m\u00e4nnlich");
    this.femaleBtn = new GuiModernButton(11, cx + 190, cy + 120, 70, 20, "weiblich");
    this.createBtn = new GuiModernButton(12, cx, cy + 180, 100, 20, "Erstellen");
    this.cancelBtn = new GuiModernButton(13, cx + 120, cy + 180, 100, 20, "Abbrechen");

    this.field_146292_n.add(this.maleBtn);
    this.field_146292_n.add(this.femaleBtn);
    this.field_146292_n.add(this.createBtn);
    this.field_146292_n.add(this.cancelBtn);

    birthDate.func_146180_a("");
    heightField.func_146180_a("");
    selectedSex = "m";
  }

  @Override
  public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
    this.func_146276_q_();
    int cx = this.field_146294_l / 2 - 140;
    int cy = this.field_146295_m / 2 - 110;
    // The backdrop is 310 by 240, running from cx - 10 to cx + 300 and from cy - 20 to cy + 220.
    // Its 0xAA alpha byte leaves it partly see-through.
    this.func_73734_a(cx - 10, cy - 20, cx + 300, cy + 220, 0xAA101014);
    this.func_73730_a(cx - 10, cx + 300, cy - 5, 0xFF2A2A2E);

    String title = TextFormatting.BOLD + "Ausweis erstellen";
    int titleWidth = this.field_146289_q.func_78256_a(title);
    int centerX = this.field_146294_l / 2;
    this.func_73731_b(this.field_146289_q, title, centerX - titleWidth / 2, cy - 15, 0xFFFFFF);

    this.func_73731_b(this.field_146289_q, "Vorname:", cx, cy + 25, 0xCCCCCC);
    this.func_73731_b(this.field_146289_q, "Nachname:", cx, cy + 50, 0xCCCCCC);
    this.func_73731_b(this.field_146289_q, "Geburtsdatum (TT.MM.JJJJ):", cx, cy + 75, 0xCCCCCC);
    this.func_73731_b(this.field_146289_q, "Gr\u00f6\u00dfe:", cx, cy + 100, 0xCCCCCC);
    this.func_73731_b(this.field_146289_q, "Geschlecht:", cx, cy + 125, 0xCCCCCC);
    this.func_73731_b(this.field_146289_q, "ID Nummer:", cx, cy + 150, 0xCCCCCC);

    this.firstName.func_146194_f();
    this.lastName.func_146194_f();
    this.birthDate.func_146194_f();
    this.heightField.func_146194_f();
    this.idNumber.func_146194_f();

    // The superclass call comes last so the buttons are painted over the panel and the fields.
    super.func_73863_a(mouseX, mouseY, partialTicks);
  }

  @Override
  protected void func_146284_a(GuiButton button) throws IOException {
    // The two sex branches differ only in the value stored in selectedSex; each writes the same
    // label text back to both buttons.
    if (button == maleBtn) {
      selectedSex = "m";
      maleBtn.field_146126_j = "m\u00e4nnlich";
      femaleBtn.field_146126_j = "weiblich";
    } else if (button == femaleBtn) {
      selectedSex = "w";
      maleBtn.field_146126_j = "m\u00e4nnlich";
      femaleBtn.field_146126_j = "weiblich";
    } else if (button == createBtn) {
      if (!FeatureFlags.ACS_GUIS_ENABLED) {
      }
      // Field text is sent exactly as typed, with no format check here, and is bounded only by the
      // maximum lengths set during setup. Afterwards the screen is left by passing null.
      NetworkHandler.INSTANCE.sendToServer(
          new PacketSubmitAusweisData(
              firstName.func_146179_b(),
              lastName.func_146179_b(),
              birthDate.func_146179_b(),
              heightField.func_146179_b(),
              selectedSex,
              idNumber.func_146179_b()));
      Minecraft.func_71410_x().func_147108_a(null);
    } else if (button == cancelBtn) {
      Minecraft.func_71410_x().func_147108_a(null);
    }
  }

  @Override
  protected void func_73869_a(char typedChar, int keyCode) throws IOException {
    // Each field is offered the key in turn, and the first one that reports it handled ends the
    // chain. Only keys that no field takes reach the base screen handling.
    if (this.firstName.func_146201_a(typedChar, keyCode)) return;
    if (this.lastName.func_146201_a(typedChar, keyCode)) return;
    if (this.birthDate.func_146201_a(typedChar, keyCode)) return;
    if (this.heightField.func_146201_a(typedChar, keyCode)) return;
    if (this.idNumber.func_146201_a(typedChar, keyCode)) return;
    super.func_73869_a(typedChar, keyCode);
  }

  @Override
  protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
    // The superclass runs first so button clicks are dispatched. Then every field gets the same
    // click so each can react to whether it was hit.
    super.func_73864_a(mouseX, mouseY, mouseButton);
    this.firstName.func_146192_a(mouseX, mouseY, mouseButton);
    this.lastName.func_146192_a(mouseX, mouseY, mouseButton);
    this.birthDate.func_146192_a(mouseX, mouseY, mouseButton);
    this.heightField.func_146192_a(mouseX, mouseY, mouseButton);
    this.idNumber.func_146192_a(mouseX, mouseY, mouseButton);
  }

  @Override
  public void func_73876_c() {
    this.firstName.func_146178_a();
    this.lastName.func_146178_a();
    this.birthDate.func_146178_a();
    this.heightField.func_146178_a();
    this.idNumber.func_146178_a();
  }

  @Override
  public boolean func_73868_f() {
    return false;
  }
}
