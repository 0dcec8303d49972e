package com.alsalio.ktms.activity.order_search;

import android.view.View;

class SearchResultClickListener implements View.OnClickListener {
    final OrderSearchResultFragment fragment;

    SearchResultClickListener(OrderSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Reloads with the current pageIndex, which is not reset here.
        fragment.reloadData();
    }
}
