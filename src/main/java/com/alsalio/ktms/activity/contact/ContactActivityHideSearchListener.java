/*
 * Listens to the animator that closes contact search and returns to the list. At start it marks
 * the transition busy, dismisses the keyboard, moves focus off the search field, shows the search
 * button and title again, and swaps the list fragment into the content area with fades. At end it
 * removes the search field from layout and clears the busy flag.
 */
package com.alsalio.ktms.activity.contact;

import android.animation.Animator;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alsalio.ktms.R;

class ContactActivityHideSearchListener implements Animator.AnimatorListener {
    final ContactActivity activity;

    ContactActivityHideSearchListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // searchAnimating stays true until the fade-out ends.
        activity.searchAnimating = true;
        activity.hideKeyboard();
        // The back button takes focus before the field clears its own, so focus has somewhere to
        // go.
        activity.backButton.requestFocus();
        activity.searchEdit.clearFocus();
        activity.searchButton.setVisibility(View.VISIBLE);
        activity.titleView.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        transaction.replace(R.id.content, activity.listFragment);
        transaction.commit();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The field is set GONE only at the end, so it stays laid out while its alpha falls.
        activity.searchEdit.setVisibility(View.GONE);
        activity.searchAnimating = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
