package com.alsalio.ktms.activity.order_search;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the order search suggestions by the text as it is typed or cleared.
 */
class SearchTextWatcher implements TextWatcher {
    final OrderSearchActivity activity;

    SearchTextWatcher(OrderSearchActivity activity) {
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
        activity.suggestionFragment.filterSuggestions(s.toString());
    }
}
