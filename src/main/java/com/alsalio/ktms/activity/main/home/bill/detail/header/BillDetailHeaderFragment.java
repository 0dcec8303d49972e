/*
 * Title bar for the bill detail screen. After the base view is set up, it empties and hides the
 * content container. It then reads the title, order id, operator, employee id and cancel flag from
 * the arguments and wires the back and cancel listeners. The ids are package-visible so the
 * confirm listener can pass them to the presenter. The presenter's progress, success and error
 * callbacks land here and are forwarded to the hosting BillDetailActivity.
 */
package com.alsalio.ktms.activity.main.home.bill.detail.header;

import android.os.Bundle;
import android.view.View;

import com.alsalio.ktms.activity.HeaderFragment;
import com.alsalio.ktms.activity.main.home.bill.detail.BillDetailActivity;

/**
 * 运单详情顶部标题栏Fragment
 */
public class BillDetailHeaderFragment extends HeaderFragment<Object> implements BillDetailHeaderContract.Callback {
    /**
     * Read by CancelConfirmClickListener; these stay null until loadArguments runs with arguments
     * present.
     */
    String operator;
    Integer orderId;
    Integer employeeId;

    public BillDetailHeaderFragment() {
        setPresenter(new BillDetailHeaderPresenter(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clearContent();
        loadArguments();
        bindClickListeners();
    }

    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            applyTitle(args);
            // Missing int keys read as 0, not null.
            orderId = args.getInt("orderId");
            operator = args.getString("operator");
            employeeId = args.getInt("employeeId");
            boolean cancelEnable = args.getBoolean("cancelEnable");
            rightText.setText("撤单");
            // The cancel text shows only when cancelEnable is true; a missing key reads as false.
            rightText.setVisibility(cancelEnable ? View.VISIBLE : View.GONE);
        }
    }

    private void applyTitle(Bundle args) {
        titleView.setText(args.getString("title"));
        setViewVisible(leftButton, true);
    }

    private void clearContent() {
        contentContainer.removeAllViews();
        contentContainer.setVisibility(View.GONE);
    }

    private void bindClickListeners() {
        leftButton.setOnClickListener(new BillDetailBackClickListener(this));
        rightText.setOnClickListener(new BillDetailCancelClickListener(this));
    }

    @Override
    public void onCancelProgress(String message) {
        ((BillDetailActivity) activity).showProgress(message);
    }

    @Override
    public void onCancelSuccess() {
        ((BillDetailActivity) activity).dismissProgress();
    }

    @Override
    public void onCancelError(String message) {
        ((BillDetailActivity) activity).showToastOnUiThread(message);
    }
}
