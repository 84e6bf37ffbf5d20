// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;

public abstract class TextComponentBase implements ITextComponent {
    protected final List<ITextComponent> siblings = new ArrayList<>();
    private Style style;

    public abstract String func_150261_e();

    @Override
    public String func_150260_c() {
        StringBuilder b = new StringBuilder(func_150261_e());
        for (ITextComponent s : siblings) b.append(s.func_150260_c());
        return b.toString();
    }

    @Override
    public String func_150254_d() {
        StringBuilder b = new StringBuilder();
        // Unlike the game, codes and the reset are written even for empty text, and a sibling
        // never inherits this component's style.
        b.append(func_150256_b().formattingCode()).append(func_150261_e()).append(TextFormatting.RESET);
        for (ITextComponent s : siblings) b.append(s.func_150254_d());
        return b.toString();
    }

    @Override
    public Style func_150256_b() {
        if (style == null) style = new Style();
        return style;
    }

    @Override
    public ITextComponent func_150255_a(Style style) { this.style = style; return this; }

    @Override
    public ITextComponent func_150258_a(String text) { return func_150257_a(new TextComponentString(text)); }

    @Override
    public ITextComponent func_150257_a(ITextComponent sibling) { siblings.add(sibling); return this; }

    @Override
    public String toString() { return func_150260_c(); }
}
