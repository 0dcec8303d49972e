/*
 * Click handler for value-setting rows that reads the row index from the view tag. Row 0 is a
 * switch and is saved as its opposite state at once. Any other row opens a picker of the config's
 * type names with its current value preselected.
 */
package com.alsalio.ktms.activity.setting;

import android.view.View;
import android.widget.TextView;

import com.alsalio.ktms.R;
import com.alsalio.ktms.config.BillConfig;

class ValSettingClickListener implements View.OnClickListener {
    final BillSettingActivity.ValSetting presenter;
    ValSettingClickListener(BillSettingActivity.ValSetting presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        int vid = Integer.parseInt(view.getTag().toString());
        BillConfig config = presenter.configs[vid];
        if (vid < 1) {
            presenter.activity.requestUpdate(vid, config.mKey, config.isOpen() ? "0" : "1");
        } else {
            TextView targetView = (TextView) presenter.findChildView(presenter.viewIds[vid], R.id.bill_setting_val);
            presenter.activity.showPicker(vid, targetView, config.mKey,
                    config.mValIdx, config.getTypeNames());
        }
    }
}
