/*
 * Dials a member chosen from search results, passing the member's username to the dialer as the
 * number.
 */
package com.alsalio.ktms.activity.contact;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alsalio.ktms.entity.contact.MemberEntity;
import com.alsalio.ktms.widget.recyclerview2.BaseRecyclerAdapter;

/**
 * Opens the dialer for the tapped row of what the list shows.
 */
class MemberSearchDialListener implements BaseRecyclerAdapter.OnItemClickListener {

    final MemberSearchFragment fragment;

    MemberSearchDialListener(MemberSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Reading from the adapter keeps position aligned with the filtered rows the user sees.
        Object item = fragment.adapter.getItem(position);
        if (item instanceof MemberEntity) {
            // The keyboard closes for any member tap, including one with no username to dial.
            fragment.hideKeyboard();
            MemberEntity member = (MemberEntity) item;
            final String phone = member.username;
            if (phone != null && phone.length() > 0) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    fragment.startActivity(intent);
                } catch (Exception e) {
                    // If no app handles the dial intent, the exception is printed and the tap has
                    // no further effect.
                    e.printStackTrace();
                }
            }
        }
    }
}
