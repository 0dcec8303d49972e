/*
 * Listens to the animator that opens contact search. At start it shows the search field and swaps
 * the search fragment into the content area with fades. At end it focuses the field, raises the
 * soft keyboard, hides the search button and title, and clears the busy flag.
 */
package com.alsalio.ktms.activity.contact;

import android.animation.Animator;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alsalio.ktms.R;

class ContactActivityShowSearchListener implements Animator.AnimatorListener {
    final ContactActivity activity;

    ContactActivityShowSearchListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // searchAnimating stays true for the whole transition and is cleared at the end.
        activity.searchAnimating = true;
        // The field is made visible at start so the alpha updater can fade it in.
        activity.searchEdit.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        transaction.replace(R.id.content, activity.searchFragment);
        transaction.commit();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.searchEdit.requestFocus();
        activity.showSoftInputFromWindow(activity.searchEdit);
        activity.searchButton.setVisibility(View.GONE);
        activity.titleView.setVisibility(View.GONE);
        // When dataLoaded is set, the query is emptied and the current contacts are handed to the
        // search fragment once, then the flag is reset. On later openings the previous text stays.
        if (activity.dataLoaded) {
            activity.searchEdit.setText("");
            activity.searchFragment.setContacts(activity.contacts);
            activity.dataLoaded = false;
        }
        activity.searchAnimating = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
