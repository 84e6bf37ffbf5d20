// Stand-in for the host (Minecraft 1.12.2 / Forge / LWJGL): not the real code, only what the mod calls.
package net.minecraft.nbt;

import java.util.regex.Pattern;

/** Reads the text form that NBTBase.toString writes. */
public class JsonToNBT {
    private static final Pattern INT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)");
    private static final Pattern BYTE = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)b", Pattern.CASE_INSENSITIVE);
    private static final Pattern SHORT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)s", Pattern.CASE_INSENSITIVE);
    private static final Pattern LONG = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)l", Pattern.CASE_INSENSITIVE);
    private static final Pattern FLOAT = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?f", Pattern.CASE_INSENSITIVE);
    private static final Pattern DOUBLE = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?d?", Pattern.CASE_INSENSITIVE);

    private final String text;
    private int pos;

    private JsonToNBT(String text) { this.text = text; }

    public static NBTTagCompound func_180713_a(String json) throws NBTException {
        JsonToNBT r = new JsonToNBT(json);
        NBTTagCompound tag = r.compound();
        r.skip();
        if (r.pos != json.length()) throw r.error("Trailing data found");
        return tag;
    }

    private NBTException error(String msg) { return new NBTException(msg, text, pos); }

    private void skip() { while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++; }

    private char peek() throws NBTException {
        skip();
        if (pos >= text.length()) throw error("Unexpected end");
        return text.charAt(pos);
    }

    private void expect(char c) throws NBTException {
        if (peek() != c) throw error("Expected '" + c + "'");
        pos++;
    }

    private NBTTagCompound compound() throws NBTException {
        expect('{');
        NBTTagCompound tag = new NBTTagCompound();
        if (peek() == '}') { pos++; return tag; }
        while (true) {
            String key = peek() == '"' ? quoted() : bare();
            // A comma right before the closing brace fails here as a missing key, while the game
            // accepts that trailing comma.
            if (key.isEmpty()) throw error("Expected key");
            expect(':');
            tag.func_74782_a(key, value());
            char c = peek();
            pos++;
            if (c == '}') return tag;
            if (c != ',') throw error("Expected ',' or '}'");
        }
    }

    private NBTBase value() throws NBTException {
        char c = peek();
        if (c == '{') return compound();
        if (c == '[') return list();
        if (c == '"') return new NBTTagString(quoted());
        return primitive(bare());
    }

    private NBTBase list() throws NBTException {
        expect('[');
        // Each element is read as a long with a trailing b or l removed and narrowed without a
        // range check, while the game rejects any element not of the array's own type.
        if (pos + 1 < text.length() && text.charAt(pos + 1) == ';' && "BIL".indexOf(text.charAt(pos)) >= 0) {
            char kind = text.charAt(pos);
            pos += 2;
            java.util.List<Long> values = new java.util.ArrayList<>();
            while (peek() != ']') {
                String v = bare().replaceAll("[bBlL]$", "");
                try { values.add(Long.parseLong(v)); } catch (NumberFormatException e) { throw error("Bad array value"); }
                if (peek() == ',') pos++;
            }
            pos++;
            if (kind == 'B') { byte[] a = new byte[values.size()]; for (int i = 0; i < a.length; i++) a[i] = values.get(i).byteValue(); return new NBTTagArray((byte) 7, a); }
            if (kind == 'I') { int[] a = new int[values.size()]; for (int i = 0; i < a.length; i++) a[i] = values.get(i).intValue(); return new NBTTagArray((byte) 11, a); }
            long[] a = new long[values.size()]; for (int i = 0; i < a.length; i++) a[i] = values.get(i); return new NBTTagArray((byte) 12, a);
        }
        NBTTagList list = new NBTTagList();
        if (peek() == ']') { pos++; return list; }
        while (true) {
            // A comma right before the closing bracket also fails here, unlike the game.
            list.func_74742_a(value());
            char c = peek();
            pos++;
            if (c == ']') return list;
            if (c != ',') throw error("Expected ',' or ']'");
        }
    }

    private String quoted() throws NBTException {
        expect('"');
        StringBuilder b = new StringBuilder();
        while (pos < text.length()) {
            char c = text.charAt(pos++);
            // Any character after a backslash is kept as it is, while the game accepts only an
            // escaped quote or backslash and throws on others.
            if (c == '\\' && pos < text.length()) b.append(text.charAt(pos++));
            else if (c == '"') return b.toString();
            else b.append(c);
        }
        throw error("Unterminated string");
    }

    private String bare() {
        skip();
        int start = pos;
        while (pos < text.length()) {
            char c = text.charAt(pos);
            if (Character.isLetterOrDigit(c) || "._+-".indexOf(c) >= 0) pos++;
            else break;
        }
        return text.substring(start, pos);
    }

    private NBTBase primitive(String s) throws NBTException {
        if (s.isEmpty()) throw error("Expected value");
        try {
            if (BYTE.matcher(s).matches()) return new NBTPrimitive((byte) 1, Byte.parseByte(s.substring(0, s.length() - 1)));
            if (SHORT.matcher(s).matches()) return new NBTPrimitive((byte) 2, Short.parseShort(s.substring(0, s.length() - 1)));
            if (LONG.matcher(s).matches()) return new NBTPrimitive((byte) 4, Long.parseLong(s.substring(0, s.length() - 1)));
            if (INT.matcher(s).matches()) return new NBTPrimitive((byte) 3, Integer.parseInt(s));
            if (FLOAT.matcher(s).matches()) return new NBTPrimitive((byte) 5, Float.parseFloat(s.substring(0, s.length() - 1)));
            if (DOUBLE.matcher(s).matches()) return new NBTTagDouble(Double.parseDouble(s.replaceAll("[dD]$", "")));
        } catch (NumberFormatException ignored) {
            // falls through to a string
        }
        if (s.equalsIgnoreCase("true")) return new NBTPrimitive((byte) 1, (byte) 1);
        if (s.equalsIgnoreCase("false")) return new NBTPrimitive((byte) 1, (byte) 0);
        return new NBTTagString(s);
    }
}
