/*
 * Click handler that opens the member activity's search box only when its member list is
 * non-empty; a null or empty list makes the click do nothing.
 */
package com.alsalio.ktms.activity.contact;

import android.view.View;

class MemberSearchClickListener implements View.OnClickListener {

    final MemberActivity activity;

    MemberSearchClickListener(MemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if(activity.members == null || activity.members.size() == 0){
            return;
        }

        activity.showSearchBox();
    }
}
