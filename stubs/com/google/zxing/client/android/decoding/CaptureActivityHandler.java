package com.google.zxing.client.android.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Stand-in for zxing's Android scan handler: on the main thread it decodes the frame of the open
 * camera stand-in with zxing core and hands a result to the listener as message 1 (the result and
 * the frame). A frame without a code gives no message.
 */
public final class CaptureActivityHandler extends Handler {

    public interface Listener {
        void onMessage(int what, Object... params);
    }

    private final Listener listener;
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    public CaptureActivityHandler(ViewfinderView viewfinderView, Vector<BarcodeFormat> formats, String characterSet, Listener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
        if (formats != null) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        post(this::decode);
    }

    private void decode() {
        Bitmap frame = CameraManager.get().getFrame();
        if (frame == null) {
            return;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            listener.onMessage(1, new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints), frame);
        } catch (ReaderException e) {
            // no code in view
        }
    }

    /** Stops decoding. */
    public void quitSynchronously() {
        removeCallbacksAndMessages(null);
    }
}
