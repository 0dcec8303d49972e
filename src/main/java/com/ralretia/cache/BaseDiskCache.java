package com.ralretia.cache;

import android.content.Context;
import android.text.TextUtils;

import com.ralretia.queue.KeyQueue;
import com.ralretia.queue.Queue;
import com.ralretia.util.FileUtils;
import com.ralretia.util.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Size-bounded cache with a memory layer. Entries are evicted from the head of the current queue,
 * and a disk layer sits under it, one file per key.
 */
public abstract class BaseDiskCache<Key, Val> {
    // Takes precedence over memoryStore when set
    private Queue<Key, Val> secondaryStore;
    long maxAgeMinutes;
    private int maxSize;

    private AtomicInteger currentSize = new AtomicInteger(0);
    private Queue<Key, Val> memoryStore = new KeyQueue<Key, Val>();

    protected String directory;
    private Map<Key, Val> entries;

    public BaseDiskCache(Context context, int maxSize, String subDirectory, long maxAgeMinutes) {
        this.maxSize = maxSize;
        this.maxAgeMinutes = maxAgeMinutes;
        // Started last so the thread launched with this finds maxSize, entries and directory
        // already assigned.
        this.entries = new android.support.v4.util.ArrayMap<Key, Val>();
        this.directory = resolveDirectory(context, subDirectory);
        deleteExpiredFiles();
    }

    /**
     * Returns null when there is no root or the folder cannot be created, and every disk operation
     * is then skipped.
     */
    private String resolveDirectory(Context context, String subDirectory) {
        String dir = null;
        File root = FileUtils.getRootDir(context);
        if (root != null) {
            File f = new File(root, subDirectory);
            if (f.exists()) {
                dir = f.getAbsolutePath();
            } else {
                if (f.mkdirs()) {
                    dir = f.getAbsolutePath();
                }
            }
        }
        return dir;
    }

    /**
     * Computes the size of a value, used to track the accumulated size of the cache.
     *
     * @param value the object to check
     * @return the size of the object to compute the accumulated size
     */
    protected abstract int sizeOf(Val value);

    /**
     * Retrieves an item from the cache using the key.
     *
     * @param key The key of the item to retrieve.
     * @return The retrieved object, or null
     */
    public synchronized Val get(Key key) {
        // A disk hit is copied into memory so the next get for the key is served from memory.
        Val val = getFromMemory(key);
        if (null == val) {
            val = loadFromDisk(key);
            if (val != null) {
                putInMemory(key, val);
            }
        }
        return val;
    }

    public synchronized Val getFromMemory(Key key) {
        Val val = entries.get(key);
        if (val != null) {
            currentStore().touch(key, val);
        }
        return val;
    }

    /**
     * Returns null without a directory. Recreates the folder if it was deleted after construction.
     */
    private synchronized File fileFor(Key key) {
        File file = null;
        if (!TextUtils.isEmpty(directory)) {
            File dir = new File(directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir, keyToName(key));
        }
        return file;
    }

    /**
     * Converts a key to the name of the file that stores its value.
     *
     * @param key that holds the information to convert to name
     * @return String name of the filename
     */
    protected abstract String keyToName(Key key);

    /**
     * An IOException is printed and the key reads as absent, returning null.
     */
    public synchronized Val loadFromDisk(Key key) {
        Val value = null;
        if (!TextUtils.isEmpty(directory)) {
            File file = fileFor(key);
            if (file.exists()) {
                try {
                    value = readValue(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * Reads a cached value from the given file.
     */
    protected abstract Val readValue(File file) throws IOException;

    /**
     * Writes the given value to the given file.
     */
    protected abstract void writeValue(File file, Val val) throws IOException;

    /**
     * Disk is written only when memory accepted the value, so a value too large for memory is
     * never stored on disk.
     */
    public synchronized boolean putWithBytes(Key key, Val val, byte[] data, int offset, int length) {
        boolean ret = putInMemory(key, val);
        if (ret) {
            putToDisk(key, val, data, offset, length);
        }
        return ret;
    }

    /**
     * Adds the value to the cache with the given key
     *
     * @param key   A key that will be used to reference this value.
     * @param value A value to be cached.
     * @return A boolean that says whether or not the item was cached successfully.
     */
    public synchronized boolean put(Key key, Val value) {
        // Removing first deletes any old file, because putToDisk keeps an existing file unchanged.
        remove(key);
        return putWithBytes(key, value, null, 0, 0);
    }

    public synchronized boolean putInMemory(Key key, Val value) {
        boolean ret = false;

        // A value already held for the key is dropped first, so its size is not counted twice.
        Val old = removeFromMemory(key);
        if (old != null) {
            currentSize.addAndGet(-sizeOf(old));
        }

        int valSize = sizeOf(value);

        int availableSize = currentSize.get();

        // A value whose size is equal to or larger than maxSize is rejected. Otherwise head
        // entries are evicted until it fits, e.g. maxSize 100, used 80, new 30 evicts until used
        // is 70 or less.
        if (valSize < maxSize) {

            while (availableSize + valSize > maxSize) {
                // Remove the first entry to preserve space
                Key firstKey = currentStore().peek();
                if (firstKey != null) {
                    Val firstVal = removeFromMemory(firstKey);
                    availableSize = currentSize.addAndGet(-sizeOf(firstVal));
                }
            }

            currentSize.addAndGet(valSize);
            ret = true;
            entries.put(key, value);
            currentStore().add(key, value);
        }
        return ret;
    }

    /**
     * The queue is updated only when the key was in entries.
     */
    public synchronized Val removeFromMemory(Key key) {
        Val val = entries.remove(key);
        if (val != null) {
            currentStore().remove(key, val);
        }
        return val;
    }

    /**
     * Removes an item from the cache.
     *
     * @param key The key of the item to remove.
     */
    public synchronized Val remove(Key key) {
        // From disk
        if (!TextUtils.isEmpty(directory)) {
            File file = fileFor(key);
            if (file != null && file.exists()) {
                file.delete();
            }
        }
        return removeFromMemory(key);
    }

    private Queue<Key, Val> currentStore() {
        return secondaryStore == null ? memoryStore : secondaryStore;
    }

    /**
     * Does nothing for null or empty data or when there is too little free space. Write errors are
     * printed, not thrown.
     */
    protected void writeFile(File file, byte[] data, int offset, int length) {
        if (data == null || data.length == 0) {
            return;
        }
        if (!FileUtils.hasEnoughSpace(file, length)) {
            return;
        }
        FileOutputStream fos = null;
        BufferedOutputStream buffOutput = null;
        try {
            fos = new FileOutputStream(file);
            buffOutput = new BufferedOutputStream(fos);
            buffOutput.write(data, offset, length);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(buffOutput);
        }
    }

    public synchronized boolean putToDisk(Key key, Val val, byte[] data, int offset, int length) {
        boolean ret = false;
        File file = fileFor(key);
        if (file == null) {
            return false;
        }
        // An existing file counts as success and is not rewritten.
        if (file.exists()) {
            ret = true;
        } else {
            try {
                if (file.createNewFile()) {
                    // Raw bytes take precedence. Without them the value is serialized by
                    // writeValue.
                    if (null != data && data.length > 0) {
                        writeFile(file, data, offset, length);
                    } else {
                        writeValue(file, val);
                    }
                    ret = true;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public synchronized void deleteExpiredFiles() {
        new ExpiredFileCleaner(this).start();
    }
}
