/*
 * Click handler for the activity's error status view; it forwards the tap to the activity's
 * onClickRetry hook.
 */
package com.alsalio.ktms.activity;

import android.view.View;

class RetryClickListener implements android.view.View.OnClickListener {

    final KBaseActivity activity;

    RetryClickListener(KBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onClickRetry(view);
    }
}
