package com.alsalio.ktms.widget.convenientbanner;

import android.content.Context;
import android.view.View;

public interface HolderFactory {

    /**
     * Creates one banner page view and binds the page data to it.
     */
    interface PageHolder<T> {
        View createView(Context context);

        void bindView(Context context, int position, T data);
    }
}
