/*
 * Makes a retry tap call the result fragment's reloadData again with pageIndex left as it was,
 * unlike the refresh listener, which resets it first.
 */
package com.alsalio.ktms.activity.order_search;

import android.view.View;

class SearchResultRetryClickListener implements View.OnClickListener {
    final OrderSearchResultFragment fragment;

    SearchResultRetryClickListener(OrderSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reloadData();
    }
}
