/*
 * Treats a click on the attached view as a back press on the employee activity, so both paths
 * share one handling.
 */
package com.alsalio.ktms.activity.contact;

import android.view.View;

class EmployeeActivityBackListener implements View.OnClickListener {

    final EmployeeActivity activity;

    EmployeeActivityBackListener(EmployeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
