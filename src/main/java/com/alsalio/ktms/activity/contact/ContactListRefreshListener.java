/*
 * Restarts the contact list on pull-to-refresh: pageIndex is reset to 1 before requesting, so the
 * load begins from the first page.
 */
package com.alsalio.ktms.activity.contact;

import android.support.v4.widget.SwipeRefreshLayout;

class ContactListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ContactListFragment fragment;

    ContactListRefreshListener(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageIndex = 1;
        fragment.requestContacts();
    }
}
