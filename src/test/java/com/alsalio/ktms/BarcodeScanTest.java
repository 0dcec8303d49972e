/*
 * Robolectric tests of the bar-code scan screen. The scan helper draws a Code 128 image of a
 * number and saves it as a PNG. It passes the file's path through a system property, sets the
 * camera and flash features, stubs media info and opens the activity. The tests then check a
 * successful read, the torch button and the screen shown when no camera exists.
 */
package com.alsalio.ktms;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.alsalio.ktms.activity.order_search.BarcodeScanActivity;
import com.alsalio.ktms.activity.order_search.OrderSearchActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSurfaceView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BarcodeScanTest extends GateTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Puts a Code 128 picture of the number before the camera and opens the scan screen. */
    BarcodeScanActivity scan(String number, boolean camera) throws Exception {
        // Encodes the number as a Code 128 bit matrix with a requested size of 300x100.
        BitMatrix m = new Code128Writer().encode(number, BarcodeFormat.CODE_128, 300, 100);
        // The image takes the matrix's own width and height.
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++)
            for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
        File png = new File(tmp.getRoot(), "code.png");
        ImageIO.write(img, "png", png);
        // The image's path is set as the zxing.camera.image system property before the activity
        // opens.
        System.setProperty("zxing.camera.image", png.getPath());
        ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The camera flag decides whether the screen finds a camera. True exercises scanning, and
        // false exercises the unavailable dialog.
        pm.setSystemFeature(PackageManager.FEATURE_CAMERA, camera);
        // Flash is always reported as present. The torch test expects the light button to be
        // shown.
        pm.setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // Robolectric's shadow media player needs info for each data source it is given. This
        // provider answers every source with default info.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        return open(BarcodeScanActivity.class, new Intent());
    }

    /** The camera's bar code is read, with a 200 ms vibration, and opens the order search with it. */
    @Test
    public void scannedNumberOpensOrderSearch() throws Exception {
        BarcodeScanActivity activity = scan("2501010002", true);
        ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf((SurfaceView) activity.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        // The fake holder calls nothing by itself. This plays the preview surface being created
        // for every callback the screen registered on it.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        // nextStarted supplies the intent the activity started, which is checked for the target
        // class and the decoded number in its "key" extra.
        Intent next = nextStarted(activity);
        assertEquals(OrderSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2501010002", next.getStringExtra("key"));
        assertTrue(activity.isFinishing());
        assertEquals(200, Shadows.shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    /** The light button turns the torch on and off with its label; the back button closes the screen. */
    @Test
    public void torchOnOffAndClose() throws Exception {
        BarcodeScanActivity activity = scan("2501010002", true);
        TextView label = activity.findViewById(R.id.flash_text);
        assertTrue(activity.findViewById(R.id.flash_layout).isShown());
        // The first click switches the torch on and the label to "关灯". The second switches it off
        // and the label back to "开灯".
        activity.findViewById(R.id.flash_layout).performClick();
        assertTrue(CameraManager.get().isTorchOn());
        assertEquals("关灯", label.getText().toString());
        activity.findViewById(R.id.flash_layout).performClick();
        assertFalse(CameraManager.get().isTorchOn());
        assertEquals("开灯", label.getText().toString());
        activity.findViewById(R.id.left_button).performClick();
        assertTrue(activity.isFinishing());
    }

    /** No camera: a dialog says scanning is unavailable; its button closes the screen. */
    @Test
    public void noCameraDialogClosesScreen() throws Exception {
        BarcodeScanActivity activity = scan("2501010002", false);
        // Without a camera feature, the latest dialog shown is expected to be the one titled
        // "扫描暂不可用".
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("扫描暂不可用", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.right_button).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
