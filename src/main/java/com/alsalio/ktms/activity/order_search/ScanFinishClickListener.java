/*
 * Closes the barcode scan screen when its view is clicked.
 */
package com.alsalio.ktms.activity.order_search;

import android.view.View;

class ScanFinishClickListener implements View.OnClickListener {
    final BarcodeScanActivity activity;

    ScanFinishClickListener(BarcodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
