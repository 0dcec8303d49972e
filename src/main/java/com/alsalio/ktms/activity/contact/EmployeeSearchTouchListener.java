/*
 * Touch listener that hides the fragment's keyboard on every touch and returns false, so the
 * touched view still receives and handles the event itself.
 */
package com.alsalio.ktms.activity.contact;

import android.view.MotionEvent;
import android.view.View;

class EmployeeSearchTouchListener implements View.OnTouchListener{

    final EmployeeSearchFragment fragment;

    EmployeeSearchTouchListener(EmployeeSearchFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.hideKeyboard();
        return false;
    }
}
