/*
 * Tests the bill detail screen and the state timeline it opens, using Robolectric against a gate
 * whose address the tests read from the system property ktms.gate.url. Several tests append
 * "/down" to that address so the first load fails, restore it, then tap the retry text and check
 * that the screen recovers. Assertions match regexes against BillManagerTest.texts, which joins
 * every shown TextView with '|', so each regex also fixes the order of the fields on screen.
 * openDetail opens a bill the way the list does, and the other tests build on it.
 */
package com.alsalio.ktms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alsalio.ktms.activity.main.home.bill.detail.BillDetailActivity;
import com.alsalio.ktms.activity.main.home.bill.state.BillStateActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.alsalio.ktms.BillManagerTest.find;
import static com.alsalio.ktms.BillManagerTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class BillDetailTest extends GateTestBase {

    /** Opens the detail of a bill as the bill list does, with the status the list showed. */
    static BillDetailActivity openDetail(Activity from, int orderId, String status) {
        // start is called on the calling activity and nextStarted takes the intent it launched, so
        // the test opens whatever intent start built instead of writing its own extras.
        BillDetailActivity.start(from, orderId, status);
        return open(BillDetailActivity.class, nextStarted(from));
    }

    static String content(Activity screen) {
        // Only the content frame is flattened, so header texts such as the cancel action never
        // enter the matched string.
        return texts(screen.findViewById(R.id.fragment_bill_detail_content_fl));
    }

    @Test
    public void detailShowsContactsCargoAndCostsAfterRetry() {
        Activity main = signIn();
        String gate = System.getProperty("ktms.gate.url");
        // The detail's first load goes to the altered address and is expected to fail, which
        // leaves the retry text that find waits for.
        System.setProperty("ktms.gate.url", gate + "/down");
        BillDetailActivity screen = openDetail(main, 1, "待装车");
        View error = find(screen.findViewById(R.id.fragment_bill_detail_content_fl), "数据加载出错，点击重试");
        // The address is restored before the tap, so the retry reaches the working gate; restoring
        // it after the click would let the retry fail too.
        System.setProperty("ktms.gate.url", gate);
        error.performClick();
        waitFor(() -> content(screen).contains("布料"));
        // The fields are a ten-digit bill number, the status that was passed in, the sites, and a
        // date starting with a four-digit year, then the two parties and the cargo. The costs are
        // 120.0 + 0.0 + 20.0, which gives the 140.0 total.
        assertTrue(content(screen), content(screen).matches("\\d{10}\\|待装车\\|上海浦东网点\\|\\d{4}年.*\\|杭州市\\|上海浦东网点\\|浦东新区\\|"
                + "杭州华丰纺织 13811112222\\|杭州市西湖区文三路88号\\|上海宏达商贸 13844445555\\|上海市浦东新区张江路100号\\|"
                + "布料\\|85.5吨/0.6方/3件\\|.*\\|1\\|.*\\|送货\\|.*\\|轻放\\|.*\\|现付\\|.*\\|¥120.0\\|.*\\|¥0.0\\|.*\\|¥20.0\\|.*合计：\\|¥140.0\\|.*"));
    }

    @Test
    public void cancelAfterConfirm() {
        Activity main = signIn();
        BillDetailActivity screen = openDetail(main, 1, "待装车");
        waitFor(() -> content(screen).contains("布料"));
        // header_right is the cancel action; tapping it shows a confirm dialog rather than
        // cancelling at once.
        screen.findViewById(R.id.header_right).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否确认撤单？", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        // The right button confirms, and a successful cancel finishes the screen, which is what
        // the next wait checks.
        confirm.findViewById(R.id.right_button).performClick();
        waitFor(screen::isFinishing);
        // The bill is reopened with the status the list would now show, and the loaded content
        // must agree with it. The cancel action is hidden for a cancelled bill.
        BillDetailActivity again = openDetail(main, 1, "已取消");
        waitFor(() -> content(again).contains("|已取消|"));
        assertEquals(View.GONE, again.findViewById(R.id.header_right).getVisibility());
    }

    @Test
    public void cancelNotOfferedOrRefusedForBillOnTheWay() {
        Activity main = signIn();
        BillDetailActivity shown = openDetail(main, 2, "在途中");
        waitFor(() -> content(shown).contains("茶叶"));
        // For a bill already on its way, the cancel action is hidden once the data has loaded.
        assertEquals(View.GONE, shown.findViewById(R.id.header_right).getVisibility());
        // the list still showed it as waiting: the gate refuses, the screen stays
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the login toast holds back others for 3 s
        // The content load is not awaited here, so the cancel action is still tappable from the
        // stale status before the gate's data can hide it.
        BillDetailActivity stale = openDetail(main, 2, "待装车");
        stale.findViewById(R.id.header_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        waitFor(() -> "运单在途中，不能撤单".equals(toastText()));
        // A refused cancel shows the gate's message as a toast and leaves the detail open.
        assertFalse(stale.isFinishing());
    }

    @Test
    public void headerOpensStateTimelineNewestFirst() {
        Activity main = signIn();
        BillDetailActivity screen = openDetail(main, 2, "在途中");
        waitFor(() -> content(screen).contains("茶叶"));
        // Tapping the order header starts the state timeline. The intent is checked first and
        // opened afterwards so that its first load can be made to fail.
        screen.findViewById(R.id.bill_order_detail_rl).performClick();
        Intent next = nextStarted(screen);
        assertEquals(BillStateActivity.class.getName(), next.getComponent().getClassName());
        String gate = System.getProperty("ktms.gate.url");
        System.setProperty("ktms.gate.url", gate + "/down");
        BillStateActivity state = open(BillStateActivity.class, next);
        View error = find(state.findViewById(R.id.content), "数据加载出错，点击重试");
        System.setProperty("ktms.gate.url", gate);
        error.performClick();
        // The three expected rows are dispatched, loaded and created, listed newest first.
        waitFor(() -> state.findViewById(R.id.bill_order_state_lv) != null
                && ((RecyclerView) state.findViewById(R.id.bill_order_state_lv)).getChildCount() == 3);
        String rows = texts(state.findViewById(R.id.bill_order_state_lv));
        // Group 1 captures the first row's timestamp. \1? lets the second row repeat that
        // timestamp or omit it, because both steps may fall in the same minute.
        assertTrue(rows, rows.matches("已发车，发往南京鼓楼网点\\|(\\d{4}\\.\\d\\d\\.\\d\\d \\d\\d:\\d\\d)\\|已装车，车牌 浙A12345\\|\\1?.*\\|开单，运单号 \\d{10}，由杭州西湖网点发往鼓楼区\\|.*"));
        // Only the newest step is drawn in light blue.
        assertEquals(state.getResources().getColor(R.color.light_blue), find(state.findViewById(R.id.bill_order_state_lv), "已发车，发往南京鼓楼网点").getCurrentTextColor());
        state.findViewById(R.id.head_left_button).performClick();
        assertTrue(state.isFinishing());
    }

    @Test
    public void scrolledTimelineHighlightsOnlyTheNewestStep() throws Exception {
        // The seed's second order, which is orderId 2 opened below, gets 30 extra steps at 4 to 33
        // hours after creation. This makes the timeline far taller than one screen.
        Activity main = regate(seed -> {
            JSONArray history = seed.getJSONArray("orders").getJSONObject(1).getJSONArray("history");
            for (int i = 1; i <= 30; i++) history.put(new JSONObject().put("hoursAfter", 3 + i).put("content", "中转 " + i));
        });
        BillDetailActivity screen = openDetail(main, 2, "在途中");
        waitFor(() -> content(screen).contains("茶叶"));
        screen.findViewById(R.id.bill_order_detail_rl).performClick();
        BillStateActivity state = open(BillStateActivity.class, nextStarted(screen));
        RecyclerView[] rows = {null};
        waitFor(() -> (rows[0] = state.findViewById(R.id.bill_order_state_lv)) != null && rows[0].getChildCount() > 0);
        // The step at 33 hours is the newest, so it is the top row, and the highlighted one.
        find(rows[0], "中转 30");
        // Three scrolls of a full list height move the top row off screen, so the rows now shown
        // come from recycled views.
        for (int i = 0; i < 3; i++) rows[0].scrollBy(0, rows[0].getHeight());
        String rest = texts(rows[0]);
        // Every visible row is checked, so a recycled view that kept the newest step's color fails
        // the test.
        for (int i = 0; i < rows[0].getChildCount(); i++)
            assertNotEquals(rest, state.getResources().getColor(R.color.light_blue), ((TextView) rows[0].getChildAt(i).findViewById(R.id.item_progress_left_tv_content)).getCurrentTextColor());
    }
}
