/*
 * Lifecycle listener for the search fade-in. At the start it shows the panel and box from alpha 0
 * and sets up the status bar. At the end it swaps which buttons are clickable and focuses the box
 * with the keyboard up.
 */
package com.alsalio.ktms.activity.main.home;

import android.animation.Animator;
import android.view.View;

import com.alsalio.ktms.activity.KBaseActivity;

class ShowSearchAnimatorListener implements Animator.AnimatorListener {
    final HomeFragment fragment;

    ShowSearchAnimatorListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Alpha is set to 0 before the views become visible, so they do not appear at full opacity
        // before the first frame.
        fragment.searchContainer.setAlpha(0);
        fragment.searchContainer.setVisibility(View.VISIBLE);
        fragment.searchEditText.setAlpha(0);
        fragment.searchEditText.setVisibility(View.VISIBLE);
        ((KBaseActivity) fragment.getActivity()).setupStatusBar();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The button swap waits for the fade to finish, so the left button cannot close search
        // while it is still appearing.
        fragment.leftButton.setClickable(true);
        fragment.scanButton.setClickable(false);
        fragment.scanButton.setVisibility(View.GONE);
        fragment.searchEditText.requestFocus();
        fragment.showSoftInputFromWindow(fragment.searchEditText);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
