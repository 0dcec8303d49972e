/*
 * Shows an indeterminate material progress ring as this image view's picture. The ring is built
 * once in the constructor, and start and stop only run or halt its spin animation.
 */
package com.alsalio.ktms.widget;

import android.content.Context;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Loading indicator: an ImageView showing the support library's spinning material progress ring.
 */
public class UIMaterialProgressDrawableImageView extends ImageView {

    private final CircularProgressDrawable progress;

    public UIMaterialProgressDrawableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The drawable needs the context for its sizes and colours. LARGE selects the bigger of
        // the ring's two preset sizes.
        progress = new CircularProgressDrawable(context);
        progress.setStyle(CircularProgressDrawable.LARGE);
        setImageDrawable(progress);
    }

    public void start() {
        progress.start();
    }

    public void stop() {
        progress.stop();
    }
}
