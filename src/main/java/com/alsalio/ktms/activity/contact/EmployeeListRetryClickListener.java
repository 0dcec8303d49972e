/*
 * Calls loadNextPage again at the current pageIndex when the attached view is clicked, retrying
 * without resetting paging.
 */
package com.alsalio.ktms.activity.contact;

import android.view.View;

class EmployeeListRetryClickListener implements View.OnClickListener {

    final EmployeeListFragment fragment;

    EmployeeListRetryClickListener(EmployeeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadNextPage();
    }
}
