/*
 * Left-button handler of the bill-created dialog. It closes the dialog, then opens
 * BillDetailActivity for the bill's orderId with null as the third argument.
 */
package com.alsalio.ktms.activity.main.home.make;

import android.view.View;

import com.alsalio.ktms.activity.main.home.bill.detail.BillDetailActivity;
import com.alsalio.ktms.entity.BillEntity;
import com.alsalio.ktms.widget.dialog.MessageDialog;

class ViewOrderClickListener implements View.OnClickListener {

	final MakeBillFragment fragment;
	final MessageDialog dialog;
	final BillEntity bill;
	
	ViewOrderClickListener(MakeBillFragment fragment, MessageDialog dialog, BillEntity bill) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.bill = bill;
	}
	
	//查看运单详情
	@Override
	public void onClick(View view) {
		dialog.dismiss();
		// intValue converts orderId to an int, which needs orderId to be non-null.
		BillDetailActivity.start(fragment.getActivity(), bill.orderId.intValue(), null);
	}
}
