/*
 * Handles taps on contact search results. It reads the tapped item from the adapter, ignores
 * anything that is not a ContactEntity, and closes the keyboard. Without makeBill it opens the
 * dialer with the contact's phone when one is present. With makeBill it returns the contact under
 * "contact" with RESULT_OK and finishes the host activity.
 */
package com.alsalio.ktms.activity.contact;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alsalio.ktms.entity.contact.ContactEntity;
import com.alsalio.ktms.widget.recyclerview2.BaseRecyclerAdapter;

class ContactSearchItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {

    final ContactSearchFragment fragment;

    ContactSearchItemClickListener(ContactSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Reading from the adapter keeps position aligned with the filtered rows shown.
        Object item = fragment.adapter.getItem(position);
        if (item instanceof ContactEntity) {
            // The keyboard is hidden before either branch runs, even when a missing phone skips
            // dialing.
            fragment.hideKeyboard();
            if (!fragment.makeBill) {
                ContactEntity contact = (ContactEntity) item;
                final String phone = contact.phone;
                if (phone != null && phone.length() > 0) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        fragment.startActivity(intent);
                    } catch (Exception e) {
                        // If no activity handles the dial intent, the error is printed and nothing
                        // else happens.
                        e.printStackTrace();
                    }
                }
            } else {
                Intent data = new Intent();
                data.putExtra("contact", (ContactEntity) item);
                fragment.getActivity().setResult(Activity.RESULT_OK, data);
                fragment.getActivity().finish();
            }
        }
    }
}
