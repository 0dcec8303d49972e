/*
 * Hosts the bill management screen: on creation it adds a new bill fragment into the content
 * container and passes the screen title in a bundle under the key the fragment reads back.
 */
package com.alsalio.ktms.activity.main.home.bill;

import android.os.Bundle;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.KBaseActivity;

/**
 * 运单管理主页
 */
public class BillManagerActivity extends KBaseActivity {

    private BillManagerFragment billFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billFragment = new BillManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "运单管理");
        addFragment(R.id.content, billFragment, "bill_manager", false, bundle);
    }
}
