/*
 * Links the suggestion panel to the search box: picking a suggestion fills the box and closes
 * search with it as the query, while refining replaces the text and keeps search open.
 */
package com.alsalio.ktms.activity.main.home;

import com.alsalio.ktms.activity.order_search.SuggestionListener;

class SearchSuggestionListener implements SuggestionListener {
    final HomeFragment fragment;

    SearchSuggestionListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuggestionSelected(String suggestion) {
        fragment.searchEditText.setText(suggestion);
        fragment.exitSearchMode(suggestion);
    }

    @Override
    public void onSuggestionRefine(String suggestion) {
        fragment.searchEditText.setText("");
        fragment.searchEditText.append(suggestion);
    }
}
