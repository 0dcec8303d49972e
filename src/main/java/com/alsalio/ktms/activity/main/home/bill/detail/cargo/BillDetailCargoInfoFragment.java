/*
 * Fills the cargo section of the order-detail screen. onCreateView keeps the inflater so that
 * cargo rows can be inflated later. onViewCreated binds the text views, then loadArguments fills
 * receipt number, remarks and delivery mode from the arguments. It also adds one row for each
 * cargo entry in the order detail of the hosting BillDetailActivity. Each row shows the cargo name
 * and a slash-joined summary of weight, volume and quantity.
 */
package com.alsalio.ktms.activity.main.home.bill.detail.cargo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.KBaseFragment;
import com.alsalio.ktms.activity.main.home.bill.detail.BillDetailActivity;
import com.alsalio.ktms.entity.order.CargoEntity;
import com.ralretia.util.Validators;

import java.util.List;

/**
 * 运单详情 - 货物信息
 *
 */
public class BillDetailCargoInfoFragment extends KBaseFragment<Object> {

    private TextView receiptNumberTv, sendTypeTv, remarksTv;

    private LinearLayout cargoContainer;

    /**
     * Set in onCreateView and used by loadArguments, so rows can only be built after onCreateView
     * has run.
     */
    private LayoutInflater inflater;

    public BillDetailCargoInfoFragment() {
        setPresenter(new BillDetailCargoInfoPresenter(this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_bill_detail_cargo_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        loadArguments();
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt gives 0 for a missing key, so the receipt number then shows "0".
            receiptNumberTv.setText(bundle.getInt("receiptNumber") + "");
            if (Validators.isNotBlank(bundle.getString("requirements"))) {
                remarksTv.setText(bundle.getString("requirements"));
            }
            // A missing needDelivery reads as false and shows the self-pickup text.
            sendTypeTv.setText(bundle.getBoolean("needDelivery") ? "送货" : "自提");
        }
        // Runs even without arguments and requires the host activity to be a BillDetailActivity,
        // or the cast fails.
        List<CargoEntity> list = ((BillDetailActivity) activity).getOrderDetail().cargo;
        if (list != null) {
            for (CargoEntity cargoEntity : list) {
                // Inflated without a parent; it is attached to cargoContainer at the end of the
                // loop.
                View cargoView = inflater.inflate(R.layout.item_bill_cargo_info, null);
                ((TextView) findChildView(cargoView, R.id.cargo_name_tv)).setText(cargoEntity.getName());
                TextView weightVolumeTv = findChildView(cargoView, R.id.weight_volume_tv);
                StringBuilder stringBuffer = new StringBuilder();
                if (cargoEntity.getWeight() != null) {
                    stringBuffer.append(cargoEntity.getWeight()).append("吨");
                }
                if (cargoEntity.getVolume() != null) {
                    // The slash is added only when something precedes it, e.g. weight 2, volume 3,
                    // quantity 5 gives "2吨/3方/5件", and weight null, volume 3, quantity 0 gives
                    // "3方".
                    stringBuffer.append((stringBuffer.length() > 0 ? "/" : "")).append(cargoEntity.getVolume()).append("方");
                }
                // Zero or negative quantities are left out of the summary.
                if (cargoEntity.getQuantity() > 0) {
                    stringBuffer.append((stringBuffer.length() > 0 ? "/" : "")).append(cargoEntity.getQuantity()).append("件");
                }
                weightVolumeTv.setText(stringBuffer.toString());
                cargoContainer.addView(cargoView);
            }
        }
    }

    private void bindViews(View view) {
        receiptNumberTv = findChildView(view, R.id.receipt_tv);
        sendTypeTv = findChildView(view, R.id.send_type_tv);
        remarksTv = findChildView(view, R.id.remarks_tv);
        cargoContainer = findChildView(view, R.id.item_bill_cargo_info_ll);
    }
}
