/*
 * Lifecycle listener for the search fade-out. At the start it drops focus and the keyboard and
 * resets the status bar to ui_blue. At the end it hides and clears the search views and, when
 * given a query, opens order search.
 */
package com.alsalio.ktms.activity.main.home;

import android.animation.Animator;
import android.content.Intent;
import android.view.View;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.KBaseActivity;
import com.alsalio.ktms.activity.order_search.OrderSearchActivity;

class SearchHideAnimatorListener implements Animator.AnimatorListener {
    final HomeFragment fragment;
    final String query;

    SearchHideAnimatorListener(HomeFragment fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The scan button becomes visible at alpha 0 so the update listener can fade it back in.
        fragment.scanButton.setAlpha(0);
        fragment.scanButton.setVisibility(View.VISIBLE);
        fragment.leftButton.setClickable(false);
        fragment.searchEditText.clearFocus();
        fragment.leftButton.requestFocus();
        fragment.hideKeyboard();
        ((KBaseActivity) fragment.getActivity()).setStatusBar(fragment.getResources().getColor(R.color.ui_blue), false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Alpha is already 0 here, the state enterSearchMode requires.
        fragment.searchContainer.setVisibility(View.GONE);
        fragment.searchEditText.setVisibility(View.GONE);
        fragment.searchEditText.setText("");
        fragment.scanButton.setClickable(true);
        // The query travels as the "key" extra; a null query from the close button or a blank
        // Enter only closes search.
        if (query != null)
            fragment.startActivity(new Intent(fragment.getActivity(), OrderSearchActivity.class).putExtra("key", query));
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
