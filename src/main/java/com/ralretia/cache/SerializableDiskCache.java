/*
 * Disk cache of Serializable values keyed by string, writing each value to its own file with Java
 * object serialization and reading it back the same way. Keys name files unchanged unless
 * toFileName is overridden, and sizes count as 0 unless estimateSize is. putInMemory is routed to
 * storeValue, which reports success without keeping the value, so put continues straight to the
 * file write.
 */
package com.ralretia.cache;

import android.content.Context;

import com.ralretia.util.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializableDiskCache extends BaseDiskCache<String, Serializable> {

    @Override
    protected int sizeOf(Serializable value) {
        return estimateSize(value);
    }

    protected int estimateSize(Serializable value) {
        return 0;
    }

    @Override
    protected String keyToName(String key) {
        return toFileName(key);
    }

    protected String toFileName(String key) {
        return key;
    }

    /**
     * Argument order differs from the base constructor, which takes maxSize before subDirectory.
     */
    public SerializableDiskCache(Context context, String subDirectory, int maxSize) {
        // one week, in minutes
        super(context, maxSize, subDirectory, 10080L);
    }

    public synchronized boolean storeValue(String key, Serializable value) {
        return true;
    }

    @Override
    public boolean putInMemory(String key, Serializable value) {
        return storeValue(key, value);
    }

    @Override
    protected Serializable readValue(File file) throws IOException {
        return readSerializable(file);
    }

    protected Serializable readSerializable(File file) throws IOException {
        FileInputStream fileInputStream = null;
        ObjectInputStream objInputStream = null;
        Serializable serializable = null;
        try {
            fileInputStream = new FileInputStream(file);
            objInputStream = new ObjectInputStream(fileInputStream);
            // Any failure, including a corrupt file or an unknown class, is printed and null is
            // returned, which the base treats as a cache miss.
            serializable = (Serializable) objInputStream.readObject();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(objInputStream);
            // Closed on its own too, for when the object stream could not be opened on it.
            IoUtils.closeQuietly(fileInputStream);
        }
        return serializable;
    }

    @Override
    protected void writeValue(File file, Serializable val) throws IOException {
        writeSerializable(file, val);
    }

    protected void writeSerializable(File file, Serializable serializable) throws IOException {
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(serializable);
            // Failures propagate to the caller after the stream is closed; putToDisk catches
            // IOException.
            oos.flush();
        } finally {
            IoUtils.closeQuietly(oos);
        }

    }
}
