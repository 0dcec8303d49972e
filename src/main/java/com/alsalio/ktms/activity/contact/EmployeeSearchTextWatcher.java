/*
 * Feeds the employee search field to the activity's search fragment, passing the whole current
 * text to filter after each edit.
 */
package com.alsalio.ktms.activity.contact;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the employees by the text as it is typed or cleared.
 */
class EmployeeSearchTextWatcher implements TextWatcher {
    final EmployeeActivity activity;

    EmployeeSearchTextWatcher(EmployeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A cleared field sends an empty string; searchFragment is read without a null check, so
        // it must be set before any text changes.
        activity.searchFragment.filter(s.toString());
    }
}
