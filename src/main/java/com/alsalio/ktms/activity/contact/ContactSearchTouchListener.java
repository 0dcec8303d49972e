/*
 * Closes the keyboard on any touch of the attached view. It returns false so the touch is not
 * consumed and the view still scrolls or clicks.
 */
package com.alsalio.ktms.activity.contact;

import android.view.MotionEvent;
import android.view.View;

class ContactSearchTouchListener implements View.OnTouchListener {

    final ContactSearchFragment fragment;

    ContactSearchTouchListener(ContactSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.hideKeyboard();
        return false;
    }
}
