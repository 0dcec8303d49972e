/*
 * Opens the detail screen for a tapped order row. The row view's tag holds an ItemViewHolder whose
 * data is a TmsOrderIndexEntity, and that entity's order id and status go to
 * BillDetailActivity.start from the fragment's activity.
 */
package com.alsalio.ktms.activity.main.home.bill;

import android.view.View;
import android.view.ViewGroup;

import com.alsalio.ktms.activity.main.home.bill.detail.BillDetailActivity;
import com.alsalio.ktms.entity.bill.TmsOrderIndexEntity;
import com.ralretia.adapter.BaseRecyclerAdapter;
import com.ralretia.adapter.holder.ItemViewHolder;

class BillItemClickListener implements BaseRecyclerAdapter.ItemClickListener {

    final BillManagerFragment fragment;

    BillItemClickListener(BillManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ViewGroup parent, View itemView, int position, long id) {
        ItemViewHolder holder = (ItemViewHolder) itemView.getTag();
        // A row with no holder tag is ignored and nothing opens.
        if (null != holder) {
            TmsOrderIndexEntity bill = holder.getData();
            BillDetailActivity.start(fragment.activity, bill.orderId.intValue(), bill.status);
        }
    }
}
