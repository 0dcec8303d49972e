/*
 * Right-button handler of the bill-created dialog. It needs no form work of its own, because
 * onBillCreated already calls saveDraft and then reset on the form.
 */
package com.alsalio.ktms.activity.main.home.make;

import android.view.View;

import com.alsalio.ktms.widget.dialog.MessageDialog;

class ContinueBillClickListener implements View.OnClickListener {

	final MakeBillFragment fragment;
	final MessageDialog dialog;
	
	ContinueBillClickListener(MakeBillFragment fragment, MessageDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	//继续开单时数据已清空，仅关闭窗口
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
