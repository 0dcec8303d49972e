/*
 * Tests the bill list screen: its rows and statistics footer, the date and status filters, retry
 * after a failed load, paging, pull to refresh, and the screens that the search icon and a row
 * open. The static helpers texts, find and search walk a view tree depth first, and BillDetailTest
 * uses them as well. openList stores the opened activity in screen, and list, rows and filter read
 * that field, so it must be set before they run; retryRefreshAndLoadMore sets it directly. Failed
 * loads are produced by pointing ktms.gate.url at a "/down" path and restoring it before the retry
 * tap.
 */
package com.alsalio.ktms;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsalio.ktms.activity.main.home.bill.BillManagerActivity;
import com.alsalio.ktms.activity.main.home.bill.detail.BillDetailActivity;
import com.alsalio.ktms.activity.order_search.OrderSearchActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BillManagerTest extends GateTestBase {

    /**
     * Set by openList or directly by a test, and read by every instance helper below.
     */
    BillManagerActivity screen;

    /** All texts shown under root, joined by '|'. */
    static String texts(View root) {
        // Walks the tree in pre-order, where a shown TextView adds its text followed by '|'. A
        // group holding the texts A and B gives "A|B|". isShown is false when the view or any
        // ancestor is hidden, so views in hidden parts drop out.
        StringBuilder b = new StringBuilder();
        if (root instanceof TextView && root.isShown()) b.append(((TextView) root).getText()).append('|');
        // The instanceof check sits in the loop condition, so a view that is not a group ends the
        // loop at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) b.append(texts(((ViewGroup) root).getChildAt(i)));
        return b.toString();
    }

    /** The first shown TextView whose text is text, once there is one. */
    static TextView find(View root, String text) {
        // The one-element array lets the lambda keep the match it found, so the view does not have
        // to be searched again after the wait.
        TextView[] v = {null};
        waitFor(() -> (v[0] = search(root, text)) != null);
        return v[0];
    }

    static TextView search(View root, String text) {
        // This is a pre-order search, so the first matching TextView in tree order wins, even when
        // a later one has the same text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = search(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    BillManagerActivity openList() {
        signIn();
        return screen = open(BillManagerActivity.class, new Intent());
    }

    RecyclerView list() {
        return screen.findViewById(R.id.recycler_view);
    }

    int rows() {
        RecyclerView list = list();
        // Returns -1 when the list is missing or hidden, for example while the error or empty
        // status is shown, which keeps that case apart from a shown list with 0 rows. The adapter
        // count also includes rows that are off screen.
        return list == null || !list.isShown() ? -1 : list.getAdapter().getItemCount();
    }

    /** Picks text from the popup that tapping the filter view opens. */
    void filter(int view, String text) {
        screen.findViewById(view).performClick();
        // The popup's rows are searched for the exact text, so the label must match a row
        // character for character.
        find(Shadows.shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView(), text).performClick();
    }

    /** Brings the last row into view and pulls the list up by a finger's drag. */
    void scrollToEnd() {
        RecyclerView list = list();
        // scrollToPosition only requests a layout, so the drag waits until that layout has run and
        // the last row is in place.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> !list.isLayoutRequested());
        // The drag is a DOWN at time t, ten MOVEs 100 ms apart and an UP at step 11. Its y falls
        // by 20 px per step, capped at 10 steps, so the finger rises 200 px and the UP lands where
        // the last MOVE did.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() - 10f;
        for (int i = 0; i <= 11; i++)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x, y - Math.min(i, 10) * 20, 0));
        // Waits for the list to settle, so any load-more it triggered has started before the
        // caller counts rows.
        waitFor(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void listShowsBillsAndStatistics() {
        openList();
        waitFor(() -> rows() == 1);
        String row = texts(list());
        assertTrue(row, row.matches(".*运单编号：\\d{10}\\|待装车\\|.*杭州市\\|浦东新区\\|杭州华丰纺织\\|上海宏达商贸\\|布料3件 \\|现付\\|120\\|.*回单1份.*"));
        assertEquals(screen.getResources().getColor(R.color.ui_orange), find(list(), "待装车").getCurrentTextColor());
        // These are the totals for the one bill shown before any filter is applied.
        assertEquals("总计: 1票|件数: 3件|运费: 120.0元|重量: 85.5kg|代收货款: 0.0元|体积: 0.6方|",
                texts(screen.findViewById(R.id.billmanager_bottom)));
    }

    @Test
    public void filtersByDateAndStatus() {
        openList();
        waitFor(() -> rows() == 1);
        filter(R.id.bill_time, "最近7天");
        // Widening the range to seven days adds a second bill. The footer goes from 3 to 5 pieces
        // and from 120.0 to 180.0 freight, so that bill has 2 pieces and 60.0 freight.
        waitFor(() -> rows() == 2);
        assertTrue(texts(screen.findViewById(R.id.billmanager_bottom)).startsWith("总计: 2票|件数: 5件|运费: 180.0元|"));
        filter(R.id.bill_type, "在途中");
        waitFor(() -> rows() == 1);
        assertTrue(texts(list()).contains("在途中|"));
        assertEquals("在途中", ((TextView) screen.findViewById(R.id.bill_type)).getText().toString());
        // no bill in that state: the empty status instead of a list
        filter(R.id.bill_type, "待调度");
        find(screen.findViewById(R.id.bill_content), "暂无相关数据");
    }

    @Test
    public void retryRefreshAndLoadMore() throws Exception {
        regate(seed -> {
            JSONArray orders = seed.getJSONArray("orders");
            // Each copy is built from the first order's JSON text, which makes 25 bills in all.
            for (int i = 0; i < 24; i++) orders.put(new JSONObject(orders.getJSONObject(0).toString()));
        });
        String gate = System.getProperty("ktms.gate.url");
        // the gate does not answer: error status, a tap on it retries
        System.setProperty("ktms.gate.url", gate + "/down");
        screen = open(BillManagerActivity.class, new Intent());
        TextView error = find(screen.findViewById(R.id.bill_content), "数据加载出错，点击重试");
        System.setProperty("ktms.gate.url", gate);
        error.performClick();
        // The first page shows 20 rows while the footer counts all 25 bills, so the statistics
        // cover more than the loaded page.
        waitFor(() -> rows() == 20);
        assertTrue(texts(screen.findViewById(R.id.billmanager_bottom)).startsWith("总计: 25票|"));
        scrollToEnd();
        // Load more fetches the remaining 5 rows.
        waitFor(() -> rows() == 25);
        // pull to refresh loads the first page again
        ((SwipeRefreshLayout.OnRefreshListener) list().getAdapter()).onRefresh();
        waitFor(() -> rows() == 20);
        // After the reload the refresh spinner must be off again.
        assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.ktms_swipe_refresh_layout)).isRefreshing());
    }

    @Test
    public void failedReloadOverShownRowsOffersRetry() {
        openList();
        waitFor(() -> rows() == 1);
        String gate = System.getProperty("ktms.gate.url");
        System.setProperty("ktms.gate.url", gate + "/down");
        // The reload under the new filter fails while one row is still shown, and the error status
        // replaces that row.
        filter(R.id.bill_time, "最近7天");
        TextView error = find(screen.findViewById(R.id.bill_content), "数据加载出错，点击重试");
        System.setProperty("ktms.gate.url", gate);
        error.performClick();
        // The retry keeps the seven-day filter, so it brings the two bills.
        waitFor(() -> rows() == 2);
    }

    @Test
    public void shortPageEndsLoadMore() {
        openList();
        waitFor(() -> rows() == 1);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the login toast holds back others for 3 s
        scrollToEnd();
        // With one bill the first page is short, so load more ends with this toast and no row is
        // added.
        waitFor(() -> "已经是最后一页了".equals(toastText()));
        assertEquals(1, rows());
    }

    @Test
    public void searchIconAndRowOpenScreens() {
        openList();
        waitFor(() -> rows() == 1);
        screen.findViewById(R.id.head_right_bar_iv).performClick();
        assertEquals(OrderSearchActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // Row 0 is clicked through its view from the layout manager, as a tap on the row would be.
        list().getLayoutManager().findViewByPosition(0).performClick();
        Intent detail = nextStarted(screen);
        assertEquals(BillDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The extras carry the bill's id and the status the row showed, the same pair that
        // BillDetailTest.openDetail passes to start.
        assertEquals(1, detail.getIntExtra("orderId", 0));
        assertEquals("待装车", detail.getStringExtra("orderStatu"));
    }
}
