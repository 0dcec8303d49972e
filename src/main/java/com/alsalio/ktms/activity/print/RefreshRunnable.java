package com.alsalio.ktms.activity.print;

/**
 * Holds the fragment and calls its adapter's notifyDataSetChanged() when run.
 */
class RefreshRunnable implements Runnable {
    final PrintSettingFragment fragment;

    RefreshRunnable(PrintSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.adapter.notifyDataSetChanged();
    }
}
