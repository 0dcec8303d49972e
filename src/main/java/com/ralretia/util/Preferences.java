/*
 * Stores values in one private SharedPreferences file through a lazily made singleton. put writes
 * String, Integer, Boolean, Long and Float values natively and stores anything else as
 * Java-serialized bytes in Base64 text. get picks the matching read by the type of the default it
 * is given, so the default must have the type that was put.
 */
package com.ralretia.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class Preferences {
    private static Preferences instance;
    private static SharedPreferences prefs;

    private Preferences() { }

    public static Preferences getInstance(Context context) {
        // The preferences object comes from the first context given; later calls ignore their
        // context.
        if (instance == null) {
            prefs = context.getSharedPreferences("ktms_shared", Context.MODE_PRIVATE);
            instance = new Preferences();
        }
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public Preferences put(String key, Object object) {
        if (object instanceof String) {
            // commit blocks until the value is written to disk, so each put finishes its write
            // before returning.
            prefs.edit().putString(key, (String) object).commit();
        } else if (object instanceof Integer) {
            prefs.edit().putInt(key, (Integer) object).commit();
        } else if (object instanceof Boolean) {
            prefs.edit().putBoolean(key, (Boolean) object).commit();
        } else if (object instanceof Long) {
            prefs.edit().putLong(key, (Long) object).commit();
        } else if (object instanceof Float) {
            prefs.edit().putFloat(key, (Float) object).commit();
        } else {
            // Any other object, null included, is serialized with ObjectOutputStream; a value that
            // is not Serializable throws NotSerializableException, an IOException, so nothing is
            // stored.
            try {
                ByteArrayOutputStream baOut = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(baOut);
                out.writeObject(object);
                // Flag 0 is Base64.DEFAULT, the same flag get uses to decode.
                String encoded = new String(Base64.encode(baOut.toByteArray(), 0));
                prefs.edit().putString(key, encoded).commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public <T> T get(String key, Object defaultObject) {
        T object = null;
        if (defaultObject instanceof String) {
            object = (T) prefs.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            object = (T) (Integer) prefs.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            object = (T) (Boolean) prefs.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Long) {
            object = (T) (Long) prefs.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            object = (T) (Float) prefs.getFloat(key, (Float) defaultObject);
        } else {
            // For any other default type the default itself is never returned: a missing, empty or
            // unreadable entry gives null.
            String prevStr = prefs.getString(key, null);
            if (!TextUtils.isEmpty(prevStr)) {
                try {
                    byte[] prevBytes = Base64.decode(prevStr, 0);
                    ByteArrayInputStream bi = new ByteArrayInputStream(prevBytes);
                    ObjectInputStream ois = new ObjectInputStream(bi);
                    object = (T) ois.readObject();
                } catch (IOException exp) {
                    exp.printStackTrace();
                } catch (ClassNotFoundException exp) {
                    exp.printStackTrace();
                }
            }
        }
        return object;
    }

    public void remove(String key) {
        // Deletes the key whatever type was stored under it.
        prefs.edit().remove(key).commit();
    }
}
