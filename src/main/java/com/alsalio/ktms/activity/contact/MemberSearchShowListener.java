/*
 * Animator listener that opens the search: at start it shows the search field and fades the search
 * fragment into the content area; at the end it focuses the field, raises the keyboard and hides
 * the search button and title.
 */
package com.alsalio.ktms.activity.contact;

import android.animation.Animator;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alsalio.ktms.R;

class MemberSearchShowListener implements Animator.AnimatorListener{

    final MemberActivity activity;

    MemberSearchShowListener(MemberActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // searchAnimating is true only while this animation runs.
        activity.searchAnimating = true;
        // Made visible before the fade so its alpha change can be seen.
        activity.searchEditText.setVisibility(View.VISIBLE);
        FragmentTransaction tx = activity.getSupportFragmentManager().beginTransaction();
        tx.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        tx.replace(R.id.content, activity.searchFragment);
        tx.commit();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.searchEditText.requestFocus();
        activity.showSoftInputFromWindow(activity.searchEditText);
        activity.searchButton.setVisibility(View.GONE);
        activity.titleView.setVisibility(View.GONE);
        // Only when hasData is set are the text cleared and the activity's members loaded into the
        // search fragment; the flag is then reset, so later openings keep the last query.
        if(activity.hasData){
            activity.searchEditText.setText("");
            activity.searchFragment.showMembers(activity.members);
            activity.hasData = false;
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
