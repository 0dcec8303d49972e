/*
 * Filters the search fragment's full contact list by a keyword and pushes fragment.results to the
 * adapter. Each contact is tested on trueNamePY, trueName, address and phone in that order. The
 * first field containing the keyword adds the contact once, and null fields are skipped.
 */
package com.alsalio.ktms.activity.contact;

import com.alsalio.ktms.entity.contact.ContactEntity;

class ContactSearchFilterTask implements Runnable {

    final ContactSearchFragment fragment;
    final String keyword;

    ContactSearchFilterTask(ContactSearchFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        for (ContactEntity contact : fragment.allContacts) {
            // contains is an exact, case-sensitive substring test, so "li" does not match "Li".
            if (contact.trueNamePY != null && contact.trueNamePY.contains(keyword)) {
                fragment.results.add(contact);
            } else if (contact.trueName != null && contact.trueName.contains(keyword)) {
                fragment.results.add(contact);
            } else if (contact.address != null && contact.address.contains(keyword)) {
                fragment.results.add(contact);
            } else if (contact.phone != null && contact.phone.contains(keyword)) {
                fragment.results.add(contact);
            }
        }
        fragment.adapter.setItems(fragment.results);
    }
}
