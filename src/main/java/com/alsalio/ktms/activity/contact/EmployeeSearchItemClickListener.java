/*
 * Handles taps on employee search results. It ignores anything that is not an EmployeeEntity and
 * closes the keyboard. It then dials the first non-empty of phone1, phone2 and phone3 and does
 * nothing when all three are empty or null.
 */
package com.alsalio.ktms.activity.contact;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alsalio.ktms.entity.contact.EmployeeEntity;
import com.alsalio.ktms.widget.recyclerview2.BaseRecyclerAdapter;

class EmployeeSearchItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {

    final EmployeeSearchFragment fragment;

    EmployeeSearchItemClickListener(EmployeeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Reading from the adapter keeps position aligned with the filtered rows shown.
        Object item = fragment.adapter.getItem(position);
        if (item instanceof EmployeeEntity) {
            fragment.hideKeyboard();
            EmployeeEntity contact = (EmployeeEntity) item;
            // Each null or empty slot yields "", so the next check falls through. For example,
            // phone1 "", phone2 "456" and phone3 null give "456".
            String phone = contact.phone1 != null && contact.phone1.length() > 0 ? contact.phone1 : "";
            if (phone == null || phone.length() == 0) {
                phone = contact.phone2 != null && contact.phone2.length() > 0 ? contact.phone2 : "";
            }
            if (phone == null || phone.length() == 0) {
                phone = contact.phone3 != null && contact.phone3.length() > 0 ? contact.phone3 : "";
            }
            if (phone != null && phone.length() > 0) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    fragment.startActivity(intent);
                } catch (Exception e) {
                    // If no activity handles the dial intent, the error is printed and nothing
                    // else happens.
                    e.printStackTrace();
                }
            }
        }
    }
}
