/*
 * Checks the main activity's shell after sign-in: its four tabs and status bar colours, the
 * version check at start and its upgrade dialog, the package download through the system
 * DownloadManager, the company configs loaded from the gate, and back handling. upgradeDialog
 * waits for the dialog that the start-up check opens. The download tests then act as the system
 * downloader: they set sizes and status on the shadow request, answer the app's query for the
 * downloaded file and send the completion broadcast. forcedUpgradeCancelClosesApp calls regate to
 * restart the gate with a seed whose first version entry forces the update.
 */
package com.alsalio.ktms;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ProgressBar;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.alsalio.ktms.activity.main.MainActivity;
import com.alsalio.ktms.activity.main.message.MessageFragment;
import com.alsalio.ktms.config.BillConfig;
import com.alsalio.ktms.config.ConfigLoader;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main shell. */
public class MainShellTest extends GateTestBase {

    /** Waits for the upgrade dialog that the version check at start opens. */
    static Dialog upgradeDialog() {
        // Another dialog can be the latest one at start; requiring the match_message view makes
        // sure the one returned is the upgrade dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.match_message) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Four tabs, each opening its page; blue status bar on Home and Mine, white on the others. */
    @Test
    public void fourTabsWithStatusBarColours() {
        MainActivity main = signIn();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        for (String title : new String[]{"首页", "消息", "通讯录", "我的"}) {
            // Each tab spec is looked up with its title as tag, and its indicator must show that
            // same title.
            View indicator = Shadows.shadowOf(Shadows.shadowOf(tabs).getSpecByTag(title)).getIndicatorAsView();
            assertEquals(title, ((TextView) indicator.findViewById(R.id.tab_text)).getText().toString());
        }
        int blue = main.getResources().getColor(R.color.ui_blue);
        assertEquals(blue, main.getWindow().getStatusBarColor());
        tabs.setCurrentTab(1); // what a tap on the tab does (Robolectric's TabHost has no tab views)
        // The page fragment is added under the tab's title as its tag.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("消息") instanceof MessageFragment);
        assertEquals(Color.WHITE, main.getWindow().getStatusBarColor());
        tabs.setCurrentTab(3);
        assertEquals(blue, main.getWindow().getStatusBarColor());
    }

    /** A newer version offers an upgrade with its notes; cancel just closes the dialog. */
    @Test
    public void versionCheckOffersUpgrade() {
        MainActivity main = signIn();
        Dialog dialog = upgradeDialog();
        String text = ((TextView) dialog.findViewById(R.id.match_message)).getText().toString();
        // The dialog text is passed as the message so a failure shows what was actually displayed.
        assertTrue(text, text.contains("更新内容：\n1.修复运单列表刷新问题\n2.开单支持保价费自动计算"));
        dialog.findViewById(R.id.match_left_button).performClick();
        // Cancel on an upgrade that is not forced only dismisses the dialog; the activity keeps
        // running.
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    /** Cancelling a forced upgrade closes the app. */
    @Test
    public void forcedUpgradeCancelClosesApp() throws Exception {
        // The edited seed gives the first version entry forceUpdate true; regate restarts the gate
        // with it and signs in as admin again.
        MainActivity main = regate(seed -> seed.getJSONArray("versions").getJSONObject(0).put("forceUpdate", true));
        upgradeDialog().findViewById(R.id.match_left_button).performClick();
        assertTrue(main.isFinishing());
    }

    /** Upgrade downloads the gate's package with progress shown, then opens the installer. */
    @Test
    public void upgradeDownloadsAndInstalls() throws Exception {
        MainActivity main = signIn();
        // The right button accepts the upgrade, which enqueues the download and shows the progress
        // dialog read next.
        upgradeDialog().findViewById(R.id.match_right_button).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("版本1.1.0", ((TextView) progress.findViewById(R.id.downloading_version)).getText().toString());
        DownloadManager manager = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = Shadows.shadowOf(manager);
        // Exactly one download must be enqueued for the one click.
        assertEquals(1, shadow.getRequestCount());
        Cursor queued = manager.query(new DownloadManager.Query());
        queued.moveToFirst();
        // The id is read back from the queue because the test has no other handle on the request
        // the app enqueued.
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        ShadowDownloadManager.ShadowRequest request = Shadows.shadowOf(shadow.getRequest(id));
        // Stands in for the system downloader: fetch the file from the gate.
        File apk = File.createTempFile("ktms", ".apk");
        apk.deleteOnExit();
        // Fetches the file from the URI the app enqueued, which points at the gate, so the
        // installer later gets a real file.
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.write(apk.toPath(), in.readAllBytes());
        }
        assertTrue(apk.length() > 0);
        // With the total at four times the bytes received, the progress bar must read 100 × 1 / 4
        // = 25 once the app has had one second of looper time to read the status.
        request.setTotalSize(4 * apk.length());
        request.setBytesSoFar(apk.length());
        request.setStatus(DownloadManager.STATUS_RUNNING);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(25, ((ProgressBar) progress.findViewById(R.id.downloading_progressbar)).getProgress());
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The app resolves the finished file through the content resolver; this one-row cursor
        // answers that query with a _data column holding the temp file's path.
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList("_data"));
        row.setResults(new Object[][]{{apk.getPath()}});
        Shadows.shadowOf(main.getContentResolver()).setCursor(manager.getUriForDownloadedFile(id), row);
        // The same broadcast the system sends when a download ends, naming this download's id.
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Intent install = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer must open the exact file that was written above.
        assertEquals(Uri.fromFile(apk), install.getData());
    }

    /** A download removed from the system downloads closes the progress and opens no other dialog. */
    @Test
    public void removedDownloadClosesProgress() {
        MainActivity main = signIn();
        upgradeDialog().findViewById(R.id.match_right_button).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        DownloadManager manager = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor queued = manager.query(new DownloadManager.Query());
        queued.moveToFirst();
        // Removing the entry makes the download disappear from the manager's queries, as when a
        // user deletes it.
        manager.remove(queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(progress.isShowing());
        // The latest dialog being hidden shows that no error or retry dialog replaced the progress
        // one.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The company configs from the gate's merge call land in ConfigLoader. */
    @Test
    public void companyConfigsLoadedAtStart() {
        // Both values are cleared first, so the checks below can pass only through the load that
        // this sign-in triggers.
        ConfigLoader.printComment = null;
        BillConfig.insure_charge_fee.mValIdx = "0";
        signIn();
        waitFor(() -> ConfigLoader.printComment != null);
        assertArrayEquals(new String[]{"请核对货物件数后签收", "贵重物品请保价", "投诉电话 4001234567"}, ConfigLoader.printComment);
        assertEquals("0.3", ConfigLoader.insureConfig.INSURANCE_RATE);
        assertEquals("30", ConfigLoader.tradeConfig.TRADE_COLLECT_RATE);
        // The loaded insurance config also switches the insurance fee option from "0" to "1".
        assertEquals("1", BillConfig.insure_charge_fee.mValIdx);
    }

    /** Back on Home closes the search overlay first, then leaves. */
    @Test
    public void backClosesSearchFirst() {
        MainActivity main = signIn();
        main.findViewById(R.id.action_bar_tips).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // An alpha of exactly 1 means the overlay's opening fade has finished.
        assertEquals(1f, main.findViewById(R.id.content2).getAlpha(), 0f);
        // The first back only fades the overlay out; the activity must not finish.
        main.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0f, main.findViewById(R.id.content2).getAlpha(), 0f);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // With the overlay closed, back finishes the activity at once, without looper time.
        assertTrue(main.isFinishing());
    }
}
