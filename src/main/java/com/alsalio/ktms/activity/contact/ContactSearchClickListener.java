/*
 * Click handler that opens the contact activity's search bar only when its contact list is
 * non-empty; a null or empty list makes the click do nothing.
 */
package com.alsalio.ktms.activity.contact;

import android.view.View;

class ContactSearchClickListener implements View.OnClickListener {

    final ContactActivity activity;

    ContactSearchClickListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if(activity.contacts == null || activity.contacts.size() == 0){
            return;
        }

        activity.showSearchBar();
    }
}
