/*
 * Click handler for field-setting switch rows. It parses the row index from the view tag, looks up
 * that row's BillConfig and requests the opposite state: "0" when open and "1" when closed.
 */
package com.alsalio.ktms.activity.setting;

import android.view.View;

import com.alsalio.ktms.config.BillConfig;

class FieldSettingClickListener implements View.OnClickListener {
    final BillSettingActivity.FieldSetting presenter;

    FieldSettingClickListener(BillSettingActivity.FieldSetting presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        int vid = Integer.parseInt(view.getTag().toString());
        BillConfig config = presenter.configs[vid];
        presenter.activity.requestUpdate(vid, config.mKey, config.isOpen() ? "0" : "1");
    }
}
