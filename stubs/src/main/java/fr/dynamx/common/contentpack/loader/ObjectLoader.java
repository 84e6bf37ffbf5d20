// Stand-in for DynamX (another mod, not served here): not the real code, only what the mod calls.
package fr.dynamx.common.contentpack.loader;

import java.util.LinkedHashMap;
import java.util.Map;

/** Infos loaded from content packs, by full name; none are installed here. */
public class ObjectLoader<T> {
    private final Map<String, T> infos = new LinkedHashMap<>();

    public Map<String, T> getInfos() { return infos; }
}
