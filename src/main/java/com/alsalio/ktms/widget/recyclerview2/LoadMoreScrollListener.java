package com.alsalio.ktms.widget.recyclerview2;

import android.support.v7.widget.RecyclerView;

/**
 * Starts loading more while the list is dragged up at its last item, without waiting for the
 * finger to lift.
 */
class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    final UISwipeRefreshLayout layout;

    LoadMoreScrollListener(UISwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (layout.canLoadMore()) {
            layout.triggerLoadMore();
        }
    }
}
