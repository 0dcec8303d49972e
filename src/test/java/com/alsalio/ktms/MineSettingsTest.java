/*
 * Robolectric tests of the Mine tab, the Settings screen (MoreActivity), the legal terms screen
 * and WebViewActivity. mine signs in, switches MainActivity to tab 3 and idles the looper; click
 * performs a click on a view id and returns the intent it started, read from the activity's
 * shadow, and target reduces that intent to its component class name. Each test compares started
 * intents and their extras, and the last test checks which URLs the web view last loaded.
 */
package com.alsalio.ktms;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alsalio.ktms.activity.common.WebViewActivity;
import com.alsalio.ktms.activity.login.LoginActivity;
import com.alsalio.ktms.activity.main.MainActivity;
import com.alsalio.ktms.activity.print.PrintSettingActivity;
import com.alsalio.ktms.activity.setting.BillSettingActivity;
import com.alsalio.ktms.activity.setting.ChangePasswordActivity;
import com.alsalio.ktms.activity.setting.LawArticleActivity;
import com.alsalio.ktms.activity.setting.MoreActivity;
import com.alsalio.ktms.activity.setting.VersionInfoActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The Mine tab, Settings and the web page. */
public class MineSettingsTest extends GateTestBase {

    /** Signs in and shows the Mine tab. */
    static MainActivity mine() {
        MainActivity main = signIn();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // Idling lets the tab switch create the Mine content before tests look up its views.
        ShadowLooper.idleMainLooper();
        return main;
    }

    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The shadow hands back the next started intent and removes it from its queue, giving null
        // when the click started nothing.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** The signed-in user's account and real name. */
    @Test
    public void mineShowsUser() {
        MainActivity main = mine();
        assertEquals("王建国", ((TextView) main.findViewById(R.id.mine_name)).getText().toString());
        assertEquals("admin", ((TextView) main.findViewById(R.id.mine_name_number_tv)).getText().toString());
    }

    /** Settings, Version info, and the two pages. */
    @Test
    public void mineOpensScreensAndPages() {
        MainActivity main = mine();
        assertEquals(MoreActivity.class.getName(), target(click(main, R.id.mine_to_setting_tv)));
        assertEquals(VersionInfoActivity.class.getName(), target(click(main, R.id.version_msg_tv)));
        Intent page = click(main, R.id.user_agreement_tv);
        assertEquals(WebViewActivity.class.getName(), target(page));
        assertEquals(main.getString(R.string.freight_user_agreement), page.getStringExtra("url"));
        page = click(main, R.id.about_us_tv);
        assertEquals(main.getString(R.string.about_us_url), page.getStringExtra("url"));
        assertEquals("关于我们", page.getStringExtra("title"));
    }

    /** Customer service is called directly; without CALL_PHONE only a toast. */
    @Test
    public void mineCallsService() {
        MainActivity main = mine();
        Intent call = click(main, R.id.custom_service_view);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:4001234567"), call.getData());
        // Empties the app's requested permissions in the shadow package manager, so CALL_PHONE is
        // absent and the second click starts no call.
        Shadows.shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).requestedPermissions = new String[0];
        assertNull(click(main, R.id.custom_service_view));
    }

    /** Log out drops the stored user and opens Login; cancel keeps the user. */
    @Test
    public void mineLogsOut() {
        MainActivity main = mine();
        main.findViewById(R.id.mine_logout_tv).performClick();
        // The left dialog button cancels: the stored user stays and MainActivity keeps running.
        ShadowDialog.getLatestDialog().findViewById(R.id.left_button).performClick();
        assertNotNull(LaunchLoginTest.prefs().get("user", null));
        assertFalse(main.isFinishing());
        main.findViewById(R.id.mine_logout_tv).performClick();
        // The right button confirms: the user entry is removed, Login is started and MainActivity
        // finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        assertNull(LaunchLoginTest.prefs().get("user", null));
        assertEquals(LoginActivity.class.getName(), target(Shadows.shadowOf(main).getNextStartedActivity()));
        assertTrue(main.isFinishing());
    }

    /** The four entries of Settings. */
    @Test
    public void settingsOpensScreens() {
        MoreActivity more = open(MoreActivity.class, new Intent());
        Intent i = click(more, R.id.make_bill_info_setting);
        assertEquals(BillSettingActivity.class.getName(), target(i));
        // The default is the opposite of the expected value in each check, so the field_setting
        // extra must be present with that value.
        assertTrue(i.getBooleanExtra("field_setting", false));
        i = click(more, R.id.make_bill_val_setting);
        assertFalse(i.getBooleanExtra("field_setting", true));
        assertEquals(ChangePasswordActivity.class.getName(), target(click(more, R.id.modify_pass_tv)));
        assertEquals(PrintSettingActivity.class.getName(), target(click(more, R.id.setting_print)));
    }

    /** The legal terms (opened by no code) link to the two agreements. */
    @Test
    public void lawArticleLinksAgreements() {
        LawArticleActivity law = open(LawArticleActivity.class, new Intent());
        assertEquals(law.getString(R.string.freight_user_agreement), click(law, R.id.user_agreement_tv).getStringExtra("url"));
        assertEquals(law.getString(R.string.kuaihua_agreement), click(law, R.id.kuaihua_agreement_tv).getStringExtra("url"));
    }

    /** The web page: the URL under its title; the share result goes back to the page's script. */
    @Test
    public void webPageShowsUrlAndAnswersScript() {
        String url = "https://m.logistics.example/agreement/user";
        WebViewActivity web = open(WebViewActivity.class, new Intent().putExtra("title", "用户协议").putExtra("url", url));
        ShadowLooper.idleMainLooper();
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.header_title)).getText().toString());
        WebView view = web.findViewById(R.id.webview);
        assertEquals(url, Shadows.shadowOf(view).getLastLoadedUrl());
        // An OK result with shareResult "ok" for request code 4097 is passed to the page as a
        // javascript: URL load.
        Shadows.shadowOf(web).callOnActivityResult(4097, Activity.RESULT_OK, new Intent().putExtra("shareResult", "ok"));
        assertEquals("javascript:KCShare.success(\"ok\")", Shadows.shadowOf(view).getLastLoadedUrl());
        // A canceled result with no data is reported to the script as "fail".
        Shadows.shadowOf(web).callOnActivityResult(4097, Activity.RESULT_CANCELED, null);
        assertEquals("javascript:KCShare.success(\"fail\")", Shadows.shadowOf(view).getLastLoadedUrl());
    }
}
