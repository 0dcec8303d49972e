/*
 * Runs the startup network checks for the main screen: the presenter's version request, followed
 * by the insurance and trade config query.
 */
package com.alsalio.ktms.activity.main;

import com.alsalio.ktms.net.ApiRegistry;

class UpdateCheckRunnable implements Runnable
{
    final MainActivity activity;

    UpdateCheckRunnable(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        MainPresenter presenter = activity.getPresenter();
        if (presenter != null) presenter.requestVersionInfo();
        // This query runs even without a presenter, and its result returns to
        // MainActivity.onResult under key 4097.
        ApiRegistry.getInstance().getConfigApi().queryInsureAndTradeConfig(activity, 4097);
    }
}
