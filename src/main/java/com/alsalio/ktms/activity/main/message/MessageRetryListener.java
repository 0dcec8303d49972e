/*
 * Reloads the message list when the fragment's state view is tapped, calling the same loadMessages
 * that refresh uses.
 */
package com.alsalio.ktms.activity.main.message;

import android.view.View;

class MessageRetryListener implements View.OnClickListener {

    final MessageFragment fragment;

    MessageRetryListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadMessages();
    }
}
