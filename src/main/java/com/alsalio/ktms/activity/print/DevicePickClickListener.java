package com.alsalio.ktms.activity.print;

import android.view.View;

import com.alsalio.ktms.entity.print.BluePrintLineEntity;
import com.alsalio.ktms.widget.dialog.RenameDialog;

class DevicePickClickListener implements View.OnClickListener {
    final PrintSettingFragment.DeviceAdapter holder;
    final BluePrintLineEntity line;

    DevicePickClickListener(PrintSettingFragment.DeviceAdapter holder, BluePrintLineEntity line) {
        this.holder = holder;
        this.line = line;
    }

    @Override
    public void onClick(View v) {
        // The dialog is created once and reused; each click binds its callback to this line and
        // fills it with this line's name and address before showing it.
        if (holder.fragment.renameDialog == null)
            holder.fragment.renameDialog = new RenameDialog(holder.fragment.getActivity(), new DeviceSelectedCallback(this));
        holder.fragment.renameDialog.setCallback(new DeviceSelectedCallback(this));
        holder.fragment.renameDialog.setName(line.deviceName,line.bdAddress);
        holder.fragment.renameDialog.show();
    }
}
