/*
 * When the beep finishes playing, the player is rewound to the start, so the next start() plays
 * the whole sound again.
 */
package com.alsalio.ktms.activity.order_search;

import android.media.MediaPlayer;

class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
    final BarcodeScanActivity activity;

    BeepCompletionListener(BarcodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
