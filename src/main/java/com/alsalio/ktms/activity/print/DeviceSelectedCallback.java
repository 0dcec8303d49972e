package com.alsalio.ktms.activity.print;

import android.util.Log;

import com.alsalio.ktms.net.ApiRegistry;
import com.alsalio.ktms.widget.dialog.RenameDialog;

class DeviceSelectedCallback implements RenameDialog.RenameCallback {
    final DevicePickClickListener clickListener;

    DeviceSelectedCallback(DevicePickClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onRename(String name, String address) {
        // Logs what renameDevice returns, then sets the new name on the line and calls the
        // adapter's notifyDataSetChanged().
        Log.i("PrintSetting","result="+ApiRegistry.getInstance().getPrintHelper().renameDevice(name, address));
        clickListener.line.deviceName = name;
        clickListener.holder.fragment.adapter.notifyDataSetChanged();
    }
}
