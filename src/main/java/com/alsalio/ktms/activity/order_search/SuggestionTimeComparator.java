/*
 * Orders suggestion entries by their timeMiles stamp, newest first or oldest first depending on
 * the flag fixed at construction.
 */
package com.alsalio.ktms.activity.order_search;

import java.util.Comparator;

class SuggestionTimeComparator implements Comparator<SuggestionData> {
    final boolean descending;
    final OrderSearchSuggestionFragment fragment;

    SuggestionTimeComparator(OrderSearchSuggestionFragment fragment, boolean descending) {
        this.fragment = fragment;
        this.descending = descending;
    }

    @Override
    public int compare(SuggestionData lhs, SuggestionData rhs) {
        return compareTime(lhs, rhs);
    }

    // descending puts the newest entries first; equal times give 0
    public int compareTime(SuggestionData lhs, SuggestionData rhs) {
        int result = -1;
        long diff = lhs.timeMiles - rhs.timeMiles;
        if (descending) {
            // The sign of the long difference is mapped to -1, 0 or 1 rather than cast to int;
            // e.g. 5000 - 3000 = 2000 returns -1 here, so the later entry sorts first.
            result = diff > 0 ? -1 : (diff < 0 ? 1 : 0);
        } else {
            // Same difference, opposite order: 2000 returns 1 and the earlier entry sorts first.
            result = diff < 0 ? -1 : (diff > 0 ? 1 : 0);
        }
        return result;
    }
}
