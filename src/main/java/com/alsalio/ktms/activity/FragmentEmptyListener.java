/*
 * Click handler for the fragment's empty-data status view; it forwards the tap to onRetryClick,
 * the same hook the error view uses.
 */
package com.alsalio.ktms.activity;

import android.view.View;

class FragmentEmptyListener implements android.view.View.OnClickListener {

    final KBaseFragment fragment;

    FragmentEmptyListener(KBaseFragment kbasefragment) {
        fragment = kbasefragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onRetryClick(view);
    }
}
