/*
 * Applies a choice from the fragment's dropdown popup to the bill form and to whatever TextView
 * the fragment last stored in targetView. A district item sets the form's district and path title,
 * and a buddy item sets its member. Any other item only has its text shown.
 */
package com.alsalio.ktms.activity.main.home.make;

import android.widget.EditText;

import com.alsalio.ktms.activity.main.home.ItemSelectListener;
import com.alsalio.ktms.activity.main.home.PopupItem;
import com.alsalio.ktms.entity.DistrictEntity;
import com.alsalio.ktms.entity.contact.MemberBuddyResult;

class DropdownSelectListener implements ItemSelectListener {

	final MakeBillFragment fragment;
	
	DropdownSelectListener(MakeBillFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemSelected(int position, PopupItem item) {
		// A null item is ignored, leaving targetView and the form unchanged.
		if(item != null) {
			String text = item.getItemTxt();
			if(item instanceof DistrictEntity) {
				// Only the text after the last hyphen is shown; for example "A-B-C" gives "C", and
				// text without a hyphen stays whole.
				String[] nodes = item.getItemTxt().split("[-]");
				fragment.billForm.district = (DistrictEntity) item;
				text = nodes[nodes.length - 1];
				fragment.billForm.setDistrict(fragment.billForm.district);
				fragment.billForm.pathTitle = text;
			}
			else if(item instanceof MemberBuddyResult) {
				fragment.billForm.member = (MemberBuddyResult) item;
			}
			fragment.targetView.setText(text);
			
			//设置光标
			if(fragment.targetView instanceof EditText) {
				EditText editText = (EditText) fragment.targetView;
				editText.setSelection(text.length());
			}
		}
	}
	
}
