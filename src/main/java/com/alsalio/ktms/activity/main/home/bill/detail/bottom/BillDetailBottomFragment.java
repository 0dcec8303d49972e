/*
 * Shows the bottom print buttons of the order-detail screen and prints either the order note or
 * the label. onViewCreated wires the two button listeners, then copies operator, orderId,
 * employeeId and count from the arguments into fields. The label button goes through
 * LabelPrintListener, which opens a copy-count dialog when count is above 1. CountConfirmListener
 * then writes printCount and calls printBill(2). The note button calls printBill(1) directly.
 * printBill prints from orderDetail when setOrderDetail supplied one, otherwise from the id
 * fields.
 */
package com.alsalio.ktms.activity.main.home.bill.detail.bottom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.KBaseFragment;
import com.alsalio.ktms.activity.print.PrintOrderTask;
import com.alsalio.ktms.activity.print.PrintSettingActivity;
import com.alsalio.ktms.entity.bill.detail.OrderDetailResultEntity;
import com.alsalio.ktms.net.ApiRegistry;
import com.alsalio.ktms.widget.dialog.NumberEditDialog;
import com.ralretia.util.Pair;
import com.ralretia.util.Validators;

/**
 *
 * 运单详情 - 底部按钮
 *
 */
public class BillDetailBottomFragment extends KBaseFragment<Object> {

    private Integer orderId;

    private String operator;

    private Integer employeeId;

    /**
     * Package-private because LabelPrintListener reads it to decide whether to ask for a copy
     * count.
     */
    Integer count;

    /**
     * Copy count passed to label printing; starts equal to count and is overwritten by
     * CountConfirmListener before it calls printBill(2).
     */
    Integer printCount;

    private OrderDetailResultEntity orderDetail;

    public BillDetailBottomFragment() {
        setPresenter(new BillDetailBottomPresenter(this));
    }

    public void setOrderDetail(OrderDetailResultEntity orderDetail) {
        this.orderDetail = orderDetail;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bill_detail_bottom, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindClickListeners(view);
        loadArguments();
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            operator = bundle.getString("operator");
            orderId = bundle.getInt("orderId");
            employeeId = bundle.getInt("employeeId");
            // getInt returns 0 for a missing key, so both fields become 0 rather than null once a
            // bundle exists; both start with the same value.
            printCount = count = bundle.getInt("count");
        }
    }

    /**
     * 显示打印次数选择弹窗
     *
     * @param number 打印张数
     */
    void showCountDialog(int number) {
        // The current count is handed to the dialog, and its two buttons get the cancel and
        // confirm listeners of this package.
        NumberEditDialog dialog = new NumberEditDialog(getActivity(), number);
        dialog.setLeftButton("取消", new DialogDismissListener(this, dialog));
        dialog.setRightButton("确定", new CountConfirmListener(this, dialog));
    }

    private void bindClickListeners(View view) {
        findChildView(view, R.id.print_btn_label).setOnClickListener(new LabelPrintListener(this));
        findChildView(view, R.id.print_btn_note).setOnClickListener(new NotePrintListener(this));
    }

    /**
     * 打印
     *
     * @param printType 1表示打印运单，2表示打印标签
     */
    void printBill(int printType) {
        // The stored printer is looked up per print type; when none is stored the user is sent to
        // printer settings and nothing prints, so the button must be pressed again.
        String printerName = ApiRegistry.getInstance().getPrintHelper().getStoredAddressIfAvailable(printType);
        if (Validators.isEmpty(printerName)) {
            PrintSettingActivity.start(getActivity());
        } else {
            // Label printing passes a Pair of copy count and printer and a null printer name; note
            // printing below passes a null Pair and the printer name instead.
            if (printType == 2) {
                // Without an order detail entity the task is given orderId, operator and
                // employeeId rather than the entity.
                if (null == orderDetail){
                    PrintOrderTask.printWithParams(new Pair<Integer, String>(printCount, printerName), orderId, operator, employeeId, null);
                } else {
                    PrintOrderTask.printOrder(new Pair<Integer, String>(printCount, printerName), null,orderDetail);
                }
            } else {
                if (null == orderDetail){
                    PrintOrderTask.printWithParams(null, orderId, operator, employeeId, printerName);
                } else {
                    PrintOrderTask.printOrder(null, printerName,orderDetail);
                }
            }
        }
    }
}
