/*
 * Opens a tapped system message in WebViewActivity with a fixed title and a URL chosen by the
 * message's systemType. The activity is started from the adapter's owning fragment.
 */
package com.alsalio.ktms.activity.message;

import android.content.Intent;
import android.view.View;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.common.WebViewActivity;
import com.alsalio.ktms.entity.message.SystemMessage;

class MessageClickListener implements View.OnClickListener {
    final SystemMessageListFragment.SystemMessageAdapter adapter;
    final SystemMessage message;

    MessageClickListener(SystemMessageListFragment.SystemMessageAdapter adapter, SystemMessage message){
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
            // Type 0 builds the URL by formatting the notice_url resource with the message id.
            // Every other type passes detailUrl unchanged.
            if (message.systemType == 0) {
                this.adapter.fragment.startActivity(new Intent(this.adapter.fragment.getActivity(), WebViewActivity.class)
                        .putExtra("title", "公告详情")
                        .putExtra("url", String.format(this.adapter.fragment.getString(R.string.notice_url), message.id)));
            } else {
                this.adapter.fragment.startActivity(new Intent(this.adapter.fragment.getActivity(), WebViewActivity.class)
                        .putExtra("title", "公告详情")
                        .putExtra("url", message.detailUrl));
            }
    }
}
