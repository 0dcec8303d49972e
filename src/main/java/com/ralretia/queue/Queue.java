package com.ralretia.queue;

/**
 * Head order is set by each implementation; touch may or may not affect it.
 */
public interface Queue<Key, Val> {

    /**
     * Returns the key at the head of the queue.
     */
    Key peek();

    /**
     * Adds a new key-value.
     */
    void add(Key key, Val value);

    /**
     * Marks the given key as used.
     */
    void touch(Key key, Val value);

    /**
     * Removes the key from list.
     */
    void remove(Key key, Val value);
}
