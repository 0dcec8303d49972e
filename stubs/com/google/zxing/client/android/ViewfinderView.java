package com.google.zxing.client.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for zxing's Android viewfinder overlay: a plain view over the camera preview. */
public final class ViewfinderView extends View {

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
