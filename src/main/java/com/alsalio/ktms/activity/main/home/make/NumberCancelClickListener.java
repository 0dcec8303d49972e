/*
 * Cancel handler of the print-copies dialog. It only closes the dialog, so copies keeps its value
 * and no submission happens until Save is pressed again.
 */
package com.alsalio.ktms.activity.main.home.make;

import android.view.View;

import com.alsalio.ktms.widget.dialog.NumberEditDialog;

class NumberCancelClickListener implements View.OnClickListener {
	
	final MakeBillFragment fragment;
	final NumberEditDialog dialog;
	
	NumberCancelClickListener(MakeBillFragment fragment, NumberEditDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
