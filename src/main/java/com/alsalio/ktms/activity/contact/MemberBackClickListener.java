/*
 * Click handler that forwards the click to the activity's onBackPressed, so the view acts like the
 * system back key.
 */
package com.alsalio.ktms.activity.contact;

import android.view.View;

class MemberBackClickListener implements View.OnClickListener {

    final MemberActivity activity;

    MemberBackClickListener(MemberActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
