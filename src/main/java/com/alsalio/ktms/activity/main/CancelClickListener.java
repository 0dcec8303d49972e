/*
 * Handles the cancel button of the upgrade prompt: a forced upgrade closes the whole main
 * activity, while an optional one only dismisses the prompt.
 */
package com.alsalio.ktms.activity.main;

import android.view.View;

import com.alsalio.ktms.widget.dialog.MessageDialog;

class CancelClickListener implements View.OnClickListener
{
    final MainActivity activity;
    final boolean force;
    final MessageDialog dialog;

    CancelClickListener(MainActivity activity, boolean force, MessageDialog dialog)
    {
        this.activity = activity;
        this.force = force;
        this.dialog = dialog;
    }

    /**
     * The force flag is fixed when the prompt is built, so one listener instance always takes the
     * same branch.
     */
    @Override
    public void onClick(View v)
    {
        //取消
        if (force)//如果是强制升级，直接退出应用
            activity.finish();
        else dialog.dismiss();
    }
}
