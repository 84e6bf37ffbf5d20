package de.zaltatia.minewacheroleplaymod.gui.phone.ui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;

/** Simple UI drawing helpers for the phone screens. */
public final class PhoneUi {

  private PhoneUi() {}

  // rounded rect by composing filled rectangles (no texture)
  public static void fillRoundedRect(int x1, int y1, int x2, int y2, int r, int color) {
    // A radius of zero or less draws one plain rectangle. A negative r would otherwise swap the
    // inner edges of the center and side pieces.
    if (r <= 0) {
      Gui.func_73734_a(x1, y1, x2, y2, color);
      return;
    }
    // center
    Gui.func_73734_a(x1 + r, y1, x2 - r, y2, color);
    // sides
    Gui.func_73734_a(x1, y1 + r, x1 + r, y2 - r, color);
    Gui.func_73734_a(x2 - r, y1 + r, x2, y2 - r, color);
    // corners: simple approximation by scanning pixels per radius
    for (int i = 0; i < r; i++) {
      int dy = r - i;
      // Strip width for corner row i, whose distance from the corner's centre row is r - i. For r =
      // 8, row 0 gives dx = 0, and row 7 gives dx = round(sqrt(63)) = 8.
      int dx = (int) Math.round(Math.sqrt(r * r - dy * dy));
      // Each row is mirrored into all four corners. The bottom rows count upward from y2.
      Gui.func_73734_a(x1 + r - dx, y1 + i, x1 + r, y1 + i + 1, color);
      Gui.func_73734_a(x2 - r, y1 + i, x2 - r + dx, y1 + i + 1, color);
      Gui.func_73734_a(x1 + r - dx, y2 - i - 1, x1 + r, y2 - i, color);
      Gui.func_73734_a(x2 - r, y2 - i - 1, x2 - r + dx, y2 - i, color);
    }
  }

  public static void drawButtonRounded(
      Minecraft mc, int x, int y, int w, int h, int bg, int textColor, String label) {
    // The radius is capped at half the height and at 8. A height of 20 gives 8, and a height of 10
    // gives 5.
    int r = Math.min(h / 2, 8);
    fillRoundedRect(x, y, x + w, y + h, r, bg);
    // centered label
    int tx = x + (w - mc.field_71466_p.func_78256_a(label)) / 2;
    int ty = y + (h - mc.field_71466_p.field_78288_b) / 2 + 1;
    mc.field_71466_p.func_78276_b(label, tx, ty, textColor);
  }

  public static void drawToggleCard(
      Minecraft mc, int x, int y, int w, int h, String modeName, boolean on, boolean dark) {
    int bg = dark ? 0xFF1A1C1F : 0xFFFFFFFF;
    int border = dark ? 0xFF2B2E33 : 0xFFE5E7EB;
    int r = 8;
    fillRoundedRect(x, y, x + w, y + h, r, border);
    // The inner fill is inset by one pixel with a radius one smaller, which leaves a one-pixel
    // border ring.
    fillRoundedRect(x + 1, y + 1, x + w - 1, y + h - 1, Math.max(0, r - 1), bg);
    int titleColor = dark ? 0xFFFFFFFF : 0xFF111111;
    int statusColor = on ? 0xFF10B981 : 0xFFE02424;
    String status = on ? "ON" : "OFF";
    mc.field_71466_p.func_78276_b(modeName, x + 10, y + 6, titleColor);
    mc.field_71466_p.func_78276_b(status, x + 10, y + 6 + mc.field_71466_p.field_78288_b + 2, statusColor);
  }

  public static void drawSlider(
      Minecraft mc,
      int x,
      int y,
      int w,
      int h,
      float t01,
      int trackCol,
      int fillCol,
      int knobCol) {
    int r = h / 2;
    fillRoundedRect(x, y, x + w, y + h, r, trackCol);
    // The knob travels over w - h so the h-wide knob stays in the track. t01 = 0 puts it at x, and
    // t01 = 1 puts it at x + w - h. Values outside 0..1 are not clamped.
    int fx = x + Math.round(t01 * (w - h));
    fillRoundedRect(x, y, fx + h, y + h, r, fillCol);
    // The knob is drawn last so it covers the end of the fill strip.
    fillRoundedRect(fx, y, fx + h, y + h, r, knobCol);
  }
}
