package com.ralretia.queue;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * A queue that only keeps keys in insertion order; values are ignored.
 */
public class KeyQueue<Key, Val> implements Queue<Key, Val> {
    /**
     * Synchronized so calls from several threads do not corrupt the list. A key added twice is
     * kept twice.
     */
    private final List<Key> keys = Collections.synchronizedList(new LinkedList<Key>());

    /**
     * Adds new key to the back of queue.
     */
    @Override
    public void add(Key key, Val value) {
        keys.add(key);
    }

    /**
     * No op for this queue. Because order is determined by insertion order only.
     */
    @Override
    public void touch(Key key, Val value) {
        // no-op.
    }

    /**
     * Removes the key from the queue.
     */
    @Override
    public void remove(Key key, Val value) {
        // Removes only the first occurrence of a key that was added more than once.
        keys.remove(key);
    }

    /**
     * Returns the foremost key, don't remove.
     */
    @Override
    public Key peek() {
        // Throws IndexOutOfBoundsException on an empty queue; it never returns null for that case.
        return keys.get(0);
    }
}
