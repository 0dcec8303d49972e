/*
 * Closes the keyboard on any touch of the attached view. It returns false so the touch is not
 * consumed and scrolling or clicks still work.
 */
package com.alsalio.ktms.activity.contact;

import android.view.MotionEvent;
import android.view.View;

class MemberSearchTouchListener implements View.OnTouchListener {

    final MemberSearchFragment fragment;

    MemberSearchTouchListener(MemberSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.hideKeyboard();
        return false;
    }
}
