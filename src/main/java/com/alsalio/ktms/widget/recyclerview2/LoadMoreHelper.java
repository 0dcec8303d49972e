package com.alsalio.ktms.widget.recyclerview2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Drives the load states of a paged list: the loading, empty and error views through
 * LoadStatusView, and the refresh spinner and load-more of the UISwipeRefreshLayout.
 */
public class LoadMoreHelper {

    private final UISwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private LoadStatusView statusView;
    private int pageSize;

    public LoadMoreHelper(UISwipeRefreshLayout refreshLayout, RecyclerView recyclerView) {
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    /**
     * The refresh layout is the content. It starts shown, because LoadStatusView hides a
     * placeholder that is also the empty view, so loading must fade to it from the content.
     */
    public void setStateViews(View placeholder, View empty) {
        statusView = new LoadStatusView(refreshLayout, placeholder, empty, true);
    }

    /**
     * A first page asked for without a pull-to-refresh shows the loading state.
     */
    public void onLoadStart(int page, int pageSize) {
        this.pageSize = pageSize;
        if (page == 1 && !refreshLayout.isRefreshing()) {
            statusView.showLoading();
        }
    }

    public void startLoading() {
        statusView.showLoading();
    }

    /**
     * Load-more stays enabled while count reaches the page size.
     */
    public void onLoadFinished(int count) {
        endLoading();
        refreshLayout.setLoadMoreEnable(pageSize > 0 && count >= pageSize);
        if (recyclerView.getAdapter().getItemCount() == 0) {
            statusView.showEmpty();
        } else {
            statusView.showContent();
        }
    }

    /**
     * A list that already shows items keeps them; an empty one shows the error state.
     */
    public void onLoadFailed() {
        endLoading();
        if (recyclerView.getAdapter().getItemCount() == 0) {
            statusView.showError();
        } else {
            statusView.showContent();
        }
    }

    private void endLoading() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoadingMore(false);
    }
}
