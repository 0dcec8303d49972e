/*
 * Hosts MakeBillFragment with the title "开单" passed in its arguments, and ties printer discovery
 * to the activity's lifetime. Discovery starts in onCreate only when the print helper lists no
 * devices.
 */
package com.alsalio.ktms.activity.main.home.make;

import android.os.Bundle;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.KBaseActivity;
import com.alsalio.ktms.net.ApiRegistry;

public class MakeBillActivity extends KBaseActivity {

	private MakeBillFragment billFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(ApiRegistry.getInstance().getPrintHelper().getDevices().size() <= 0) {
			ApiRegistry.getInstance().getPrintHelper().startDiscovery();
		}
		
		billFragment = new MakeBillFragment<Object>();
		Bundle args = new Bundle();
		args.putString("title", "开单");
		
		addFragment(R.id.content, billFragment, "make_bill", false, args);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopped on every destroy, whether or not onCreate started discovery.
		ApiRegistry.getInstance().getPrintHelper().stopDiscovery();
	}	
	
}
