/*
 * Click handler that requests members again for the fragment's current page value, leaving page
 * unchanged.
 */
package com.alsalio.ktms.activity.contact;

import android.view.View;

class MemberReloadClickListener implements View.OnClickListener {

    final MemberListFragment fragment;

    MemberReloadClickListener(MemberListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requestMembers();
    }
}
