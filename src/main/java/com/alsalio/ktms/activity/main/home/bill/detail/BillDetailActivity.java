/*
 * Shows one order's detail, assembled from several fragments. start packs the order id, the
 * status, and the stored user's operator and employee id into the intent. onCreate clears the
 * content frame, reads those values, asks the presenter for the detail and adds the header
 * fragment. When the presenter calls showDetail, the transfer to show is chosen, the inflated
 * content replaces the loading view, and the contact, cargo, cost and bottom fragments are built
 * from the stored detail. showEmpty and onClickRetry move between the error state and a fresh
 * load, and printer discovery runs for the life of the screen.
 */
package com.alsalio.ktms.activity.main.home.bill.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.KBaseActivity;
import com.alsalio.ktms.activity.main.home.bill.BillType;
import com.alsalio.ktms.activity.main.home.bill.detail.bottom.BillDetailBottomFragment;
import com.alsalio.ktms.activity.main.home.bill.detail.cargo.BillDetailCargoInfoFragment;
import com.alsalio.ktms.activity.main.home.bill.detail.contact.BillDetailContactFragment;
import com.alsalio.ktms.activity.main.home.bill.detail.cost.BillDetailCostInfoFragment;
import com.alsalio.ktms.activity.main.home.bill.detail.header.BillDetailHeaderFragment;
import com.alsalio.ktms.entity.account.UserEntity;
import com.alsalio.ktms.entity.bill.detail.OrderDetailResultEntity;
import com.alsalio.ktms.entity.order.CargoEntity;
import com.alsalio.ktms.entity.order.TransferEntity;
import com.alsalio.ktms.net.ApiRegistry;
import com.ralretia.util.DateFormatter;
import com.ralretia.util.Preferences;
import com.ralretia.util.Validators;

/**
 * 详情页主Activity,聚合多个fragment
 */
public class BillDetailActivity extends KBaseActivity implements BillDetailContract.View {

    /**
     * Receives the loading view, the error view or the inflated detail content. setupContentView
     * must run before anything uses it.
     */
    private FrameLayout contentLayout;
    /**
     * Defaults to -1 when missing from the intent. Saved state overrides it, and
     * onSaveInstanceState writes it back.
     */
    private Integer orderId;
    private String operator;
    private Integer employeeId;
    /**
     * Derived from the order-status extra each time readArguments runs, and not written to the
     * saved state.
     */
    private boolean cancelEnable;
    /**
     * Null until showDetail runs. The contact, cargo, cost and bottom fragment builders
     * dereference it, so they may only run after showDetail.
     */
    private OrderDetailResultEntity orderDetail;
    /**
     * Transfer-in when present, otherwise transfer-out, otherwise empty; set in showDetail.
     */
    private TransferEntity transfer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_detail;
    }


    @Override
    protected Object createPresenter() {
        return initPresenter();
    }

    /**
     * Protected, so a subclass can supply its own BillDetailPresenter. readArguments casts
     * getPresenter() to that type.
     */
    protected BillDetailPresenter initPresenter() {
        return new BillDetailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content frame must be found before readArguments, which shows the loading view
        // inside it.
        setupContentView();

        readArguments(savedInstanceState);

        // Runs after readArguments because the header arguments use the order id, operator,
        // employee id and cancelEnable read there.
        showHeaderFragment();

        // Discovery starts only when the print helper has no devices yet. onDestroy stops it in
        // every case.
        if(ApiRegistry.getInstance().getPrintHelper().getDevices().size() <= 0) {
            ApiRegistry.getInstance().getPrintHelper().startDiscovery(); //初始化数据
        }
    }

    /**
     * 启动Activity
     */
    public static void start(Activity context, int orderId , String orderStatu) {
        // A user must be stored under "user". Its operator and employee id go into the extras
        // along with the order id and status.
        Intent intent = new Intent(context, BillDetailActivity.class);
        UserEntity user = (UserEntity) Preferences.getInstance(context).get("user", null);
        intent.putExtra("orderId", orderId);
        intent.putExtra("operator", user.operator);
        intent.putExtra("employeeId", user.employeeId);
        intent.putExtra("orderStatu", orderStatu);
        context.startActivity(intent);
    }

    private void setupContentView() {
        // 初如化总View
        contentLayout = (FrameLayout) findViewById(R.id.fragment_bill_detail_content_fl);
        // Clears the frame before the loading view is shown in it.
        contentLayout.removeAllViews();
    }

    /**
     * 读取参数
     *
     * @param savedInstanceState 状态保存
     */
    private void readArguments(Bundle savedInstanceState) {
        // Shown on every call, including retries, until showDetail or showEmpty clears the frame.
        showLoadingStatus(contentLayout);
        Intent intent = getIntent();
        orderId = intent.getIntExtra("orderId", -1);
        operator = intent.getStringExtra("operator");
        employeeId = intent.getIntExtra("employeeId", -1);
        cancelEnable = BillType.cancelEnable(intent.getStringExtra("orderStatu"));
        // Saved values win over the intent values, and a missing saved key keeps the intent value
        // through the getInt default. For example, an intent orderId of 12 with a saved orderId of
        // 34 loads order 34.
        if (savedInstanceState != null) {
            orderId = savedInstanceState.getInt("orderId", orderId);
            employeeId = savedInstanceState.getInt("employeeId", employeeId);
            operator = savedInstanceState.getString("operator", operator);
        }

        BillDetailPresenter presenter = (BillDetailPresenter) getPresenter();
        // Without a presenter no request is sent, and the loading view stays.
        if (presenter != null) {
            presenter.loadDetail(orderId, operator, employeeId);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("operator", operator);
        // orderId and employeeId are never null here, because readArguments fills them from int
        // extras.
        outState.putInt("orderId", orderId);
        outState.putInt("employeeId", employeeId);
    }

    /**
     * 呈现头部fragment,
     */
    public void showHeaderFragment() {
        BillDetailHeaderFragment headerFragment = new BillDetailHeaderFragment();
        Bundle args = new Bundle();
        args.putString("title", "运单详情");
        args.putInt("orderId", orderId);
        // The operator is put only when it is not blank; otherwise the key is absent.
        if (Validators.isNotBlank(operator))
            args.putString("operator", operator);
        args.putInt("employeeId", employeeId);
        args.putBoolean("cancelEnable", cancelEnable);

        headerFragment.setArguments(args);
        addFragment(R.id.fragment_bill_detail_header_fl, headerFragment, "bill_detail_header_fragment_tag", false, null);
    }

    /**
     * 呈现中间fragment
     */
    public void showContactFragment() {
        // 寄件人信息
        BillDetailContactFragment contactFragment = new BillDetailContactFragment();
        // Every text field is put only when it is not blank, so the contact fragment finds the key
        // absent otherwise. orderDetail.order must be non-null.
        Bundle contactBundle = new Bundle();
        contactBundle.putInt("orderId", orderId);
        if (Validators.isNotBlank(orderDetail.order.getNumber()))
            contactBundle.putString("number", orderDetail.order.getNumber());
        if (Validators.isNotBlank(orderDetail.order.getEntrustNumber()))
             contactBundle.putString("entrustNumber", orderDetail.order.getEntrustNumber());
        // The creation time is read as epoch milliseconds and formatted with a fixed date-time
        // pattern.
        if(orderDetail.order.getCreated() != null)
            contactBundle.putString("created", DateFormatter.formatMillis(orderDetail.order.getCreated().longValue(), "yyyy年MM月dd日 HH:mm"));
        if (Validators.isNotBlank(orderDetail.currentStatus))
            contactBundle.putString("status", orderDetail.currentStatus);
        if (Validators.isNotBlank(orderDetail.order.getSourceDistrictName()))
            contactBundle.putString("sourceDistrictName", orderDetail.order.getSourceDistrictName());
        // The chosen transfer's target operator name is the default, but a non-blank transferOut
        // target station replaces it even when the chosen transfer is the transfer-in. With
        // transferIn naming A and a transferOut station of B, B is shown.
        String targetOperatorName = transfer.getTargetOpearatorName();
        if (orderDetail.transferOut != null && Validators.isNotBlank(orderDetail.transferOut.getTargetStation()))
            targetOperatorName = orderDetail.transferOut.getTargetStation();
        if (Validators.isNotBlank(targetOperatorName))
            contactBundle.putString("targetOpeartorName", targetOperatorName);
        if (Validators.isNotBlank(orderDetail.order.getTargetDistrictName()))
            contactBundle.putString("targetDistrictName", orderDetail.order.getTargetDistrictName());
        if (Validators.isNotBlank(orderDetail.order.getConsignerName()))
            contactBundle.putString("consignerName", orderDetail.order.getConsignerName());
        if (Validators.isNotBlank(orderDetail.order.getConsignerPhone()))
            contactBundle.putString("consignerPhone", orderDetail.order.getConsignerPhone());
        if (Validators.isNotBlank(orderDetail.order.getConsignerAddress()))
            contactBundle.putString("consignerAddress", orderDetail.order.getConsignerAddress());

        // 收件人信息
        if (Validators.isNotBlank(orderDetail.order.getConsigneeName()))
            contactBundle.putString("consigneeName", orderDetail.order.getConsigneeName());
        if (Validators.isNotBlank(orderDetail.order.getConsigneePhone()))
            contactBundle.putString("consigneePhone", orderDetail.order.getConsigneePhone());
        if (Validators.isNotBlank(orderDetail.order.getConsigneeAddress()))
            contactBundle.putString("consigneeAddress", orderDetail.order.getConsigneeAddress());

        if (Validators.isNotBlank(operator))
            contactBundle.putString("operator", operator);
        contactFragment.setArguments(contactBundle);
        addFragment(R.id.fragment_bill_detail_contact_fl, contactFragment, "bill_detail_contact_fragment_tag", false, null);
    }

    /**
     * needDelivery is put only when it is known. receiptNumber is always put, as 0 when the order
     * has none.
     */
    public void showCargoFragment() { // 货物信息
        BillDetailCargoInfoFragment fragment = new BillDetailCargoInfoFragment();
        Bundle data = new Bundle();
        if (orderDetail.order.getNeedDelivery() != null)
            data.putBoolean("needDelivery", orderDetail.order.getNeedDelivery().booleanValue());
        Integer receiptNum = orderDetail.order.getReceiptNumber();
        data.putInt("receiptNumber", receiptNum != null ? receiptNum.intValue() : 0);
        if (Validators.isNotBlank(orderDetail.order.getRequirements()))
            data.putString("requirements", orderDetail.order.getRequirements());
        fragment.setArguments(data);
        addFragment(R.id.fragment_bill_detail_cargo_info_fl, fragment, "bill_detail_cargo_info_fragment_tag", false, null);
    }

    public void showCostFragment() {
        BillDetailCostInfoFragment fragment = new BillDetailCostInfoFragment();
        // The fragment gets the whole detail and the chosen transfer directly, and gets the
        // amounts below through its arguments.
        fragment.setOrderData(orderDetail, transfer);

        Bundle data = new Bundle();
        // The freight, pickup and delivery charges come from the chosen transfer, while the
        // collected payment comes from the order. Each null becomes 0.0.
        data.putDouble("freight", (transfer.getFreight() == null ? Double.valueOf("0") : transfer.getFreight()));
        data.putDouble("pickupCharges", (transfer.getPickupCharges() == null ? Double.valueOf("0") : transfer.getPickupCharges()));
        data.putDouble("deliverCharges", (transfer.getDeliverCharges() == null ? Double.valueOf("0") : transfer.getDeliverCharges()));
        data.putDouble("paymentCollect", (orderDetail.order.getPaymentCollect() == null ? Double.valueOf("0") : orderDetail.order.getPaymentCollect()));
        // paymentType is put only when it is set, but collectType is always put, as 0 when
        // missing.
        if (transfer.getPaymentType() != null)
            data.putInt("paymentType", transfer.getPaymentType().intValue());
        Integer intType = transfer.getCollectType();
        data.putInt("collectType", intType == null ? 0 : intType);
        fragment.setArguments(data);
        addFragment(R.id.fragment_bill_detail_cost_info_fl, fragment, "bill_detail_cost_info_fragment_tag", false, null);
    }

    /**
     * 添加底部fragment
     *
     * @param detail 详情
     */
    public void showBottomFragment(OrderDetailResultEntity detail) {
        BillDetailBottomFragment fragment = new BillDetailBottomFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("orderId", orderId);
        bundle.putString("operator", operator);
        bundle.putInt("employeeId", employeeId);
        int count = 0;
        // Sums the cargo quantities, counting a null quantity as 0; detail.cargo must not be null.
        // Quantities of 2, null and 3 give 5.
        for (int i = 0; i < detail.cargo.size(); i++) {
            CargoEntity cargoEntity = detail.cargo.get(i);
            count += cargoEntity.getQuantity() == null ? 0 : cargoEntity.getQuantity().intValue();
        }
        // The count is at least 1, so an empty cargo list or all-null quantities pass 1.
        bundle.putInt("count", Math.max(count, 1));
        fragment.setOrderDetail(detail);
        fragment.setArguments(bundle);
        addFragment(R.id.fragment_bill_detail_bottom_fl, fragment, "bill_detail_bottom_fragment_tag", false, null);
    }

    @Override
    public void showDetail(OrderDetailResultEntity detail) {
        // orderDetail and transfer must both be set before the fragment builders below run,
        // because those builders read them.
        this.orderDetail = detail;
        // Transfer-in takes precedence; transfer-out is used only when there is no transfer-in, and
        // an empty transfer when there is neither.
        transfer = orderDetail.transferIn;
        if (transfer == null)
            transfer = orderDetail.transferOut;
        if (transfer == null)
            transfer = new TransferEntity();
        View root = View.inflate(this, R.layout.content_bill_detail, null);
        // Removing all views drops the loading view before the inflated content is added.
        contentLayout.removeAllViews();
        contentLayout.addView(root);
        showContactFragment();
        showCargoFragment();
        showCostFragment();
        showBottomFragment(detail);
    }

    @Override
    public void showMessage(String notification) {
        showToastOnUiThread(notification);
    }

    @Override
    public void showEmpty(String msg) {
        // The message argument is ignored. The frame is cleared and the error view is shown with
        // no text, which leaves reloading to onClickRetry.
        contentLayout.removeAllViews();
        showErrorStatus(contentLayout, (String) null);
    }

    @Override
    public void onClickRetry(View view) {
        super.onClickRetry(view);

        // Passing null makes readArguments read the values from the intent alone and show the
        // loading view again before a new request. The header fragment is not added again.
        readArguments(null);
    }

    public OrderDetailResultEntity getOrderDetail() {
        // Null until showDetail has run.
        return orderDetail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops printer discovery on every destroy, whether or not onCreate started it.
        ApiRegistry.getInstance().getPrintHelper().stopDiscovery();   //释放资源
    }
}
