/*
 * Tests the version info screen after sign-in. versionInfo waits until the newer-version block is
 * shown, which is when the gate's version answer has been bound. The upgrade test confirms the
 * dialog and takes the first request from the shadow download manager. It then sets that request's
 * size, progress and status by hand and completes it with a broadcast, plus a content cursor that
 * gives the file path. It expects an install intent and the progress dialog closed.
 */
package com.alsalio.ktms;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alsalio.ktms.activity.setting.VersionInfoActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Version info and upgrade through the download manager. */
public class VersionTest extends GateTestBase {

    static VersionInfoActivity versionInfo() {
        signIn();
        VersionInfoActivity a = open(VersionInfoActivity.class, new Intent());
        waitFor(() -> a.findViewById(R.id.new_version_view).isShown());
        return a;
    }

    /** The installed version, and the gate's newer one with its notes. */
    @Test
    public void showsVersions() {
        VersionInfoActivity a = versionInfo();
        assertEquals("当前版本：1.0.0", ((TextView) a.findViewById(R.id.curr_version_tv)).getText().toString());
        // The "newest version" mark stays hidden because the gate offers a newer version.
        assertFalse(a.findViewById(R.id.is_newest_version).isShown());
        assertTrue(((TextView) a.findViewById(R.id.upgrade_content_tv)).getText().toString().startsWith("1.修复运单列表刷新问题\n2."));
    }

    /** Confirm, the APK download with its progress, then the installer. */
    @Test
    public void upgradeDownloadsAndInstalls() {
        VersionInfoActivity a = versionInfo();
        a.findViewById(R.id.upgrade_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.match_right_button).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("版本1.1.0", ((TextView) progress.findViewById(R.id.downloading_version)).getText().toString());
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor c = dm.query(new DownloadManager.Query());
        assertTrue(c.moveToFirst());
        // The request's id ties together the shadow request, the content URI and the completion
        // broadcast below.
        long id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
        c.close();
        ShadowDownloadManager.ShadowRequest request = Shadows.shadowOf(Shadows.shadowOf(dm).getRequest(id));
        // The APK URL is built from the gate base URL in the ktms.gate.url property.
        assertEquals(System.getProperty("ktms.gate.url") + "/files/ktms-1.1.0.apk", request.getUri().toString());
        // 11 << 19 is 5,767,168 bytes, 5.5 × 1,048,576, and 11 << 18 is half that, so the dialog
        // should read 2.75MB/5.5MB and 50.
        request.setTotalSize(11 << 19);
        request.setBytesSoFar(11 << 18);
        request.setStatus(DownloadManager.STATUS_RUNNING);
        // Advances the main looper so time-based work on the screen picks up the size and status
        // just set.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("2.75MB/5.5MB", ((TextView) progress.findViewById(R.id.downloading_percentage)).getText().toString());
        assertEquals(50, ((ProgressBar) progress.findViewById(R.id.downloading_progressbar)).getProgress());
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Uri file = Uri.parse("content://downloads/all_downloads/" + id);
        // The completion path looks the file up through this content URI; the cursor returns the
        // local path for any column.
        Shadows.shadowOf(a.getContentResolver()).setCursor(file, new BaseCursor() {
            public boolean moveToFirst() { return true; }
            public int getColumnIndexOrThrow(String column) { return 0; }
            public String getString(int column) { return "/sdcard/Download/ktms-1.1.0.apk"; }
            public void close() { }
        });
        // The completion broadcast carries the id, so the screen can match it to its own download.
        a.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Intent install = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a file: URI made from the path the cursor returned.
        assertEquals("file:///sdcard/Download/ktms-1.1.0.apk", install.getDataString());
        // More looper time lets the screen close the progress dialog after starting the installer.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(progress.isShowing());
    }
}
