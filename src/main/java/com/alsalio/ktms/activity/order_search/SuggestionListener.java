/*
 * Callbacks through which the suggestion screen hands a tapped value back to its host.
 */
package com.alsalio.ktms.activity.order_search;

public interface SuggestionListener {
    void onSuggestionRefine(String content);

    void onSuggestionSelected(String content);
}
