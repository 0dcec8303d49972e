/*
 * On pull-to-refresh, reloads the system message list from page 1. It clears endMarkerShown so the
 * replaced list can get a fresh end row.
 */
package com.alsalio.ktms.activity.message;

import android.support.v4.widget.SwipeRefreshLayout;

class SystemMessageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final SystemMessageListFragment fragment;

    SystemMessageRefreshListener(SystemMessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.page = 1;
        this.fragment.endMarkerShown = false;
        this.fragment.loadData();
    }
}
