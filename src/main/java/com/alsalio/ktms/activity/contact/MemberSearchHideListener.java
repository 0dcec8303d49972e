/*
 * Animator listener that closes the search: at start it hides the keyboard, moves focus to the
 * back button, shows the search button and title again and fades the list fragment back into the
 * content area; at the end it hides the search field.
 */
package com.alsalio.ktms.activity.contact;

import android.animation.Animator;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alsalio.ktms.R;

class MemberSearchHideListener implements Animator.AnimatorListener{

    final MemberActivity activity;

    MemberSearchHideListener(MemberActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // searchAnimating is true only while this animation runs.
        activity.searchAnimating = true;
        activity.hideKeyboard();
        activity.backButton.requestFocus();
        activity.searchEditText.clearFocus();
        activity.searchButton.setVisibility(View.VISIBLE);
        activity.titleView.setVisibility(View.VISIBLE);
        FragmentTransaction tx = activity.getSupportFragmentManager().beginTransaction();
        tx.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        tx.replace(R.id.content, activity.listFragment);
        tx.commit();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The field stays visible during the animation so its alpha fade can be seen, and is
        // hidden only once the animation ends.
        activity.searchEditText.setVisibility(View.GONE);
        activity.searchAnimating = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
