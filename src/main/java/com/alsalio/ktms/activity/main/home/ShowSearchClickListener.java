/*
 * Handler for a tap on the action bar tips; it starts the search fade-in, which HomeFragment
 * ignores unless search is fully hidden.
 */
package com.alsalio.ktms.activity.main.home;

import android.view.View;

class ShowSearchClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    ShowSearchClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.enterSearchMode();
    }
}
