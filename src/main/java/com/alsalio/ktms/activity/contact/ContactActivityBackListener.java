/*
 * Treats a click on the attached view as a back press on the contact activity, so both paths share
 * one handling.
 */
package com.alsalio.ktms.activity.contact;

import android.view.View;

class ContactActivityBackListener implements View.OnClickListener {

    final ContactActivity activity;

    ContactActivityBackListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
