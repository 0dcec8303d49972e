package com.alsalio.ktms.activity.main.home;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the order search suggestions by the text as it is typed or cleared.
 */
class SearchTextWatcher implements TextWatcher {
    final HomeFragment fragment;

    SearchTextWatcher(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.searchSuggestionFragment.filterSuggestions(s.toString());
    }
}
