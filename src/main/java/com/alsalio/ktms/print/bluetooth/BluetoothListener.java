/*
 * Signals, without details, that the helper's device list or a device's bonded flag has changed.
 */
package com.alsalio.ktms.print.bluetooth;

public interface BluetoothListener {

    void onDevicesChanged();

}
