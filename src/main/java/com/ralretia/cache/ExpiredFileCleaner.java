package com.ralretia.cache;

import android.text.format.DateUtils;

import java.io.File;

/**
 * Started by BaseDiskCache on creation: deletes the files in the cache folder older than the
 * cache's maximum age.
 */
class ExpiredFileCleaner extends Thread {
    private final BaseDiskCache<?, ?> cache;

    ExpiredFileCleaner(BaseDiskCache<?, ?> cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        synchronized (cache) {
            File[] files = cache.directory == null ? null : new File(cache.directory).listFiles();
            if (files == null) return;
            long oldest = System.currentTimeMillis() - cache.maxAgeMinutes * DateUtils.MINUTE_IN_MILLIS;
            for (File file : files) {
                if (file.lastModified() < oldest) file.delete();
            }
        }
    }
}
