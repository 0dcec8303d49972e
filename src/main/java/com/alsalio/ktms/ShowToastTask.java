/*
 * Carries one message to the UI thread: KTMSApplication.showToast posts it with runOnUiThread, and
 * run shows it as a long toast on the stored activity.
 */
package com.alsalio.ktms;

import android.app.Activity;
import android.widget.Toast;

class ShowToastTask implements Runnable {

    private final KTMSApplication application;

    private final Activity activity;

    private final String message;

    ShowToastTask(KTMSApplication application, Activity activity, String message){
        this.application = application;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity,message,Toast.LENGTH_LONG).show();
    }
}
