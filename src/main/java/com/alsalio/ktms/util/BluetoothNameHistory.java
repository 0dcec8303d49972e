/*
 * Keeps a list of Bluetooth address-to-name pairs in the shared disk cache under one fixed key, so
 * a renamed device can be looked up by its address. Each save reads the list, edits it and writes
 * the whole list back.
 */
package com.alsalio.ktms.util;

import com.alsalio.ktms.entity.KeyValueMap;
import com.ralretia.util.Validators;

import java.io.Serializable;
import java.util.ArrayList;

public class BluetoothNameHistory {

	public static ArrayList<KeyValueMap> getHistory() {
		// The list returned is new, but its entries are the objects the cache returned. An empty
		// list means nothing is cached.
		ArrayList<KeyValueMap> ret = new ArrayList<KeyValueMap>();
		Object obj = CacheHolder.getCache().get(
				"bluetootrenamehistory");
		if (obj != null) {
			ArrayList<KeyValueMap> his = (ArrayList<KeyValueMap>) obj;
			for (int i = 0; i < his.size(); i++) {
				ret.add(his.get(i));
			}
		}
		return ret;
	}

	public static String getRenamedValue(String addr) {

		String name = null;
		ArrayList<KeyValueMap> histories = BluetoothNameHistory.getHistory();
		for (KeyValueMap kv : histories) {
			// addr must not be null. Returns null when no entry matches.
			if (addr.equals(kv.key)) {
				name = kv.value;
				break;
			}
		}
		return name;
	}

	public static void saveRename(String newName, String addr) {

		if (Validators.isEmpty(newName) || Validators.isEmpty(addr)) {
			return;
		}

		ArrayList<KeyValueMap> histories = BluetoothNameHistory.getHistory();
		boolean find = false;
		for (KeyValueMap kv : histories) {
			// An existing address has its name replaced in place; an unknown address is appended
			// as a new pair.
			if (kv.key.equals(addr)) {
				kv.value = newName;
				find = true;
				break;
			}
		}

		if (!find) {
			KeyValueMap kv = new KeyValueMap();
			kv.key = addr;
			kv.value = newName;
			histories.add(kv);
		}

		// Writes the whole list back, including the edited entry.
		CacheHolder.getCache().put("bluetootrenamehistory",
				(Serializable) histories);

	}
}
