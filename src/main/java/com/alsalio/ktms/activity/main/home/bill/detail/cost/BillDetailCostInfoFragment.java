/*
 * Shows a bill's cost breakdown. Once the view exists, bindViews looks up each text and layout
 * view, then showCostInfo fills them. Freight, pickup, delivery, collection amount and the payment
 * and collection types come from the fragment arguments. Insurance, collection fee, rebate and
 * returns come from the TransferEntity given to setOrderData. Rows with nothing to show are set to
 * GONE. When arguments are present, setOrderData has to run before the view is created, because
 * showCostInfo reads transfer without a null check.
 */
package com.alsalio.ktms.activity.main.home.bill.detail.cost;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.KBaseFragment;
import com.alsalio.ktms.activity.main.home.bill.CollectType;
import com.alsalio.ktms.activity.main.home.bill.PayType;
import com.alsalio.ktms.entity.bill.detail.OrderDetailResultEntity;
import com.alsalio.ktms.entity.order.TransferEntity;

public class BillDetailCostInfoFragment extends KBaseFragment<Object> {

    private TextView payTypeTv;
    private TextView freightTv;
    private TextView pickUpFeeTv;
    private TextView deliverFeeTv;
    private TextView totalTv;
    private TextView collectionTv;
    private TextView collectwayTv;
    private TextView insureChargeTv;
    private TextView insureFeeTv;

    private View collectwayLayout;
    private View collectTipLayout;
    private TextView collectTipTv;

    private View kictbackLayout;
    private TextView kictbackTv;

    private View rebiteLayout;
    private TextView rebiteName;
    private TextView rebiteValue;

    private OrderDetailResultEntity orderDetail;
    private TransferEntity transfer;

    public BillDetailCostInfoFragment() {
        setPresenter(new BillDetailCostInfoPresenter(this));
    }

    /**
     * Only stores the two entities; nothing is drawn until onViewCreated calls showCostInfo.
     */
    public void setOrderData(OrderDetailResultEntity orderDetail, TransferEntity transfer) {
        this.orderDetail = orderDetail;
        this.transfer = transfer;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound first, since showCostInfo writes into every field bindViews sets.
        bindViews(view);
        showCostInfo();
    }

    private void showCostInfo() {
        Bundle args = getArguments();
        // With no arguments nothing is written, so every view keeps what the layout inflated.
        if (args != null) {
            // A missing paymentType key falls back to 1; missing amount keys below read as 0.0.
            payTypeTv.setText(PayType.getPayNameWithStatu(args.getInt("paymentType", 1)));

            double freight = args.getDouble("freight");
            double pickUpCharges = args.getDouble("pickupCharges");
            double deliverCharges = args.getDouble("deliverCharges");

            // Null insurance values count as 0, so unboxing them and adding them to the total
            // cannot fail.
            double insurancePrice = transfer.getInsurancePrice() == null ? 0 : transfer
                    .getInsurancePrice();
            double insuranceFee = transfer.getInsuranceFee() == null ? 0 : transfer
                    .getInsuranceFee();

            // Amounts are concatenated as doubles, so 100 shows as ¥100.0 with no rounding to two
            // places.
            freightTv.setText("¥" + freight);
            pickUpFeeTv.setText("¥" + pickUpCharges);
            deliverFeeTv.setText("¥" + deliverCharges);

            // The total adds the insurance fee but not the insured price: freight 100.0, pickup
            // 10.0, delivery 5.0 and fee 2.0 give ¥117.0.
            totalTv.setText("¥" + (freight + pickUpCharges + deliverCharges + insuranceFee));

            double collect = args.getDouble("paymentCollect");
            collectionTv.setText("¥" + collect);

            insureChargeTv.setText("¥" + insurancePrice);
            insureFeeTv.setText("¥" + insuranceFee);


            String collectType = CollectType.getCollectNameWithStatu(args.getInt("collectType"));
            // The cast truncates, so a collection of 0.5 counts as none and hides both collection
            // rows, while 1.2 shows them.
            boolean hasCollect = (int) collect > 0;
            collectwayLayout.setVisibility(hasCollect ? View.VISIBLE : View.GONE);
            collectTipLayout.setVisibility(hasCollect ? View.VISIBLE : View.GONE);
            collectwayTv.setText(collectType);
            // A null collection fee leaves the tip as the bare currency sign.
            collectTipTv.setText("¥" + formatAmount(transfer.getCollectFee()));

            //返利
            if (transfer.getRebate() != null && transfer.getRebate() > 0.0) {
                // Reached only for a positive rebate; a zero, negative or null rebate hides the
                // whole rebate row instead.
                kictbackTv.setText("¥" + formatAmount(transfer.getRebate()));
            } else {
                kictbackLayout.setVisibility(View.GONE);
            }
            //现返/欠返
            String hint = "现返：";
            // The getReturnOnCash value is tried first; when it is null or truncates to 0 (say
            // 0.4), the getReturnOnDebt value and the second label take its place.
            Double rebiteValueN = transfer.getReturnOnCash();
            if (rebiteValueN == null || rebiteValueN.intValue() == 0) {
                hint = "欠返：";
                rebiteValueN = transfer.getReturnOnDebt();
            }
            // If the chosen value is still null or truncates to 0, the row is hidden; otherwise
            // the chosen label and amount are shown.
            if (rebiteValueN == null || rebiteValueN.intValue() == 0) {
                rebiteLayout.setVisibility(View.GONE);
            } else {
                rebiteName.setText(hint);
                rebiteValue.setText("¥" + formatAmount(rebiteValueN));
            }

        }
    }

    private String formatAmount(Double amount) {
        // Double.toString keeps the raw form, so 12.5 becomes "12.5"; null becomes an empty string
        // rather than "null".
        return amount == null ? "" : Double.toString(amount);
    }

    /**
     * Each lookup expects its id in fragment_bill_detail_cost_info; these fields are unset until
     * this runs.
     */
    private void bindViews(View view) {
        payTypeTv = findChildView(view, R.id.pay_type_tv);
        freightTv = findChildView(view, R.id.freight_tv);
        pickUpFeeTv = findChildView(view, R.id.pick_up_fee_tv);
        deliverFeeTv = findChildView(view, R.id.deliver_fee_tv);
        totalTv = findChildView(view, R.id.total_tv);
        collectionTv = findChildView(view, R.id.collection_tv);
        collectwayTv = findChildView(view, R.id.collectway_tv);
        insureChargeTv = findChildView(view, R.id.insure_charge_tv);
        insureFeeTv = findChildView(view, R.id.insure_fee_tv);

        collectwayLayout = findChildView(view, R.id.collectway_layout);
        collectTipLayout = findChildView(view, R.id.collect_tip_layout);
        collectTipTv = findChildView(view, R.id.collect_tip_tv);

        kictbackLayout = findChildView(view, R.id.kictback_layout);
        kictbackTv = findChildView(view, R.id.kictback_tv);

        rebiteLayout = findChildView(view, R.id.rebite_layout);
        rebiteName = findChildView(view, R.id.rebite_name);
        rebiteValue = findChildView(view, R.id.rebite_value);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment manager, not the inflater, adds the view to
        // container.
        return inflater.inflate(R.layout.fragment_bill_detail_cost_info, container, false);
    }

}
