// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

/** Measures text as six pixels a character (four for a space); drawing does nothing. */
public class FontRenderer {
    public int field_78288_b = 9;

    public int func_78256_a(String text) {
        if (text == null) return 0;
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7' && i + 1 < text.length()) { i++; continue; }
            width += c == ' ' ? 4 : 6;
        }
        return width;
    }

    public int func_78276_b(String text, int x, int y, int color) { return x + func_78256_a(text); }

    public int func_175063_a(String text, float x, float y, int color) { return (int) x + func_78256_a(text); }

    /** Breaks the text into lines no wider than the width, at spaces where it can. */
    public List<String> func_78271_c(String text, int wrapWidth) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ", -1)) {
                String candidate = line.isEmpty() ? word : line + " " + word;
                if (func_78256_a(candidate) <= wrapWidth || line.isEmpty()) {
                    line = candidate;
                } else {
                    lines.add(line);
                    line = word;
                }
                while (func_78256_a(line) > wrapWidth && line.length() > 1) {
                    int cut = line.length();
                    while (cut > 1 && func_78256_a(line.substring(0, cut)) > wrapWidth) cut--;
                    lines.add(line.substring(0, cut));
                    line = line.substring(cut);
                }
            }
            lines.add(line);
        }
        return lines;
    }
}
