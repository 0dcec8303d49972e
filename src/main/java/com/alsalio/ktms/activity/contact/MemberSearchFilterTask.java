/*
 * Filters the member search fragment's allMembers list by a keyword and publishes fragment.matches
 * to the adapter. Each member is tested on pinyinAll, pinyinFirstSpell, trueName, address and
 * username in that order. The first field containing the keyword adds the member once, so a member
 * matching on several fields is still listed a single time.
 */
package com.alsalio.ktms.activity.contact;

import com.alsalio.ktms.entity.contact.MemberEntity;

class MemberSearchFilterTask implements Runnable {

    final MemberSearchFragment fragment;
    final String keyword;

    MemberSearchFilterTask(MemberSearchFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        for (MemberEntity member : fragment.allMembers) {
            // contains is an exact, case-sensitive substring test, and null fields are skipped
            // rather than matched.
            if (member.pinyinAll != null && member.pinyinAll.contains(keyword)) {
                fragment.matches.add(member);
            } else if (member.pinyinFirstSpell != null && member.pinyinFirstSpell.contains(keyword)) {
                fragment.matches.add(member);
            } else if (member.trueName != null && member.trueName.contains(keyword)) {
                fragment.matches.add(member);
            } else if (member.address != null && member.address.contains(keyword)) {
                fragment.matches.add(member);
            } else if (member.username != null && member.username.contains(keyword)) {
                fragment.matches.add(member);
            }
        }
        fragment.adapter.setItems(fragment.matches);
    }
}
