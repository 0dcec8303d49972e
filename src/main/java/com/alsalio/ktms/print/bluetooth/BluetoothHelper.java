/*
 * Holds the Bluetooth printer state for the whole process in one instance. That state is the list
 * of found devices, maps from address to list entry and to platform device, the receiver that
 * fills them, and the listener told of changes. DiscoveryThread clears and refills this state and
 * starts a scan, DeviceReceiver updates it from system broadcasts, and PrintHelper reads it.
 * Printer addresses live in CacheHolder under a receipt key and a label key, chosen by type.
 */
package com.alsalio.ktms.print.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;

import com.alsalio.ktms.entity.print.BluePrintLineEntity;
import com.alsalio.ktms.util.BluetoothNameHistory;
import com.alsalio.ktms.util.CacheHolder;
import com.ralretia.util.Validators;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BluetoothHelper {
    /**
     * DiscoveryThread sets this to true after it first registers the receiver, so later scans do
     * not register again.
     */
    boolean receiverRegistered;
    // Synchronized, as the scan thread and the main thread's receiver both change them.
    List<BluePrintLineEntity> entities = Collections.synchronizedList(new ArrayList());
    Map<String, BluePrintLineEntity> entityByAddress = Collections.synchronizedMap(new HashMap<String, BluePrintLineEntity>());
    Map<String, BluetoothDevice> deviceByAddress = Collections.synchronizedMap(new HashMap<String, BluetoothDevice>());
    BroadcastReceiver receiver = new DeviceReceiver(this);
    BluetoothListener listener;
    /**
     * Static and reassigned by every isBluetoothEnabled call; cancelDiscovery and DiscoveryThread
     * use whatever it last held, so it is null until isBluetoothEnabled has run.
     */
    static BluetoothAdapter adapter;

    private static final BluetoothHelper INSTANCE = new BluetoothHelper();

    private BluetoothHelper() {
    }

    public static BluetoothHelper getInstance() {
        return INSTANCE;
    }

    public boolean isBluetoothEnabled() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        // The default adapter is null on hardware without Bluetooth, which gives false here.
        return adapter != null && adapter.isEnabled();
    }

    public void cancelDiscovery() {
        // Does nothing if the adapter was never fetched or no scan is running.
        if (adapter != null && adapter.isDiscovering())
            adapter.cancelDiscovery();
    }

    public void startDiscovery() {
        // Each call starts a new thread; found devices then arrive through the receiver, not
        // through this method.
        new DiscoveryThread(this).start();
    }

    public void saveAddress(int type, String content) {
        // Type 1 writes the receipt key, type 2 the label key, and type 3 writes the same address
        // to both.
        if (type == 1) {
            CacheHolder.getCache().put("bluetoothreceipt", content);
        } else if (type == 2) {
            CacheHolder.getCache().put("bluetoothlabel", content);
        } else if (type == 3) {
            CacheHolder.getCache().put("bluetoothlabel", content);
            CacheHolder.getCache().put("bluetoothreceipt", content);
        } else {
            throw new RuntimeException("类型不对");
        }
    }

    public String getAddress(int type) {
        if (type == 1) {
            return (String) CacheHolder.getCache().get("bluetoothreceipt");
        } else if (type == 2) {
            return (String) CacheHolder.getCache().get("bluetoothlabel");
        } else if (type == 3) {
            // Type 3 reads only the receipt key, which matches what saveAddress(3) writes.
            return (String) CacheHolder.getCache().get("bluetoothreceipt");
        } else
            return null;
    }

    public boolean hasAddress(int type) {
        // True only when an address is stored for the type and that address is a key in
        // entityByAddress, meaning it was listed in the current scan and not removed on
        // disconnect.
        return !Validators.isEmpty(getAddress(type)) && entityByAddress.keySet().contains(getAddress(type));
    }

    public List<BluePrintLineEntity> getDevices() {
        // Returns the synchronized list itself, so callers see later changes and should hold its
        // lock while iterating.
        return entities;
    }

    public void setListener(BluetoothListener listener) {
        this.listener = listener;
    }

    public boolean renameDevice(String deviceName, String address) {
        // Returns false when the address is not in deviceByAddress or the reflective call throws.
        // The list entry's name is already changed before the reflective call.
        if (deviceByAddress.keySet().contains(address)) {
            BluetoothDevice device = deviceByAddress.get(address);
            BluePrintLineEntity entity = entityByAddress.get(address);
            if (entity != null) {
                entity.deviceName = deviceName;
                entityByAddress.put(address, entity);
            }
            try {
                // setAlias is hidden API, so call it by reflection
                Method method = device.getClass().getMethod("setAlias", String.class);
                if (method != null) {
                    method.invoke(device, deviceName);
                }
                // Saved names take precedence over device names when later scans fill entry names.
                BluetoothNameHistory.saveRename(deviceName, address);
                return true;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void requestEnable(Activity activity) {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(enableBtIntent, 1);
    }

}
