/*
 * Swipe-refresh handler that sets page back to 1 before requesting, so the first reply clears the
 * member list and paging starts over.
 */
package com.alsalio.ktms.activity.contact;

import android.support.v4.widget.SwipeRefreshLayout;

class MemberRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MemberListFragment fragment;

    MemberRefreshListener(MemberListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.requestMembers();
    }
}
