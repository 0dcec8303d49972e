/*
 * Shows the bill-type popup left-aligned at the anchor view, and a pick comes back through
 * BillTypeSelectListener.
 */
package com.alsalio.ktms.activity.main.home.bill;

import android.view.Gravity;
import android.view.View;

import com.ralretia.util.DensityUtil;

/**
 * 点击事件
 */
class BillTypePopupListener implements View.OnClickListener {

    final BillManagerFragment fragment ;
    final View anchor;
    final int bottomLimit ;

    BillTypePopupListener(BillManagerFragment fragment, View anchor, int bottomLimit) {
        this.fragment = fragment;
        this.anchor = anchor;
        this.bottomLimit = bottomLimit;
    }

    @Override
    public void onClick(View v) {
        // The height is two rows fewer than the number of types at 40dp each, plus 8dp, capped by
        // the space from the anchor's bottom to bottomLimit. If dpToPx gives 80 for 40dp and 16
        // for 8dp, 5 types give 3*80+16=256; with bottomLimit 1000 and anchor bottom 900 the popup
        // is 100 high.
        int limit = (BillType.getBillTypes().size() - 2)
                * DensityUtil.dpToPx(fragment.getContext(), 40.0F) + DensityUtil.dpToPx(fragment.getContext(), 8.0F);
        fragment.popupHelper.showPopupWindow(fragment.getActivity(), BillType.getBillTypes(),
                anchor, new BillTypeSelectListener(BillTypePopupListener.this),
                anchor.getMeasuredWidth(), Math.min(limit, bottomLimit - anchor.getBottom()), Gravity.LEFT);
    }
}
