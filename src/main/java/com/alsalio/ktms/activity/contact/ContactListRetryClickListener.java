/*
 * Repeats the contact request at the fragment's current pageIndex when the attached view is
 * clicked, without resetting paging.
 */
package com.alsalio.ktms.activity.contact;

import android.view.View;

class ContactListRetryClickListener implements View.OnClickListener {

    final ContactListFragment fragment;

    ContactListRetryClickListener(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requestContacts();
    }
}
