/*
 * Tests the contact screens reached from the main screen's third tab. ContactActivity shows
 * consignors with type 1 and consignees with type 2, EmployeeActivity shows employees, and
 * MemberActivity shows internal members with type 4 and external members with type 5. Each list
 * loads from the gate, groups its rows under letter sections, filters locally by pinyin or
 * address, and starts a dial intent when a row is tapped. Several tests reseed the gate through
 * regate. openLists and waitForNames open three lists together and wait for one known name in
 * each, and the view helpers come from MessageTest.
 */
package com.alsalio.ktms;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.alsalio.ktms.activity.contact.ContactActivity;
import com.alsalio.ktms.activity.contact.EmployeeActivity;
import com.alsalio.ktms.activity.contact.MemberActivity;
import com.alsalio.ktms.activity.main.MainActivity;
import com.alsalio.ktms.entity.contact.ContactEntity;
import com.ralretia.cache.BaseDiskCache;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import java.io.File;

import gate.GateServer;

import static com.alsalio.ktms.MessageTest.find;
import static com.alsalio.ktms.MessageTest.pull;
import static com.alsalio.ktms.MessageTest.tap;
import static com.alsalio.ktms.MessageTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Contacts tab, consignors/consignees, employees, members. A screen that
 * closes caches its list on disk per account for later tests too: the cache case signs in as lina, the error
 * and empty cases as zhaolei, whose lists no other test caches.
 */
@Config(qualifiers = "h1000dp") // a screen tall enough for the short lists
public class ContactTest extends GateTestBase {

    /**
     * The retry text that a list shows when a load fails. The tests wait for it and tap it.
     */
    static final String RETRY = "数据加载有误，点此重试";

    @Test
    @SuppressWarnings("unchecked")
    public void categoriesOpenTheirLists() {
        MainActivity main = signIn();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2); // a tap on the tab
        View tab = main.findViewById(R.id.main_content);
        String[] labels = {"发货人", "收货人", "员工", "内部网点", "外部合作"};
        // The two arrays are index-matched: label i must start screens[i], and that screen's
        // action bar shows the same label.
        Class<? extends Activity>[] screens = new Class[]{ContactActivity.class, ContactActivity.class, EmployeeActivity.class,
                MemberActivity.class, MemberActivity.class};
        for (int i = 0; i < 5; i++) {
            tap(tab, labels[i]);
            Intent next = nextStarted(main);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(labels[i], ((TextView) open(screens[i], next).findViewById(R.id.actionbar_title)).getText().toString());
        }
    }

    @Test
    public void consignorsLoadAllPagesInLetterSections() throws Exception { // with the letter side bar
        regate(seed -> {
            JSONArray customers = seed.getJSONArray("customers");
            // 50 more type-1 customers, so the list needs a second page of 50. Their pinyin
            // initials all start with K, which adds one letter section.
            for (int i = 10; i < 60; i++)
                customers.put(new JSONObject().put("type", 1).put("trueName", "客户" + i).put("trueNameFL", "KH" + i).put("phone", "139000000" + i));
        }, "lina", "888888");
        ContactActivity a = open(ContactActivity.class, type(1));
        RecyclerView list = a.findViewById(R.id.contect_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 57); // 53 customers on two pages of 50, 4 letter rows
        assertTrue(texts(list).startsWith("A|安|安吉竹业|13833334444|湖州市安吉县递铺镇5号|H|杭|杭州华丰纺织|13811112222|"));
        // Position 56 is the last of the 57 rows, so the list's end becomes visible.
        list.scrollToPosition(56);
        waitFor(() -> texts(list).endsWith("|Z|周|周明|13822223333|杭州市余杭区良渚街道12号|"));
        View bar = a.findViewById(R.id.sidebar);
        long t = SystemClock.uptimeMillis();
        // The bar shows four letters, each taking a quarter of its height. 5/8 = 0.625 falls
        // between 0.5 and 0.75, which is the third letter.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, bar.getHeight() * 5 / 8f, 0)); // A H [K] Z
        assertEquals("K", ((TextView) a.findViewById(R.id.letter_textview)).getText().toString());
        waitFor(() -> find(list, "K") != null && find(list, "K").getTop() == 20);
    }

    @Test
    public void consigneeDialAndSearch() { // dial; local search
        signIn();
        ContactActivity a = open(ContactActivity.class, type(2));
        waitFor(() -> texts(a).contains("孙丽"));
        // Tapping a name opens the dialer with that row's phone number.
        tap(a, "孙丽");
        assertDial(a, "13855556666");
        EditText box = openSearchAndDialFirst(a, "邓海", "13866667777");
        box.setText("hai"); // pinyin
        // The query also matches a company name that contains the same syllable. A name without it
        // must drop out, which shows that the filter reads pinyin.
        waitFor(() -> texts(a).contains("邓海") && texts(a).contains("上海宏达商贸") && !texts(a).contains("孙丽"));
        box.setText("南京"); // address
        waitFor(() -> texts(a).contains("孙丽") && !texts(a).contains("邓海"));
        tap(a, "孙丽");
        assertDial(a, "13855556666");
    }

    @Test
    public void pickedContactReturnsToMakeBill() { // opened for a result
        signIn();
        // With isMakeBill set, a tap returns the contact to the caller instead of dialing.
        ContactActivity a = open(ContactActivity.class, type(1).putExtra("isMakeBill", true));
        waitFor(() -> texts(a).contains("周明"));
        tap(a, "周明");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The picked row comes back as the Serializable ContactEntity under the "contact" extra.
        assertEquals("13822223333", ((ContactEntity) shadowOf(a).getResultIntent().getSerializableExtra("contact")).phone);
    }

    @Test
    public void listsReopenFromDiskCache() { // the lists a closed screen loaded show again with the gate down
        signIn("lina", "888888");
        ActivityController<?>[] first = openLists();
        waitForNames(first);
        // Destroying the screens lets them store what they loaded in the per-account disk cache.
        for (ActivityController<?> c : first) c.pause().stop().destroy();
        // With the gate stopped, the second set of screens can only show the cached lists.
        GateServer.stop();
        waitForNames(openLists());
    }

    @Test
    public void memoryCacheCountsARepeatedPutOnce() { // the lists' cache: a value put again under its key still leaves room
        // The memory budget is 10, and sizeOf counts the characters of a value. The disk methods
        // do nothing, so only the memory side is tested.
        BaseDiskCache<String, String> cache = new BaseDiskCache<String, String>(RuntimeEnvironment.getApplication(), 10, "cache/sizes", 60) {
            protected int sizeOf(String value) { return value.length(); }
            protected String keyToName(String key) { return key; }
            protected String readValue(File file) { return null; }
            protected void writeValue(File file, String value) { }
        };
        cache.putInMemory("a", "1234");
        cache.putInMemory("a", "1234");
        // The size is 4 after the repeated put, and adding "b" makes 9, which fits in 10. If the
        // repeat were counted twice, 4 + 4 + 5 = 13 would force an eviction and "a" would be gone.
        cache.putInMemory("b", "12345");
        assertEquals("1234", cache.getFromMemory("a"));
    }

    @Test
    public void listsShowErrorThenRetry() throws Exception { // error → retry
        signIn("zhaolei", "666666");
        // The gate is stopped before the screens open, so every first load fails and shows the
        // retry text.
        GateServer.stop();
        ActivityController<?>[] lists = openLists();
        for (ActivityController<?> c : lists) waitFor(() -> texts((Activity) c.get()).contains(RETRY));
        // Brings the gate back with the seed unchanged for the same account, so the retries can
        // succeed.
        regate(seed -> {}, "zhaolei", "666666");
        for (ActivityController<?> c : lists) tap((Activity) c.get(), RETRY);
        waitForNames(lists);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void failedLaterPageIsNotCached() throws Exception { // page 2 fails, the screen closes; the next visit loads all pages
        SeedEdit more = seed -> {
            // A new account is copied from the third seeded account with its own username, userId
            // and channel. Its lists have never been cached by any test.
            seed.getJSONArray("accounts").put(new JSONObject(seed.getJSONArray("accounts").getJSONObject(2).toString()).put("username", "qianfeng").put("userId", "10004").put("channel", "2009"));
            // Each list gets 50 extra entries, so each one needs a second page.
            for (int i = 10; i < 60; i++) seed.getJSONArray("customers").put(new JSONObject().put("type", 1).put("trueName", "客户" + i).put("trueNameFL", "KH" + i));
            for (int i = 10; i < 60; i++) seed.getJSONArray("employees").put(new JSONObject().put("username", "yw" + i).put("trueName", "杨伟").put("role", 2));
            for (int i = 10; i < 60; i++) seed.getJSONArray("buddies").put(buddy("杨伟", "137000000" + i));
        };
        Class<? extends Activity>[] screens = new Class[]{ContactActivity.class, EmployeeActivity.class, MemberActivity.class};
        Intent[] intents = {type(1), new Intent(), type(4)};
        // Each screen is run on its own, starting from a freshly seeded gate.
        for (int k = 0; k < 3; k++) {
            regate(more, "qianfeng", "666666");
            // The main looper is advanced in short slices with real sleeps in between, so
            // background replies for the main screen can arrive and be handled.
            for (int i = 0; i < 10; Thread.sleep(20), i++) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // the main screen's own loads end
            ActivityController<?> c;
            synchronized (GateServer.class) { // the gate answers page 1 only once the screen is up
                c = Robolectric.buildActivity(screens[k], intents[k]).setup();
            }
            // The main looper stays idle until page 1's reply has been posted. The loop ends as
            // soon as it is queued and fails the test after 15 s.
            for (long end = System.currentTimeMillis() + 15000; shadowOf(Looper.getMainLooper()).isIdle(); Thread.sleep(10))
                assertTrue(System.currentTimeMillis() < end); // until page 1 comes back, not yet handled
            // Stopping the gate here, before page 1 is handled, makes the request for page 2 fail.
            GateServer.stop();
            waitFor(() -> texts((Activity) c.get()).contains(RETRY));
            // The screen closes after a failed later page, so a partial list must not be cached
            // for the next visit.
            c.pause().stop().destroy();
        }
        regate(more, "qianfeng", "666666");
        // Removing the letter rows leaves 53 consignors, 54 employees and 52 internal members, 50
        // of each added by the seed edit.
        int[] rows = {57, 58, 55}; // with 4, 4 and 3 letter rows
        for (int k = 0; k < 3; k++) {
            RecyclerView list = open(screens[k], intents[k]).findViewById(R.id.contect_recycler);
            int n = rows[k];
            // The counts are reached only if every page is loaded again, which is not possible
            // when the closed screens cached a one-page list.
            waitFor(() -> list.getAdapter().getItemCount() == n);
        }
    }

    @Test
    public void emptyContactList() throws Exception { // no customers → empty state, no search
        // The customers key is removed, so the gate has no consignors at all for this account.
        regate(seed -> seed.remove("customers"), "zhaolei", "666666");
        ContactActivity a = open(ContactActivity.class, type(1));
        // An empty list shows its own text, which also offers a retry, and the search button is
        // hidden.
        waitFor(() -> texts(a).contains("暂无数据，点此重试"));
        assertEquals(View.GONE, a.findViewById(R.id.search).getVisibility());
    }

    @Test
    public void employeesInPinyinSectionsSearchAndDial() {
        signIn();
        EmployeeActivity a = open(EmployeeActivity.class, new Intent());
        // Sections follow the pinyin initial of each name, so two surnames starting with L share
        // one L section.
        waitFor(() -> texts(a).contains("C|陈|陈强|13600136000|L|李|李娜|13900139000|刘|刘洋|13500135000|W|王|王建国|13800138000|"));
        tap(a, "李娜");
        assertDial(a, "13900139000");
        EditText box = openSearchAndDialFirst(a, "陈强", "13600136000");
        // The query matches one L name's pinyin and not the other's, which shows that the filter
        // goes beyond the section letter.
        box.setText("liu");
        waitFor(() -> texts(a).contains("刘洋") && !texts(a).contains("李娜"));
        tap(a, "刘洋");
        assertDial(a, "13500135000");
    }

    @Test
    public void internalMembersSearchAndDial() throws Exception {
        // Two more buddies are added, which creates an S section and a second name under Z.
        regate(seed -> seed.getJSONArray("buddies").put(buddy("孙涛", "13711112222")).put(buddy("周杰", "13733334444")));
        MemberActivity a = open(MemberActivity.class, type(4));
        waitFor(() -> texts(a).contains("Q|钱|钱峰|13755558888|中山北路50号|S|孙|孙涛|13711112222|"));
        assertTrue(texts(a).contains("Z|赵|赵磊|13700137000|张江路200号|周|周杰|13733334444|"));
        tap(a, "赵磊");
        assertDial(a, "13700137000");
        EditText box = openSearchAndDialFirst(a, "钱峰", "13755558888");
        box.setText("zhoujie");
        waitFor(() -> texts(a).contains("周杰") && !texts(a).contains("赵磊"));
        tap(a, "周杰");
        assertDial(a, "13733334444");
    }

    @Test
    public void externalMembersRefresh() throws Exception { // pull to refresh
        signIn();
        MemberActivity a = open(MemberActivity.class, type(5));
        waitFor(() -> texts(a).contains("H|黄|黄伟|13766669999|天河路18号|"));
        // The third buddy is renamed at the gate. After the refresh the row moves to a new letter
        // section, because sections are built from the new name.
        regate(seed -> seed.getJSONArray("buddies").getJSONObject(2).getJSONObject("buddy").put("trueName", "吴刚"));
        pull(a.findViewById(R.id.contect_swipe_refresh));
        waitFor(() -> texts(a).contains("W|吴|吴刚|13766669999|"));
        assertFalse(texts(a).contains("黄伟"));
    }

    /** Consignees, employees, external members. */
    static ActivityController<?>[] openLists() {
        // All three screens are set up before any load is awaited, so their loads overlap.
        // waitForNames checks them in this same order.
        return new ActivityController<?>[]{Robolectric.buildActivity(ContactActivity.class, type(2)).setup(),
                Robolectric.buildActivity(EmployeeActivity.class, new Intent()).setup(), Robolectric.buildActivity(MemberActivity.class, type(5)).setup()};
    }

    static void waitForNames(ActivityController<?>[] lists) {
        // One name per list, index-matched with the screens that openLists returns.
        String[] names = {"邓海", "陈强", "黄伟"};
        for (int i = 0; i < 3; i++) {
            Activity a = (Activity) lists[i].get();
            String name = names[i];
            waitFor(() -> texts(a).contains(name));
        }
    }

    static Intent type(int type) {
        return new Intent().putExtra("type", type);
    }

    static JSONObject buddy(String name, String phone) throws Exception {
        // The phone number is used as the buddy's username, and the address is built from it, so
        // the phone appears in both fields and rows stay distinct.
        return new JSONObject().put("type", 1).put("buddy", new JSONObject().put("username", phone).put("trueName", name).put("address", "路" + phone));
    }

    /** Taps the search button and waits for the search box. */
    static EditText openSearch(Activity a) {
        a.findViewById(R.id.search).performClick();
        EditText box = a.findViewById(R.id.action_bar_et_search);
        // Waits until the box is fully opaque and the search button has gone, which means the
        // opening animation has ended.
        waitFor(() -> box.getAlpha() == 1 && a.findViewById(R.id.search).getVisibility() == View.GONE);
        return box;
    }

    /** Opens the search, where nothing typed shows the whole list, and taps its first row, which shows first. */
    static EditText openSearchAndDialFirst(Activity a, String first, String phone) {
        EditText box = openSearch(a);
        waitFor(() -> texts(a).contains(first));
        tap(a, first);
        assertDial(a, phone);
        return box;
    }

    static void assertDial(Activity a, String phone) {
        Intent dial = nextStarted(a);
        // The screens use ACTION_DIAL with a tel: URI, so the test expects the dialer with the
        // number filled in, not a direct call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
    }
}
