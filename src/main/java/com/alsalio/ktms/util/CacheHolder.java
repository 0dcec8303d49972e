/*
 * Lazily creates one SerializableDiskCache named cache/serialize, with a size argument of 1024 *
 * 1024, and hands that same instance to every caller.
 */
package com.alsalio.ktms.util;

import com.alsalio.ktms.KTMSApplication;
import com.ralretia.cache.SerializableDiskCache;

public class CacheHolder {

	private static SerializableDiskCache cache = null;
	/**获取磁盘缓存*/
	public static SerializableDiskCache getCache() {
		// String literals are interned, so every caller locks the same object during the lazy
		// creation.
		synchronized ("cache/serialize") {
			if (cache == null) {
				cache = new SerializableDiskCache(KTMSApplication.instance, "cache/serialize", 1024 * 1024);
			}
		}
		return cache;
	}
}
