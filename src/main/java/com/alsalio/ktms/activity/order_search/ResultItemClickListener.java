/*
 * Opens the bill detail screen for a tapped search result, passing the order id and status of the
 * adapter item at the clicked position.
 */
package com.alsalio.ktms.activity.order_search;

import android.view.View;

import com.alsalio.ktms.activity.main.home.bill.detail.BillDetailActivity;
import com.alsalio.ktms.entity.bill.TmsOrderIndexEntity;
import com.alsalio.ktms.widget.recyclerview2.BaseRecyclerAdapter;

class ResultItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final OrderSearchResultFragment fragment;

    ResultItemClickListener(OrderSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // With the raw fragment type, getItem returns Object, so a cast is needed; the position
        // must lie within the adapter's items.
        TmsOrderIndexEntity index = (TmsOrderIndexEntity) fragment.adapter.getItem(position);
        BillDetailActivity.start(fragment. getActivity(), index.orderId, index.status);
    }
}
