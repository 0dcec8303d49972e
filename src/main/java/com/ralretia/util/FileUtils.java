package com.ralretia.util;

import android.content.Context;

import java.io.File;

public class FileUtils {
    /**
     * The app's external cache folder, or its internal cache folder when no external storage is
     * mounted.
     */
    public static File getRootDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /**
     * True when the volume holding the file has at least the given number of bytes free.
     */
    public static boolean hasEnoughSpace(File file, int bytes) {
        return file.getAbsoluteFile().getParentFile().getUsableSpace() >= bytes;
    }
}
