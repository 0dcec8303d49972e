package com.alsalio.ktms;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.alsalio.ktms.activity.order_search.BarcodeScanActivity;
import com.alsalio.ktms.activity.order_search.OrderSearchActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BarcodeScanTest extends GateTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Shows the camera a picture of the bill number as a Code 128 bar code; returns the scan screen. */
    BarcodeScanActivity scan(String number) throws Exception {
        BitMatrix m = new Code128Writer().encode(number, BarcodeFormat.CODE_128, 300, 100);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++)
            for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
        File png = new File(tmp.getRoot(), "code.png");
        ImageIO.write(img, "png", png);
        System.setProperty("zxing.camera.image", png.getPath());
        signIn();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        return open(BarcodeScanActivity.class, new Intent());
    }

    static void surfaceCreated(BarcodeScanActivity activity) {
        ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf((SurfaceView) activity.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder);
    }

    @Test
    public void scannedNumberOpensOrderSearch() throws Exception {
        BarcodeScanActivity activity = scan("2501010002");
        surfaceCreated(activity);
        Intent next = nextStarted(activity);
        assertEquals(OrderSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2501010002", next.getStringExtra("key"));
        assertTrue(activity.isFinishing());
    }
}
