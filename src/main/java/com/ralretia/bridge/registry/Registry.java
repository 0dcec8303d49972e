package com.ralretia.bridge.registry;

import android.text.TextUtils;

import com.ralretia.bridge.listener.IdentifiedCallback;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runtime registry of objects.
 */
public class Registry {
    private static final android.support.v4.util.ArrayMap<String, IdentifiedCallback<?>> callbacks = new android.support.v4.util.ArrayMap<String, IdentifiedCallback<?>>();
    private static final AtomicInteger idCounter = new AtomicInteger(1);

    /**
     * Registers a callback.
     *
     * @param callback The callback to register.
     * @return An id that can be used to unregister or look up the callback.
     */
    public static String register(IdentifiedCallback<?> callback) {
        // The id is the class name plus a shared counter starting at 1: class a.B registered first
        // gives "a.B1". Registering the same object twice gives two ids.
        String id = callback.getClass().getName() + idCounter.getAndIncrement();
        callbacks.put(id, callback);
        return id;
    }

    /**
     * Unregister a callback by id.
     *
     * @param id the id for the callback to unregister.
     */
    public static void unregister(String id) {
        callbacks.remove(id);
    }

    /**
     * Look up a callback by id.
     *
     * @param id the id to look up.
     * @return The given callback or null.
     */
    public static <T extends IdentifiedCallback<?>> T lookup(String id) {
        // A null or empty id returns null without a map lookup. The cast is unchecked, so a wrong
        // T fails at the caller.
        return TextUtils.isEmpty(id) ? null : (T) callbacks.get(id);
    }

}
