/*
 * Click handler that sends every tap on its view to the search activity's back-press handling, as
 * the system back key would.
 */
package com.alsalio.ktms.activity.order_search;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final OrderSearchActivity activity;

    BackClickListener(OrderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
