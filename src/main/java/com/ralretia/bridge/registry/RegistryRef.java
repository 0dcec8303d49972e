/*
 * Holds a callback's registry id instead of the callback; resolve looks it up anew on each call
 * and gives null once it is unregistered.
 */
package com.ralretia.bridge.registry;

import com.ralretia.bridge.listener.IdentifiedCallback;

public class RegistryRef {
    private String key;
    public RegistryRef(IdentifiedCallback<?> callback) {
        if (callback != null) this.key = callback.getRegistryId();
    }

    public final <T extends IdentifiedCallback<?>> T resolve() {
        return Registry.lookup(key);
    }
}
