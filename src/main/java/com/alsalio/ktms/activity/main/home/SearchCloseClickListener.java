/*
 * Handler for the left action bar button; it fades search out with a null query, so no order
 * search opens.
 */
package com.alsalio.ktms.activity.main.home;

import android.view.View;

class SearchCloseClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    SearchCloseClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        fragment.exitSearchMode(null);
    }
}
