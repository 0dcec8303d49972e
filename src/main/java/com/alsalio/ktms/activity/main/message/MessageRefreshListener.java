/*
 * Forwards a pull-to-refresh gesture to the fragment's loadMessages, which restarts the loading
 * state and queries the list again.
 */
package com.alsalio.ktms.activity.main.message;

import android.support.v4.widget.SwipeRefreshLayout;

class MessageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MessageFragment fragment;

    MessageRefreshListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadMessages();
    }
}
