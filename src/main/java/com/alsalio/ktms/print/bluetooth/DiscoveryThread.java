/*
 * Runs one scan on a background thread. It empties the helper's collections, makes sure the
 * receiver is registered or lists already bonded devices, and then restarts adapter discovery so
 * DeviceReceiver adds found devices. When Bluetooth is off, nothing is scanned, but the
 * collections are still cleared.
 */
package com.alsalio.ktms.print.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.util.Log;

import com.alsalio.ktms.KTMSApplication;
import com.alsalio.ktms.entity.print.BluePrintLineEntity;
import com.alsalio.ktms.util.BluetoothNameHistory;
import com.ralretia.util.Validators;

import java.util.Set;

class DiscoveryThread extends Thread {

    final BluetoothHelper helper;

    DiscoveryThread(BluetoothHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() { // 在线程中扫描蓝牙设备
        super.run();
        // Clearing first makes hasAddress false for every earlier address until that address is
        // listed again.
        helper.entities.clear();
        helper.entityByAddress.clear();
        helper.deviceByAddress.clear();
        zpSDK.zpSDK.a.a();
        // This call also refreshes the static adapter used below.
        if (helper.isBluetoothEnabled()) {
            // The first run registers the receiver and skips the bonded-device loop; later runs
            // skip registering and list bonded devices instead.
            if (!helper.receiverRegistered) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(BluetoothDevice.ACTION_FOUND);
                filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
                KTMSApplication.instance.registerReceiver(helper.receiver, filter);
                helper.receiverRegistered = true;
            }else {
                Set<BluetoothDevice> set = helper.adapter.getBondedDevices();
                for (BluetoothDevice device : set) {
                    BluePrintLineEntity entity = new BluePrintLineEntity();
                    // Bonded devices start as unconnected here; a later found or bond broadcast
                    // for the same address sets the flag from the bond state.
                    entity.connectType = BluePrintLineEntity.UNCONNECTED;
                    if (!Validators.isEmpty(BluetoothNameHistory.getRenamedValue(device.getAddress())))
                        entity.deviceName = BluetoothNameHistory.getRenamedValue(device.getAddress());
                    else {
                        if (Validators.isEmpty(device.getName()))
                            entity.deviceName = "未命名蓝牙设备";
                        else
                            entity.deviceName = device.getName();
                    }
                    entity.bdAddress = device.getAddress();
                    helper.entities.add(entity);
                    helper.entityByAddress.put(entity.bdAddress, entity);
                    helper.deviceByAddress.put(device.getAddress(), device);
                }
                // The listener is told only when at least one bonded device was added.
                if (set.size() > 0 && helper.listener != null)
                    helper.listener.onDevicesChanged();
            }
            // Any running scan is cancelled first so a new one starts; a false return from
            // startDiscovery is only logged.
            if (helper.adapter.isDiscovering())
                helper.adapter.cancelDiscovery();
            if (!helper.adapter.startDiscovery())
                Log.i("LGC", "开启失败");
        }
    }
}
