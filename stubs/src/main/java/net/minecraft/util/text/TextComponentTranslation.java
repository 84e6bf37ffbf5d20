// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.util.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.util.text.translation.I18n;

/** Translates its key through the language files when its text is asked for. */
public class TextComponentTranslation extends TextComponentBase {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    private final String key;
    private final Object[] args;

    public TextComponentTranslation(String key, Object... args) {
        this.key = key;
        this.args = args == null ? new Object[0] : args;
    }

    @Override
    public String func_150261_e() {
        String pattern = I18n.func_74838_a(key);
        Matcher m = ARG.matcher(pattern);
        StringBuffer out = new StringBuffer();
        int next = 0;
        while (m.find()) {
            String replacement;
            if ("%".equals(m.group(2))) {
                replacement = "%";
            } else {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                Object arg = index >= 0 && index < args.length ? args[index] : null;
                replacement = arg instanceof ITextComponent ? ((ITextComponent) arg).func_150260_c() : String.valueOf(arg);
            }
            m.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(out);
        return out.toString();
    }
}
