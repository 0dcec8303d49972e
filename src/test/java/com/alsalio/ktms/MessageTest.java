/*
 * Robolectric tests of the Messages tab on MainActivity and of SystemMessageListActivity, run
 * against a GateServer that tests stop to force failures and restart through regate with edited
 * seed data. Screens are read by flattening every visible TextView into one '|'-separated string
 * that tests match with contains, startsWith or endsWith. Taps find a text and click its nearest
 * clickable ancestor. Gestures are built from synthetic MotionEvents: loadMore scrolls to the last
 * row and then pushes up, while pull scrolls to the top, drags down and finishes the spinner by
 * reflection. rows and loadingMore read the RecyclerView adapter and the UISwipeRefreshLayout
 * state.
 */
package com.alsalio.ktms;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.alsalio.ktms.activity.common.WebViewActivity;
import com.alsalio.ktms.activity.main.MainActivity;
import com.alsalio.ktms.activity.message.SystemMessageListActivity;
import com.alsalio.ktms.widget.recyclerview2.UISwipeRefreshLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import gate.GateServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Messages tab and System messages. */
public class MessageTest extends GateTestBase {

    /**
     * Text of the end row; tests expect it once the list is exhausted and never on an empty list.
     */
    static final String END = "没有更多消息";

    @Test
    public void homeNoticeLoadsRetriesAndRefreshes() throws Exception {
        // Signing in before stopping the gate lets the tab open while its first load fails, so the
        // retry prompt appears.
        MainActivity main = signIn();
        GateServer.stop();
        View tab = messagesTab(main);
        waitFor(() -> texts(tab).contains("数据加载有误，点此重试"));
        // The gate is back before the retry tap, so the retried request can succeed.
        regate(seed -> {});
        tap(tab, "数据加载有误，点此重试");
        // texts keeps layout order, so startsWith and endsWith prove the system header row comes
        // first and the end row last.
        waitFor(() -> texts(tab).startsWith("系统|系统消息|") && texts(tab).endsWith("|春运期间发车安排|" + END + "|"));
        // Changing the first notice's title makes the refresh visible by its new text, not only by
        // the row count.
        regate(seed -> seed.getJSONArray("notices").getJSONObject(0).put("title", "节后恢复正常发车"));
        pull(tab.findViewById(R.id.fragment_message_list));
        waitFor(() -> texts(tab).contains("节后恢复正常发车"));
    }

    @Test
    public void homeNoticeEmptyList() throws Exception { // no notice → empty state, no end row
        // regate returns the signed-in MainActivity here, and removing the notices key leaves the
        // gate with no notices to serve.
        View tab = messagesTab(regate(seed -> seed.remove("notices")));
        waitFor(() -> texts(tab).contains("暂无数据，点此重试"));
        assertFalse(texts(tab).contains(END));
    }

    @Test
    public void tapNoticeOpensSystemMessages() {
        MainActivity main = signIn();
        View tab = messagesTab(main);
        waitFor(() -> texts(tab).contains("春运期间发车安排"));
        tap(tab, "春运期间发车安排");
        assertEquals(SystemMessageListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void systemMessagesPageLoadMoreAndRefresh() throws Exception {
        regate(seed -> moreNotices(seed, 9));
        SystemMessageListActivity list = open(SystemMessageListActivity.class, new Intent());
        // Nine extra notices make the first page fill 10 adapter items; one load more brings the
        // count to 13, and a later push past the end keeps it at 13.
        waitFor(() -> rows(list) == 10);
        assertTrue(texts(list).contains("春运期间发车安排"));
        View picture = row(list.getWindow().getDecorView(), "新版开单功能上线").findViewById(R.id.item_system_msg_iv_content);
        assertEquals(View.VISIBLE, picture.getVisibility());
        waitFor(() -> HomeTest.showsPicture(picture, 0xFFE65A1E)); // n2.png from the gate
        loadMore(list);
        waitFor(() -> rows(list) == 13);
        // Scrolling to the last item binds the bottom rows, so their texts reach texts().
        scrollDown(list);
        assertTrue(texts(list).contains("系统维护通知|本周日凌晨2点至4点系统维护，期间暂停开单，请提前做好安排。|"));
        assertTrue(texts(list).contains(END));
        loadMore(list); // past the end: still one end row
        waitFor(() -> !loadingMore(list));
        assertEquals(13, rows(list));
        pull(list.findViewById(R.id.fragment_system_message_list));
        // A refresh replaces the 13 loaded items with the first page again, so the count drops
        // back to 10.
        waitFor(() -> rows(list) == 10);
    }

    @Test
    public void tapAtListEndLoadsNoMore() throws Exception { // a tap on the last rows is no upward drag
        regate(seed -> moreNotices(seed, 9));
        SystemMessageListActivity list = open(SystemMessageListActivity.class, new Intent());
        waitFor(() -> rows(list) == 10);
        scrollDown(list);
        View swipe = list.findViewById(R.id.fragment_system_message_list);
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at the same height with no MOVE between them form a tap, which must not
        // start loading more.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 400, 0));
        assertFalse(loadingMore(list));
    }

    @Test
    public void systemMessageErrorsRetry() throws Exception { // first page error → retry; load more error keeps the rows, retries the same page
        signIn();
        GateServer.stop();
        SystemMessageListActivity list = open(SystemMessageListActivity.class, new Intent());
        waitFor(() -> texts(list).contains("数据加载有误，点此重试"));
        regate(seed -> moreNotices(seed, 9));
        tap(list, "数据加载有误，点此重试");
        waitFor(() -> rows(list) == 10);
        GateServer.stop();
        loadMore(list);
        // With the gate stopped the load-more state is already set right after the push, then
        // clears on failure while the 10 rows stay.
        assertTrue(loadingMore(list));
        waitFor(() -> !loadingMore(list));
        assertEquals(10, rows(list));
        regate(seed -> moreNotices(seed, 9));
        loadMore(list);
        waitFor(() -> rows(list) == 13);
    }

    @Test
    public void tapSystemMessageOpensWebPage() {
        signIn();
        SystemMessageListActivity list = open(SystemMessageListActivity.class, new Intent());
        waitFor(() -> texts(list).contains("新版开单功能上线"));
        tap(list, "新版开单功能上线");
        Intent web = nextStarted(list);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Each notice row passes its own URL in the "url" extra; the second tap checks that
        // another notice sends a different address.
        assertEquals("http://www.logistics.example/notice/n2.html", web.getStringExtra("url"));
        tap(list, "春运期间发车安排");
        assertEquals("https://m.logistics.example/notice?id=n3", nextStarted(list).getStringExtra("url"));
    }

    /**
     * Appends n notices after the seed's own, with ids m0 to m(n-1), so n = 9 adds m0 to m8 with
     * hoursAgo 100 to 108.
     */
    static void moreNotices(JSONObject seed, int n) throws Exception {
        JSONArray notices = seed.getJSONArray("notices");
        for (int i = 0; i < n; i++)
            notices.put(new JSONObject().put("id", "m" + i).put("title", "通知" + i).put("type", 0).put("hoursAgo", 100 + i).put("content", "内容" + i));
    }

    static View messagesTab(MainActivity main) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1); // a tap on the tab (Robolectric's TabHost has no tab views)
        // Waits until the message fragment is attached; the returned main_content view limits
        // texts and tap to the tab's content.
        waitFor(() -> main.findViewById(R.id.fragment_message_list) != null);
        return main.findViewById(R.id.main_content);
    }

    static int rows(Activity a) {
        // Counts adapter items, which include any header, empty or end rows the adapter adds, not
        // only notices.
        return ((RecyclerView) a.findViewById(R.id.fragment_system_message_list_recyclerview)).getAdapter().getItemCount();
    }

    static boolean loadingMore(Activity a) {
        return ((UISwipeRefreshLayout) a.findViewById(R.id.fragment_system_message_list)).isLoadingMore();
    }

    static void scrollDown(Activity a) {
        RecyclerView rv = a.findViewById(R.id.fragment_system_message_list_recyclerview);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        idle();
    }

    static void loadMore(SystemMessageListActivity list) {
        scrollDown(list);
        // Pushes up from height 400 to 100 at the bottom of the list, the gesture that starts
        // loading more.
        drag(list.findViewById(R.id.fragment_system_message_list), 400, 100);
    }

    static void idle() {
        // Runs main-looper tasks for 50 ms of looper time, so layout after a scroll is done before
        // the next gesture.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /** Pulls the list down from its top, as a refresh. */
    static void pull(ViewGroup swipe) {
        // A refresh starts only from the top, so every RecyclerView child is scrolled to position
        // 0 first.
        for (int i = 0; i < swipe.getChildCount(); i++)
            if (swipe.getChildAt(i) instanceof RecyclerView) ((RecyclerView) swipe.getChildAt(i)).scrollToPosition(0);
        idle();
        // Drags down from height 20 to 400, far enough to trigger the refresh.
        drag(swipe, 20, 400);
        // the spinner's animation ends by calling the refresh listener; Robolectric runs it without telling the view
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(swipe, "mCircleView"), "onAnimationEnd");
    }

    /** Drags a finger over the view from one height to another, as a pull or a push. */
    static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        // Ten evenly spaced moves, 10 ms apart; for 400 to 100 the i-th move is at 400 - 30i, so
        // 370 to 100, and UP follows at 120 ms.
        for (int i = 1; i <= 10; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    /** The texts the screen shows under the view, each followed by '|'. */
    static String texts(View v) {
        // Invisible views and their whole subtree add nothing, so hidden error or empty states
        // never match.
        if (v == null || v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        // The ViewGroup test sits in the loop condition, so a plain non-text view yields "".
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The row (the nearest clickable view) that shows the text. */
    static View row(View root, String text) {
        View v = find(root, text);
        assertTrue("no " + text, v != null);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    static void tap(View root, String text) {
        row(root, text).performClick();
    }

    static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // Matches the whole text exactly; the search is depth-first, so the first visible match in
        // child order wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }
}
