/*
 * Forwards RecyclerView scroll events to a BaseRecyclerAdapter's protected hooks. Sharing the
 * package is what lets it call them, and attachRecyclerView installs one per call.
 */
package com.ralretia.adapter;

import android.support.v7.widget.RecyclerView;

class AdapterScrollListener extends RecyclerView.OnScrollListener {

    final BaseRecyclerAdapter adapter;

    AdapterScrollListener(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        adapter.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        adapter.onScrolled(recyclerView, dx, dy);
    }
}
