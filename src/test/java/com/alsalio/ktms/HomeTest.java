/*
 * Checks the home screen of the main activity against the gate server that GateTestBase starts:
 * each test signs in as admin, then clicks views or sends key events and reads the intents the
 * activity starts. The started helper pairs a click with nextStarted, which runs the main looper
 * until an intent appears, so a click that starts nothing fails the test after 15 s. The banner
 * and history checks poll with waitFor because the ads, their pictures and the saved history
 * arrive on the app's own threads.
 */
package com.alsalio.ktms;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsalio.ktms.activity.common.WebViewActivity;
import com.alsalio.ktms.activity.main.MainActivity;
import com.alsalio.ktms.activity.main.home.bill.BillManagerActivity;
import com.alsalio.ktms.activity.main.home.make.MakeBillActivity;
import com.alsalio.ktms.activity.order_search.BarcodeScanActivity;
import com.alsalio.ktms.activity.order_search.OrderSearchActivity;
import com.alsalio.ktms.activity.print.PrintSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class HomeTest extends GateTestBase {

    MainActivity main;

    @Before
    public void home() {
        // JUnit runs the base class's @Before methods first, so the gate is up and ktms.gate.url
        // is set before this sign-in.
        main = signIn();
    }

    /**
     * Returns the class name of the activity that the click starts; getNextStartedActivity takes
     * the intent off the queue, so each call sees only the result of its own click.
     */
    String started(int button) {
        main.findViewById(button).performClick();
        return nextStarted(main).getComponent().getClassName();
    }

    /** The gate's two ads turn in the banner; a tap on the page shown opens its ad's page. */
    @Test
    public void bannerTurnsAdsAndOpensJumpUrl() {
        // The banner holds its ViewPager as its first child; the pager is read directly for its
        // adapter, pages and scroll offset.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        // Both ads must be in the adapter and both pages laid out as children before a page can be
        // picked below.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2 && pager.getChildCount() == 2);
        // The page whose left edge equals the scroll offset is the one on screen; child order need
        // not match page order, so both children are tried.
        View shown = pager.getChildAt(0).getLeft() == pager.getScrollX() ? pager.getChildAt(0) : pager.getChildAt(1);
        // Only true once the picture has loaded and its top-left pixel has this colour.
        waitFor(() -> showsPicture(shown, 0xFF1E63D6)); // banner1.png from the gate
        shown.performClick();
        Intent web = nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.logistics.example/ad/1.html", web.getStringExtra("url"));
        // The pager then turns to the second ad by itself; waitFor keeps the looper running so its
        // timer can fire.
        waitFor(() -> pager.getCurrentItem() == 1);
    }

    /** Whether the image view shows a loaded picture of one colour, as the gate's placeholders are. */
    static boolean showsPicture(View view, int colour) {
        Drawable picture = ((ImageView) view).getDrawable();
        // Any drawable other than a BitmapDrawable gives false, so a view that is still empty is
        // waited on rather than failing; one pixel suffices because the picture is a single
        // colour.
        return picture instanceof BitmapDrawable && ((BitmapDrawable) picture).getBitmap().getPixel(0, 0) == colour;
    }

    /** The home buttons open make bill, bill manager, print settings and the scanner. */
    @Test
    public void homeButtonsOpenTheirScreens() {
        assertEquals(MakeBillActivity.class.getName(), started(R.id.home_make_bill));
        assertEquals(BillManagerActivity.class.getName(), started(R.id.home_bill_manager));
        assertEquals(PrintSettingActivity.class.getName(), started(R.id.home_print));
        assertEquals(BarcodeScanActivity.class.getName(), started(R.id.actionbar_scan_btn));
    }

    /** Enter searches the typed number and keeps it in the history; a history pick searches it again; close hides the overlay. */
    @Test
    public void searchOverlayWithHistory() {
        View overlay = main.findViewById(R.id.content2);
        EditText box = main.findViewById(R.id.action_bar_et_search);
        // The tips view opens the overlay with a fade; an alpha of 1 marks the end of that fade.
        main.findViewById(R.id.action_bar_tips).performClick();
        waitFor(() -> overlay.getAlpha() == 1);
        // The spaces around the text check trimming: both the key extra and the history entry must
        // hold the text without them.
        box.setText(" 茶叶 ");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Intent search = nextStarted(main);
        assertEquals(OrderSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("茶叶", search.getStringExtra("key"));
        assertEquals(View.GONE, overlay.getVisibility());

        main.findViewById(R.id.action_bar_tips).performClick();
        waitFor(() -> overlay.getAlpha() == 1);
        RecyclerView history = overlay.findViewById(R.id.recycler_view);
        // The history list fills in after the overlay opens, so it is polled until it has a row.
        waitFor(() -> history.getChildCount() > 0);
        assertEquals("茶叶", ((TextView) history.getChildAt(0).findViewById(R.id.histioy_record)).getText().toString());
        history.getChildAt(0).performClick();
        assertEquals("茶叶", nextStarted(main).getStringExtra("key"));

        main.findViewById(R.id.action_bar_tips).performClick();
        waitFor(() -> overlay.getAlpha() == 1);
        main.findViewById(R.id.actionbar_left_btn).performClick();
        waitFor(() -> overlay.getVisibility() == View.GONE);
        // Closing starts no activity; the null check shows that the left button only hides the
        // overlay.
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }
}
