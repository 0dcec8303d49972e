/*
 * Opens the contact screen that matches the tapped row, using the 1-based type number
 * ContactTypeFragment gives each row.
 */
package com.alsalio.ktms.activity.main.contact;

import android.view.View;

import com.alsalio.ktms.activity.contact.ContactActivity;
import com.alsalio.ktms.activity.contact.EmployeeActivity;
import com.alsalio.ktms.activity.contact.MemberActivity;

class ContactTypeClickListener implements View.OnClickListener
{
    final ContactTypeFragment fragment;
    final int type;

    ContactTypeClickListener(ContactTypeFragment fragment, int type)
    {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(View v)
    {
        // Types 1 and 2 share ContactActivity with the type passed on, type 3 opens
        // EmployeeActivity, and any other value, 4 or 5 from the fragment, goes to MemberActivity
        // with the type.
        if (type == 1 || type == 2) ContactActivity.start(fragment.getActivity(), type);
        else if (type == 3) EmployeeActivity.start(fragment.getActivity());
        else MemberActivity.start(fragment.getActivity(), type);
    }
}
