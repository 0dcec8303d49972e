package com.alsalio.ktms;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alsalio.ktms.activity.main.home.bill.detail.BillDetailActivity;
import com.alsalio.ktms.activity.order_search.OrderSearchActivity;
import com.alsalio.ktms.widget.recyclerview2.UISwipeRefreshLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OrderSearchTest extends GateTestBase {

    OrderSearchActivity screen;

    OrderSearchActivity search(String key) {
        return screen = open(OrderSearchActivity.class, new Intent().putExtra("key", key));
    }

    RecyclerView results() {
        return screen.findViewById(R.id.orderlist_recyclerview);
    }

    int rows() {
        return results().getAdapter().getItemCount();
    }

    String row(int i) {
        return ((TextView) results().getChildAt(i).findViewById(R.id.order_id)).getText().toString();
    }

    TextView state() {
        return screen.findViewById(R.id.reload_button);
    }

    /** Types the text into the search box and presses Enter. */
    void enter(String text) {
        EditText box = screen.findViewById(R.id.action_bar_et_search);
        box.setText(text);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** A finger drag on the result list from y0 to y1. */
    void drag(int y0, int y1) {
        View v = screen.findViewById(R.id.orderlist_swipe_refresh_layout);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        for (int i = 1; i <= 10; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y1, 0));
    }

    /** Scrolls the list to its last row, the row at, and drags up there. */
    void dragUpAt(int last) {
        results().scrollToPosition(last);
        waitFor(() -> results().getChildAdapterPosition(results().getChildAt(results().getChildCount() - 1)) == last);
        drag(300, 200);
    }

    /** The key from the caller is searched at once, a number typed in the box on Enter; a tap on a result opens its bill detail. */
    @Test
    public void searchesKeyAndBoxAndOpensDetail() {
        signIn();
        search("茶叶");
        waitFor(() -> rows() == 1 && results().getChildCount() == 1);
        assertTrue(row(0).matches("运单编号：\\d{6}0002"));
        enter("杭州华丰");
        waitFor(() -> rows() == 1 && row(0).endsWith("0001"));
        results().getChildAt(0).performClick();
        Intent detail = nextStarted(screen);
        assertEquals(BillDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("orderId", 0));
    }

    /** A result row that next shows an order without a destination district shows none, not the last order's. */
    @Test
    public void reusedRowShowsNoOldDistrict() throws Exception {
        regate(seed -> {
            JSONObject o = new JSONObject(seed.getJSONArray("orders").getJSONObject(0).toString());
            o.getJSONObject("order").put("consignerName", "无名商行").remove("targetDistrictName");
            seed.getJSONArray("orders").put(o);
        });
        search("茶叶");
        waitFor(() -> rows() == 1 && results().getChildCount() == 1);
        assertEquals("鼓楼区", ((TextView) results().getChildAt(0).findViewById(R.id.order_place2)).getText().toString());
        enter("无名商行");
        waitFor(() -> rows() == 1 && results().getChildCount() == 1 && row(0).endsWith("0003"));
        assertEquals("", ((TextView) results().getChildAt(0).findViewById(R.id.order_place2)).getText().toString());
    }

    /** Load more and its end: 10 per page, a drag up at the last row loads the rest, then no more; a pull down loads page 1 again. */
    @Test
    public void loadMoreAndRefresh() throws Exception {
        regate(seed -> {
            JSONArray orders = seed.getJSONArray("orders");
            for (int i = 0; i < 10; i++) orders.put(new JSONObject(orders.getJSONObject(0).toString()));
        });
        search("华丰");
        waitFor(() -> rows() == 10);
        UISwipeRefreshLayout swipe = screen.findViewById(R.id.orderlist_swipe_refresh_layout);
        dragUpAt(9);
        waitFor(() -> rows() == 11 && !swipe.isLoadingMore());
        dragUpAt(10);
        assertFalse(swipe.isLoadingMore());
        results().scrollToPosition(0);
        waitFor(() -> results().getChildAdapterPosition(results().getChildAt(0)) == 0);
        drag(10, 400);
        assertTrue(swipe.isRefreshing());
        // the spinner's end animation, which Robolectric doesn't draw, calls the listener the app set
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> rows() == 10 && !swipe.isRefreshing());
    }

    /** Retry, and an empty result: a failed search shows a retry state, a tap retries; no match shows 暂无数据. */
    @Test
    public void retryAfterErrorAndEmptyResult() {
        signIn();
        String gate = System.getProperty("ktms.gate.url");
        System.setProperty("ktms.gate.url", gate + "/down");
        search("茶叶");
        waitFor(() -> "数据加载有误，点此重试".equals(state().getText().toString()) && state().isShown());
        System.setProperty("ktms.gate.url", gate);
        screen.findViewById(R.id.state_view).performClick();
        waitFor(() -> rows() == 1);
        enter("没有这张单");
        waitFor(() -> "暂无数据，点此重试".equals(state().getText().toString()) && state().isShown() && rows() == 0);
    }

    /** Searched words are kept per account across visits, filtered by the box, copied into it or searched by a tap. */
    @Test
    public void historySuggestions() {
        signIn();
        ActivityController<OrderSearchActivity> first = Robolectric.buildActivity(OrderSearchActivity.class, new Intent()).setup();
        screen = first.get();
        View overlay = screen.findViewById(R.id.content2);
        waitFor(() -> overlay.getAlpha() == 1);
        enter("鼓楼");
        waitFor(() -> rows() == 1 && overlay.getVisibility() == View.GONE);
        enter("上海");
        waitFor(() -> rows() == 1 && row(0).endsWith("0001"));
        first.pause().stop().destroy();

        screen = open(OrderSearchActivity.class, new Intent());
        View overlay2 = screen.findViewById(R.id.content2);
        waitFor(() -> overlay2.getAlpha() == 1);
        RecyclerView history = overlay2.findViewById(R.id.recycler_view);
        EditText box = screen.findViewById(R.id.action_bar_et_search);
        box.setText("鼓");
        waitFor(() -> history.getChildCount() == 1);
        history.getChildAt(0).findViewById(R.id.refine_btn).performClick();
        assertEquals("鼓楼", box.getText().toString());
        history.getChildAt(0).performClick();
        waitFor(() -> rows() == 1 && overlay2.getVisibility() == View.GONE && row(0).endsWith("0002"));

        signIn("lina", "888888");
        screen = open(OrderSearchActivity.class, new Intent());
        View overlay3 = screen.findViewById(R.id.content2);
        waitFor(() -> overlay3.getAlpha() == 1);
        ((EditText) screen.findViewById(R.id.action_bar_et_search)).setText("鼓");
        assertEquals(0, ((RecyclerView) overlay3.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
