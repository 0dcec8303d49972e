package com.alsalio.ktms.activity.main.contact;

import android.view.View;

import com.alsalio.ktms.activity.contact.ContactActivity;
import com.alsalio.ktms.activity.contact.EmployeeActivity;
import com.alsalio.ktms.activity.contact.MemberActivity;

class ContactTypeClickListener implements View.OnClickListener
{
    final ContactTypeFragment fragment;
    final int t;

    ContactTypeClickListener(ContactTypeFragment fragment, int t)
    {
        this.fragment = fragment;
        this.t = t;
    }

    @Override
    public void onClick(View v)
    {
        if (t == 1 || t == 2) ContactActivity.start(fragment.getActivity(), t);
        else if (t == 3) EmployeeActivity.start(fragment.getActivity());
        else MemberActivity.start(fragment.getActivity(), t);
    }
}
