/*
 * Right-button handler of the clear-form confirmation dialog. It closes the dialog first, then
 * calls reset on the fragment's bill form, which exists only after onViewCreated.
 */
package com.alsalio.ktms.activity.main.home.make;

import android.view.View;

import com.alsalio.ktms.widget.dialog.MessageDialog;

class ClearConfirmClickListener implements View.OnClickListener {

	final MakeBillFragment fragment;
	final MessageDialog dialog;
	
	ClearConfirmClickListener(MakeBillFragment fragment, MessageDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.dismiss();
		fragment.billForm.reset();//清空所有
	}
}
