/*
 * Closes the validation alert that MakeBillFragment builds when a save fails its checks. The bill
 * form and every fragment field stay as they were.
 */
package com.alsalio.ktms.activity.main.home.make;

import android.view.View;

import com.alsalio.ktms.widget.dialog.MessageDialog;

class AlertConfirmClickListener implements View.OnClickListener {

	final MakeBillFragment fragment;
	final MessageDialog dialog;
	
	AlertConfirmClickListener(MakeBillFragment fragment, MessageDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	//关闭警告提示窗口，返回继续编辑
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
