/*
 * Closes the scan screen from its alert dialog, dismissing the dialog first and then finishing the
 * activity that owns it.
 */
package com.alsalio.ktms.activity.order_search;

import android.view.View;

class ScanStopClickListener implements View.OnClickListener {
    final BarcodeScanActivity activity;

    ScanStopClickListener(BarcodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.alertDialog.dismiss();
        activity.finish();
    }
}
