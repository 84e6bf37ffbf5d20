package de.zaltatia.minewacheroleplaymod.gui;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.math.BlockPos;

/**
 * Admin screen for a for-sale sign, opened by AdminGUIOpen through the mod's gui handler with the
 * sign's position. It shows the position and closes with its button or Escape.
 */
public class GuiPlayerGUI extends GuiScreen {
	public static final int GUIID = 1;

	public final BlockPos pos;
	private GuiButton closeBtn;

	public GuiPlayerGUI(int x, int y, int z) {
		this.pos = new BlockPos(x, y, z);
	}

	@Override
	public void func_73866_w_() {
		this.closeBtn = new GuiButton(0, this.field_146294_l / 2 - 50, this.field_146295_m / 2 + 10, 100, 20, "Schlie\u00dfen");
		this.field_146292_n.add(this.closeBtn);
	}

	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
		this.func_146276_q_();
		this.func_73732_a(this.field_146289_q, "Schild bei " + pos.func_177958_n() + " " + pos.func_177956_o() + " " + pos.func_177952_p(), this.field_146294_l / 2, this.field_146295_m / 2 - 10, 0xFFFFFF);
		super.func_73863_a(mouseX, mouseY, partialTicks);
	}

	@Override
	protected void func_146284_a(GuiButton button) throws IOException {
		if (button == closeBtn) {
			this.field_146297_k.func_147108_a(null);
		}
	}

	@Override
	public boolean func_73868_f() {
		return false;
	}
}
