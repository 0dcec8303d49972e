/*
 * Opens the employee search bar on click, but only when employees holds at least one entry. With
 * null or empty data the click does nothing.
 */
package com.alsalio.ktms.activity.contact;

import android.view.View;

class EmployeeSearchClickListener implements View.OnClickListener {
    final EmployeeActivity activity;

    EmployeeSearchClickListener(EmployeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.employees != null && activity.employees.size() != 0) {
            activity.showSearchBar();
        }
    }
}
