/*
 * Hosts the bill-state fragment and passes it a fixed title, the order id and the operator. The
 * values come from the launching intent, then from the saved state when the activity is recreated.
 * onSaveInstanceState writes them back under the same keys so they survive recreation.
 */
package com.alsalio.ktms.activity.main.home.bill.state;

import android.os.Bundle;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.KBaseActivity;

/**
 * 运单状态Activity
 */
public class BillStateActivity extends KBaseActivity {
    private int orderId = -1;
    private String operator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BillStateFragment billStateFragment = new BillStateFragment();
        Bundle args = new Bundle();
        args.putString("title", "运单状态");
        // An intent without an orderId extra leaves -1.
        orderId = getIntent().getIntExtra("orderId", -1);
        operator = getIntent().getStringExtra("operator");
        if (savedInstanceState != null) {
            // Saved values win over the intent; the intent values are only the fallback defaults.
            orderId = savedInstanceState.getInt("orderId", orderId);
            operator = savedInstanceState.getString("operator", operator);
        }
        args.putInt("orderId", orderId);
        args.putString("operator", operator);
        billStateFragment.setArguments(args);
        addFragment(R.id.content, billStateFragment, "bill_state_fragment_tag", false, null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("operator", operator);
        outState.putInt("orderId", orderId);
    }
}
