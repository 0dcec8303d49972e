/*
 * Adds load-more to a SwipeRefreshLayout that holds a RecyclerView child with a
 * LinearLayoutManager. On the first layout it finds that child, adds a LoadMoreScrollListener and
 * prepares a FooterDecoration. dispatchTouchEvent() records the drag. On finger up it calls
 * onLoadMore() when load-more is enabled, the last item is visible, no load is running and the
 * finger moved up by at least the touch slop. setLoadingMore() shows or removes the footer;
 * callers must call setLoadingMore(false) when a load finishes, or no further load can start.
 */
package com.alsalio.ktms.widget.recyclerview2;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.alsalio.ktms.R;

public class UISwipeRefreshLayout extends SwipeRefreshLayout {

    private RecyclerView recyclerView;
    private OnLoadMoreListener loadMoreListener;

    private FooterDecoration footerDecoration;
    private LinearLayoutManager layoutManager;

    private int touchDownY;
    private int touchMoveY;

    private boolean loadingMore = false;
    private boolean loadMoreEnabled = false;

    private int touchSlop;
    private Context context;

    public UISwipeRefreshLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.context = context;
    }

    public UISwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.context = context;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The child is looked up on each layout until it is found, so the RecyclerView and its
        // LinearLayoutManager must be in place by the first layout.
        if(recyclerView == null) {
            getListView();
        }
    }

    private void getListView() {
        final int childCount = getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; ++i) {
                final View vChildAt = getChildAt(i);
                if (vChildAt instanceof RecyclerView) {
                    recyclerView = (RecyclerView) vChildAt;
                    // The cast requires a LinearLayoutManager or a subclass of it. The loop does
                    // not stop at the first match, so with several RecyclerView children the
                    // fields keep the last one.
                    layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
                    footerDecoration = new FooterDecoration(R.layout.swipe_refresh_layout_footer);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = (int) event.getRawY();
                // A tap brings no move, so the last move starts at the down point.
                touchMoveY = touchDownY;
                break;
            case MotionEvent.ACTION_MOVE:
                touchMoveY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (canLoadMore()) {
                    triggerLoadMore();
                }
                break;
        }
        // Events are only observed here, never consumed, so the normal refresh and scroll handling
        // still runs.
        return super.dispatchTouchEvent(event);
    }

    final boolean canLoadMore() {
        return loadMoreEnabled && isLastItemVisible() && !loadingMore && isDragDistanceEnough();
    }

    private boolean isLastItemVisible() {
        return recyclerView != null &&
                recyclerView.getAdapter() != null &&
                layoutManager.findLastVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1;
    }

    private boolean isDragDistanceEnough() {
        // Raw Y grows downward, so a positive difference means an upward drag. For example, down
        // at 800, last move at 760 and a slop of 24 give 40, which is enough.
        return touchDownY - touchMoveY >= touchSlop;
    }

    final void triggerLoadMore() {
        if (loadMoreListener != null) {
            // The flag is set before the callback, so another finger-up during the load cannot
            // trigger a second load.
            setLoadingMore(true);
            loadMoreListener.onLoadMore();
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        if (this.loadingMore) {
            if (recyclerView != null && footerDecoration != null) {
                recyclerView.addItemDecoration(footerDecoration);
            }
        } else {
            if (recyclerView != null && footerDecoration != null) {
                recyclerView.removeItemDecoration(footerDecoration);
            }
            // Clearing both Y values makes the drag difference 0, which is below any positive
            // slop, so a stale drag does not count toward the next check.
            touchDownY = 0;
            touchMoveY = 0;
        }
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setLoadMoreEnable(boolean enable) {
        if(!enable) {
            loadMoreEnabled = false;
        } else {
            loadMoreEnabled = true;
        }
    }

    /**
     * load more callback
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
