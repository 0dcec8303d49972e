/*
 * Forwards the swipe layout's load-more callback to the result fragment's reloadData and leaves
 * pageIndex untouched, so the fragment decides which page to load.
 */
package com.alsalio.ktms.activity.order_search;

import com.alsalio.ktms.widget.recyclerview2.UISwipeRefreshLayout;

class SearchResultLoadMoreListener implements UISwipeRefreshLayout.OnLoadMoreListener {
    final OrderSearchResultFragment fragment;

    SearchResultLoadMoreListener(OrderSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.reloadData();
    }
}
