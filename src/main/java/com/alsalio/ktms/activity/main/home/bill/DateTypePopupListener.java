/*
 * Shows the date-range popup right-aligned at the anchor view, and a pick comes back through
 * DateTypeSelectListener.
 */
package com.alsalio.ktms.activity.main.home.bill;

import android.view.Gravity;
import android.view.View;

import com.ralretia.util.DensityUtil;

class DateTypePopupListener implements View.OnClickListener {

    final BillManagerFragment fragment;
    final View anchor;
    final int bottomLimit ;

    DateTypePopupListener(BillManagerFragment fragment, View anchor, int bottomLimit) {
        this.fragment = fragment;
        this.anchor = anchor;
        this.bottomLimit = bottomLimit;
    }

    @Override
    public void onClick(View v) {
        // Unlike the bill-type popup, the height counts every date type. At 80 per 40dp and 16 per
        // 8dp, 4 types give 4*80+16=336, which is then capped at bottomLimit minus the anchor's
        // bottom.
        int limit = BillDateType.getDateTypes().size()
                * DensityUtil.dpToPx(fragment.getContext(), 40.0F) + DensityUtil.dpToPx(fragment.getContext(), 8.0F);
        fragment.popupHelper.showPopupWindow(fragment.getActivity(), BillDateType.getDateTypes(),
                anchor, new DateTypeSelectListener(DateTypePopupListener.this),
                anchor.getMeasuredWidth(), Math.min(limit, bottomLimit - anchor.getBottom()), Gravity.RIGHT);
    }
}
