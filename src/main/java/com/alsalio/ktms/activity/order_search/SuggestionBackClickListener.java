/*
 * Makes a tap on the suggestion screen's back control act like the system back key by calling the
 * host activity's onBackPressed.
 */
package com.alsalio.ktms.activity.order_search;

import android.view.View;

class SuggestionBackClickListener implements View.OnClickListener {
    final OrderSearchSuggestionFragment fragment;

    SuggestionBackClickListener(OrderSearchSuggestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
