// Stand-in for DynamX (another mod, not served here): not the real code, only what the mod calls.
package fr.dynamx.common.contentpack;

import fr.dynamx.common.contentpack.loader.ObjectLoader;

public class DynamXObjectLoaders {
    public static final ObjectLoader<Object> WHEELED_VEHICLES = new ObjectLoader<>();
}
