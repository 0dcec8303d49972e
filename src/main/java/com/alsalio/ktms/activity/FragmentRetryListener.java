/*
 * Click handler for the fragment's error status view; it forwards the tap to onRetryClick so that
 * subclasses can reload.
 */
package com.alsalio.ktms.activity;

import android.view.View;

class FragmentRetryListener implements android.view.View.OnClickListener {

    final KBaseFragment fragment;

    FragmentRetryListener(KBaseFragment kbasefragment) {
        fragment = kbasefragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onRetryClick(view);
    }
}
