/*
 * When the error view is tapped, restarts the system message list from page 1. It clears the
 * end-marker flag first so the end row can appear again.
 */
package com.alsalio.ktms.activity.message;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final SystemMessageListFragment fragment;

    RetryClickListener(SystemMessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.endMarkerShown = false;
        this.fragment.page = 1;
        this.fragment.loadData();
    }
}
