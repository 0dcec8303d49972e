/*
 * Connects suggestion rows to the search screen. Selecting a row fills the search box, closes the
 * overlay and searches the keyword; refining only replaces the box text, so the user can edit it
 * further.
 */
package com.alsalio.ktms.activity.order_search;

class SuggestionSelectListener implements SuggestionListener {
    final OrderSearchActivity activity;

    SuggestionSelectListener(OrderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuggestionSelected(String keyword) {
        activity.searchEditText.setText(keyword);
        activity.hideOverlay();
        activity.resultFragment.setKeyword(keyword);
    }

    @Override
    public void onSuggestionRefine(String keyword) {
        activity.searchEditText.setText("");
        activity.searchEditText.append(keyword);
    }
}
