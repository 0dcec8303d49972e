/*
 * Handles a tap on a suggestion row: it hides the keyboard, looks up the tapped entry, and, when
 * the entry has a non-empty value and a listener is set, reports that value as selected and
 * records it in the history.
 */
package com.alsalio.ktms.activity.order_search;

import android.view.View;

import com.alsalio.ktms.widget.recyclerview2.BaseRecyclerAdapter;

class SuggestionItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final OrderSearchSuggestionFragment<?> fragment;

    SuggestionItemClickListener(OrderSearchSuggestionFragment<?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Runs before the checks, so even an ignored tap closes the keyboard.
        fragment.hideKeyboard();
        // The rows show filteredList, which differs from historyList once a keyword filters it.
        SuggestionData selectedItem = fragment.filteredList.get(position);
        // Null entries and null or empty values stop here, so nothing is reported or stored.
        if (selectedItem == null || selectedItem.value == null || selectedItem.value.length() == 0) return;
        if (fragment.listener != null) {
            fragment.listener.onSuggestionSelected(selectedItem.value);
            // History only grows when a listener exists; with no listener the tap changes nothing
            // but the keyboard.
            fragment.addHistory(selectedItem.value);
        }
    }
}
