/*
 * Runnable posted by showToastOnUiThread; it shows the stored message as a toast through ToastUtil
 * on the UI thread.
 */
package com.alsalio.ktms.activity;

import com.alsalio.ktms.util.ToastUtil;

class ShowToastTask implements Runnable {

    final KBaseActivity activity;
    final String message;

    ShowToastTask(KBaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtil.show(activity, message);
    }
}
