package com.alsalio.ktms.activity.order_search;

import android.view.View;

/**
 * Each row gets its own listener, bound to that row's item.
 */
class SuggestionRefineClickListener implements View.OnClickListener {
    final SuggestionData item;
    final OrderSearchSuggestionFragment.SuggestionAdapter owner;

    SuggestionRefineClickListener(OrderSearchSuggestionFragment.SuggestionAdapter owner, SuggestionData item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The tap is only reported to the listener, which fills the search box with the value; this
        // class does not change the list.
        if (owner.fragment.listener != null) {
            owner.fragment.listener.onSuggestionRefine(item.value);
        }
    }
}
