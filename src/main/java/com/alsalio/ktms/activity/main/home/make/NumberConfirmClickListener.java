/*
 * Confirm handler of the print-copies dialog. It writes the entered value into the fragment's
 * copies field, and only for a positive value closes the dialog and continues to the printer check
 * and submission.
 */
package com.alsalio.ktms.activity.main.home.make;

import android.view.View;

import com.alsalio.ktms.widget.dialog.NumberEditDialog;

class NumberConfirmClickListener implements View.OnClickListener {

	final MakeBillFragment fragment;
	final NumberEditDialog dialog;
	
	NumberConfirmClickListener(MakeBillFragment fragment, NumberEditDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	/**
	 * 验证打印份数
	 */
	@Override
	public void onClick(View view) {
		fragment.copies = dialog.getValue();

		// Zero or a negative value keeps the dialog open, though copies has already been
		// overwritten.
		if(fragment.copies > 0) {
			dialog.dismiss();
			fragment.checkPrintThenSubmit();
		}
	}
	
}
