/*
 * Feeds the member search field to the activity's search fragment, passing the whole current text
 * to search after each edit.
 */
package com.alsalio.ktms.activity.contact;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the members for the text as it is typed or cleared.
 */
class MemberSearchTextWatcher implements TextWatcher {
    final MemberActivity activity;

    MemberSearchTextWatcher(MemberActivity activity) {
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
        activity.searchFragment.search(s.toString());
    }
}
