/*
 * Opens a screen when a message row is tapped. It looks the item up in the fragment's adapter by
 * position and acts only on HomeMessage entries, so taps on the end row do nothing.
 */
package com.alsalio.ktms.activity.main.message;

import android.content.Intent;
import android.view.View;

import com.alsalio.ktms.activity.message.SystemMessageListActivity;
import com.alsalio.ktms.entity.message.HomeMessage;
import com.alsalio.ktms.widget.recyclerview2.BaseRecyclerAdapter;

class MessageItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {

    final MessageFragment fragment;

    MessageItemClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int pos) {
        Object item = fragment.adapter.getItem(pos);
        if (item instanceof HomeMessage) {
            HomeMessage message = (HomeMessage) item;
            // Only type 1 has a destination, the system message list; every other type is ignored.
            switch (message.type) {
                case 1:
                    fragment.startActivity(new Intent(fragment.getActivity(), SystemMessageListActivity.class));
                    break;
                default:
                    break;
            }
        }
    }
}
