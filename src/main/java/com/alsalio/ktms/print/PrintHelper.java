/*
 * Gives callers one entry point for two jobs. It sends version, ad-availability and
 * verification-code requests through AuthRequestBase at the single gate URL, with results going to
 * the given callback under the task tag. It passes printer-address storage, discovery, renaming
 * and Bluetooth enabling to the shared BluetoothHelper instance. Address methods take type 1, 2 or
 * 3, as BluetoothHelper reads them.
 */
package com.alsalio.ktms.print;

import android.app.Activity;

import com.alsalio.ktms.entity.print.BluePrintLineEntity;
import com.alsalio.ktms.print.bluetooth.BluetoothHelper;
import com.alsalio.ktms.print.bluetooth.BluetoothListener;
import com.alsalio.ktms.network.AuthRequestBase;
import com.alsalio.ktms.network.GateUrlProvider;
import com.alsalio.ktms.network.request.AuthCodeGetRequest;
import com.alsalio.ktms.network.request.AvailableAdRequest;
import com.alsalio.ktms.network.request.VersionRequest;
import com.ralretia.bridge.listener.IdentifiedCallback;

import java.util.List;

public class PrintHelper {

    /**
     * 版本检查
     */
    public void requestVersion(IdentifiedCallback<Object> callback, int taskTag) {
        VersionRequest request = new VersionRequest();
        // Every version check sent from this method carries type 11; callers cannot choose
        // another.
        request.type = 11;
        new AuthRequestBase(callback, GateUrlProvider.getSingleGateUrl()).addRequests(request).start(taskTag);
    }

    /**
     * 可用添加
     */
    public void requestAvailableAdd(IdentifiedCallback callback, int taskTag) {
        AvailableAdRequest request = new AvailableAdRequest();
        new AuthRequestBase(callback, GateUrlProvider.getSingleGateUrl()).addRequests(request).start(taskTag);
    }

    /**
     * 获取已保存且当前可用的打印机地址
     */
    public String getStoredAddressIfAvailable(int type) {
        // Returns null unless Bluetooth is on and the stored address for this type is among the
        // devices listed in the current scan. So a saved printer that was not found gives null.
        String text = null;
        if (BluetoothHelper.getInstance().isBluetoothEnabled()) {
            if (BluetoothHelper.getInstance().hasAddress(type)) {
                text = BluetoothHelper.getInstance().getAddress(type);
            }
        }
        return text;
    }

    /**
     * 存储打印机地址
     */
    public void storeAddress(int type, String content) {
        // A type other than 1, 2 or 3 makes saveAddress throw a RuntimeException.
        BluetoothHelper.getInstance().saveAddress(type, content);
    }

    /**
     * 获取已保存的打印机地址
     */
    public String getStoredAddress(int type) {
        // Unlike getStoredAddressIfAvailable, this returns the cached value whether or not
        // Bluetooth is on or the device was found.
        return BluetoothHelper.getInstance().getAddress(type);
    }

    /**
     * 请求验证码
     */
    public void requestAuthCode(IdentifiedCallback<Object> callback, String phone, int type, int role, int taskTag) {
        new AuthRequestBase(callback, GateUrlProvider.getSingleGateUrl()).addRequests(new AuthCodeGetRequest(phone, type, role)).start(taskTag);
    }

    /**
     * 开始设备发现
     */
    public void startDiscovery() {
        BluetoothHelper.getInstance().startDiscovery();
    }

    /**
     * 停止设备发现
     */
    public void stopDiscovery() {
        BluetoothHelper.getInstance().cancelDiscovery();
    }

    /**
     * 获取已发现的设备
     */
    public List<BluePrintLineEntity> getDevices() {
        return BluetoothHelper.getInstance().getDevices();
    }

    /**
     * 设置发现设备监听器
     */
    public void setDeviceListener(BluetoothListener listener) {
        BluetoothHelper.getInstance().setListener(listener);
    }

    /**
     * 重命名蓝牙
     */
    public boolean renameDevice(String name, String address) {
        return BluetoothHelper.getInstance().renameDevice(name, address);
    }

    /**
     * 开启蓝牙
     */
    public void enableBluetooth(Activity activity) {
        // The enable prompt is shown only while Bluetooth is off, and its result returns to the
        // activity with request code 1.
        if (!BluetoothHelper.getInstance().isBluetoothEnabled()) {
            BluetoothHelper.getInstance().requestEnable(activity);
        }
    }
}
