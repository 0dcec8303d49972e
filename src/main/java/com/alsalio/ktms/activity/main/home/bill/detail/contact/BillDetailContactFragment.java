/*
 * Shows the order number, route and contact part of the order-detail screen, and opens the order
 * status screen when the detail row is tapped. onViewCreated binds the views first, then
 * loadArguments copies orderId and operator into package fields and fills each text view from a
 * string argument. Finally it attaches BillStateClickListener to the detail row, and that listener
 * reads those two fields at click time. Most texts are set only when their argument is not blank,
 * so otherwise the layout's own text stays.
 */
package com.alsalio.ktms.activity.main.home.bill.detail.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.KBaseFragment;
import com.ralretia.util.Validators;

/**
 * 运单详情 - 联系人信息
 *
 */
public class BillDetailContactFragment extends KBaseFragment<Object> {

    /**
     * The clickable row that opens the order status screen.
     */
    private RelativeLayout orderDetailLayout;

    private TextView billOrderIdTv, customOrderIdTv, orderTimeTv, orderStateTv, startTv, targetOperatorTv, endTv, senderNameTv,
            senderAddressTv, receiverNameTv, receiverAddressTv;

    /**
     * Package-private so BillStateClickListener can read them; both stay null when the fragment
     * has no arguments.
     */
    Integer orderId;

    String operator;

    public BillDetailContactFragment() {
        setPresenter(new BillDetailContactPresenter(this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bill_detail_contact, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before loadArguments, which writes into them.
        bindViews(view);
        loadArguments();
        bindListeners();
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 for a missing key, so with a bundle present orderId is never null
            // and the listener always forwards it.
            orderId = bundle.getInt("orderId");
            operator = bundle.getString("operator");
            if (Validators.isNotBlank(bundle.getString("number"))) {
                billOrderIdTv.setText(bundle.getString("number"));
            }
            if (Validators.isNotBlank(bundle.getString("entrustNumber"))) {
                customOrderIdTv.setText(bundle.getString("entrustNumber"));
            }
            if (Validators.isNotBlank(bundle.getString("created"))) {
                orderTimeTv.setText(bundle.getString("created"));
            }
            if (Validators.isNotBlank(bundle.getString("status"))) {
                orderStateTv.setText(bundle.getString("status"));
            }
            if (Validators.isNotBlank(bundle.getString("sourceDistrictName"))) {
                startTv.setText(bundle.getString("sourceDistrictName"));
            }
            if (Validators.isNotBlank(bundle.getString("targetOpeartorName"))) {
                targetOperatorTv.setText(bundle.getString("targetOpeartorName"));
            }
            if (Validators.isNotBlank(bundle.getString("targetDistrictName"))) {
                endTv.setText(bundle.getString("targetDistrictName"));
            }
            // Unlike the other fields there is no blank check: name and phone are joined with a
            // space, and a missing part becomes the text "null" under Java string concatenation.
            senderNameTv.setText(bundle.getString("consignerName") + " " + bundle.getString("consignerPhone"));
            if (Validators.isNotBlank(bundle.getString("consignerAddress"))) {
                senderAddressTv.setText(bundle.getString("consignerAddress"));
            }
            // Built the same way as the sender line: name and phone joined with a space, without a
            // blank check.
            receiverNameTv.setText(bundle.getString("consigneeName") + " " + bundle.getString("consigneePhone"));
            if (Validators.isNotBlank(bundle.getString("consigneeAddress"))) {
                receiverAddressTv.setText(bundle.getString("consigneeAddress"));
            }
        }
    }

    private void bindViews(View view) {
        orderDetailLayout = findChildView(view, R.id.bill_order_detail_rl);
        billOrderIdTv = findChildView(view, R.id.bill_order_id_tv);
        customOrderIdTv = findChildView(view, R.id.custom_order_id_tv);
        orderTimeTv = findChildView(view, R.id.order_time_tv);
        orderStateTv = findChildView(view, R.id.bill_detail_order_state_tv);
        startTv = findChildView(view, R.id.start_tv);
        targetOperatorTv = findChildView(view, R.id.after_tv);
        endTv = findChildView(view, R.id.end_tv);
        senderNameTv = findChildView(view, R.id.sender_tv);
        senderAddressTv = findChildView(view, R.id.sender_address_tv);
        receiverNameTv = findChildView(view, R.id.receiv_tv);
        receiverAddressTv = findChildView(view, R.id.receiv_address_tv);
    }

    private void bindListeners() {
        orderDetailLayout.setOnClickListener(new BillStateClickListener(this));
    }

}
