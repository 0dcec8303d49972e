/*
 * Keeps BluetoothHelper's device collections in step with three system broadcasts. A found device
 * or a bond change adds an entry for a new address or refreshes the bonded flag of a known one. A
 * dropped link removes the entry from the list and the entity map. After each such change to the
 * collections, the listener, if set, gets onDevicesChanged.
 */
package com.alsalio.ktms.print.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alsalio.ktms.KTMSApplication;
import com.alsalio.ktms.entity.print.BluePrintLineEntity;
import com.alsalio.ktms.util.BluetoothNameHistory;
import com.ralretia.util.Validators;

class DeviceReceiver extends BroadcastReceiver {

    final BluetoothHelper helper;

    DeviceReceiver(BluetoothHelper helper) {
        this.helper = helper;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Read before branching and may be null; it serves only as the third name fallback in
        // fillDeviceName.
        String extraName = intent.getStringExtra(BluetoothDevice.EXTRA_NAME);
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // A known address only has its connectType refreshed; the name set when it was first
            // listed is kept, and no second entry is added.
            if (helper.entityByAddress.keySet().contains(device.getAddress())) {
                BluePrintLineEntity entity = helper.entityByAddress.get(device.getAddress());
                entity.connectType = device.getBondState() == BluetoothDevice.BOND_BONDED ? BluePrintLineEntity.CONNECTED : BluePrintLineEntity.UNCONNECTED;
            } else {
                BluePrintLineEntity entity = new BluePrintLineEntity();
                fillDeviceName(extraName, device, entity);
                entity.bdAddress = device.getAddress();
                entity.connectType = device.getBondState() == BluetoothDevice.BOND_BONDED ? BluePrintLineEntity.CONNECTED : BluePrintLineEntity.UNCONNECTED; // 配对
                // The list and both maps each gain the new address, so later lookups by address
                // find both the entry and the platform device.
                helper.entities.add(entity);
                helper.deviceByAddress.put(device.getAddress(), device);
                helper.entityByAddress.put(entity.bdAddress, entity);
            }
            if (helper.listener != null)
                helper.listener.onDevicesChanged();

        } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (helper.entityByAddress.keySet().contains(device.getAddress())) {
                BluePrintLineEntity entity = helper.entityByAddress.get(device.getAddress());
                entity.connectType = device.getBondState() == BluetoothDevice.BOND_BONDED ? BluePrintLineEntity.CONNECTED : BluePrintLineEntity.UNCONNECTED;
            } else {
                // Unlike the found branch, a new entry made here keeps the entity's default
                // connectType.
                BluePrintLineEntity entity = new BluePrintLineEntity();
                fillDeviceName(extraName, device, entity);
                entity.bdAddress = device.getAddress();
                helper.entities.add(entity);
                helper.entityByAddress.put(entity.bdAddress, entity);
                helper.deviceByAddress.put(device.getAddress(), device);
            }
            if (helper.listener != null)
                helper.listener.onDevicesChanged();
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            String address = device.getAddress();
            if (helper.entityByAddress.keySet().contains(address)) {
                // A disconnected device leaves the list and the entity map but stays in the device
                // map. hasAddress then fails for it until it is found again.
                BluePrintLineEntity entity = helper.entityByAddress.get(device.getAddress());
                helper.entities.remove(entity);
                helper.entityByAddress.remove(device.getAddress());
                if (helper.listener != null)
                    helper.listener.onDevicesChanged();
                helper.deviceByAddress.put(device.getAddress(), device);
            }
            // The toast is shown for every disconnect broadcast, including devices that were never
            // listed; an empty device name falls back to the address.
            String name = device.getName();
            String displayName = Validators.isEmpty(device.getName()) ? device.getAddress() : name;
            KTMSApplication.instance.showToast("该蓝牙" + displayName + "已断开");
            zpSDK.zpSDK.a.b(address);
        }
    }

    /**
     * Takes the first non-empty value among the name saved by renameDevice for this address, the
     * device's own name, the broadcast's name and a fixed placeholder. For example, a device with
     * no saved rename and an empty getName but a set EXTRA_NAME gets the broadcast's name.
     */
    private void fillDeviceName(String extraName, BluetoothDevice device, BluePrintLineEntity entity) {
        if (!Validators.isEmpty(BluetoothNameHistory.getRenamedValue(device.getAddress())))
            entity.deviceName = BluetoothNameHistory.getRenamedValue(device.getAddress());
        else {
            if (!Validators.isEmpty(device.getName()))
                entity.deviceName = device.getName();
            else {
                if (!Validators.isEmpty(extraName))
                    entity.deviceName = extraName;
                else
                    entity.deviceName = "未命名蓝牙设备";
            }
        }
    }
}
