/*
 * Left-button handler of the clear-form confirmation dialog. Its only effect is closing the
 * dialog, so the bill form keeps all entered data.
 */
package com.alsalio.ktms.activity.main.home.make;

import android.view.View;

import com.alsalio.ktms.widget.dialog.MessageDialog;

class CancelClickListener implements View.OnClickListener {

	final MakeBillFragment fragment;
	final MessageDialog dialog;
	
	CancelClickListener(MakeBillFragment fragment, MessageDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
	
}
