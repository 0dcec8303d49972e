package com.google.zxing.client.android.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for zxing's Android inactivity timer: finishes the scan screen after five idle minutes. */
public final class InactivityTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish;

    public InactivityTimer(Activity activity) {
        finish = activity::finish;
        onActivity();
    }

    /** Activity seen: restarts the countdown. */
    public void onActivity() {
        handler.removeCallbacks(finish);
        handler.postDelayed(finish, 5 * 60 * 1000L);
    }

    /** Shuts the timer down. */
    public void shutdown() {
        handler.removeCallbacks(finish);
    }
}
