package com.alsalio.ktms.activity.print;

import android.view.View;

import com.alsalio.ktms.entity.print.BluePrintLineEntity;

class ConnectClickListener implements View.OnClickListener {
    final PrintSettingFragment.DeviceAdapter holder;
    final BluePrintLineEntity line;

    ConnectClickListener(PrintSettingFragment.DeviceAdapter holder, BluePrintLineEntity line) {
        this.holder = holder;
        this.line = line;
    }

    @Override
    public void onClick(View v) {
        // Shows a connecting toast, then calls start(1) on a new check task whose callback is
        // the fragment.
        holder.fragment.showProgressDialog("正在连接中....");
        new ConnectCheckTask(this,holder.fragment).start(1);
    }
}
