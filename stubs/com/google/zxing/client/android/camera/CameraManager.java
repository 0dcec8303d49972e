package com.google.zxing.client.android.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for zxing's Android camera manager. The camera "sees" the still image (PNG/JPEG) named
 * by the system property zxing.camera.image; opening fails without one. The torch state is only
 * recorded.
 */
public final class CameraManager {

    private static CameraManager instance;

    private Bitmap frame;
    private boolean torchOn;

    public static void init(Context context) {
        if (instance == null) {
            instance = new CameraManager();
        }
    }

    public static CameraManager get() {
        return instance;
    }

    /** Opens the camera and its preview. */
    public void openDriver(SurfaceHolder holder, int rotation) throws IOException {
        String path = System.getProperty("zxing.camera.image");
        if (path == null) {
            throw new IOException("no camera image");
        }
        try (InputStream in = new FileInputStream(path)) {
            frame = BitmapFactory.decodeStream(in);
        }
        if (frame == null) {
            throw new IOException("not an image: " + path);
        }
    }

    public void setTorch(boolean on) {
        torchOn = on;
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    /** Closes the camera. */
    public void closeDriver() {
        frame = null;
    }

    /** What the open camera sees, or null when it is closed. */
    public Bitmap getFrame() {
        return frame;
    }
}
