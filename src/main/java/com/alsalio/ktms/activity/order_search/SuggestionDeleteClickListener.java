package com.alsalio.ktms.activity.order_search;

import android.view.View;

/**
 * Each row gets its own listener, bound to that row's item.
 */
class SuggestionDeleteClickListener implements View.OnClickListener {
    final SuggestionData item;
    final OrderSearchSuggestionFragment.SuggestionAdapter owner;

    SuggestionDeleteClickListener(OrderSearchSuggestionFragment.SuggestionAdapter owner, SuggestionData item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Deletion is only reported to the listener; this class does not change the list.
        if (owner.fragment.listener != null) {
            owner.fragment.listener.onSuggestionDelete(item.value);
        }
    }
}
