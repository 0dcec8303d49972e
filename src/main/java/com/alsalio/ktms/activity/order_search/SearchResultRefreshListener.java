/*
 * Handles pull-to-refresh by setting the result fragment's pageIndex to 1 and then calling
 * reloadData; the load-more listener calls reloadData without this reset.
 */
package com.alsalio.ktms.activity.order_search;

import android.support.v4.widget.SwipeRefreshLayout;

class SearchResultRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final OrderSearchResultFragment fragment;

    SearchResultRefreshListener(OrderSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Set before reloadData so the reload runs with the reset index.
        fragment.pageIndex = 1;
        fragment.reloadData();
    }
}
