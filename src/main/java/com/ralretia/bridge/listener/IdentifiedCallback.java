package com.ralretia.bridge.listener;

/**
 * An identified response listener.
 */
public interface IdentifiedCallback<V> extends ResultListener<V> {
    /**
     * Returns the id under which this listener is looked up in the registry.
     * @return The id.
     */
    String getRegistryId();
}
