/*
 * Click handler for the header activity's left button; it finishes that activity at once, with no
 * keyboard handling and no delay.
 */
package com.alsalio.ktms.activity;

import android.view.View;

class HeaderBackListener implements View.OnClickListener {

    final HeaderActivity activity;

    HeaderBackListener(HeaderActivity headeractivity)
    {
        this.activity = headeractivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
