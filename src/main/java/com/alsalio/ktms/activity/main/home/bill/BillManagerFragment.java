/*
 * Shows a paged, filterable list of waybills with a totals panel underneath. Requests go through
 * the presenter created in the constructor: reloadFirstPage shows a loading state and posts a
 * delayed page-1 request, and results are delivered to showBills, whose start index chooses
 * between building the list, replacing its rows or appending a page. onStart and onFinish bracket
 * each request and keep the loading flag. OrderAdapter's scroll handler uses that flag, noMoreData
 * and pageSize to decide whether to request another page. The filter views pick the bill type and
 * date range that the next load uses.
 */
package com.alsalio.ktms.activity.main.home.bill;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.HeaderFragment;
import com.alsalio.ktms.activity.KBaseActivity;
import com.alsalio.ktms.activity.main.home.ListPopupHelper;
import com.alsalio.ktms.entity.bill.TmsOrderIndexEntity;
import com.alsalio.ktms.entity.order.CargoEntity;
import com.alsalio.ktms.entity.order.OrderStatisticsEntity;
import com.alsalio.ktms.widget.recyclerview.KTMSSwipeRefreshLayout;
import com.alsalio.ktms.widget.recyclerview.LoadMoreAdapter;
import com.ralretia.adapter.holder.ItemViewHolder;
import com.ralretia.adapter.holder.ViewCache;
import com.ralretia.bridge.pool.AsynEventException;
import com.ralretia.util.Validators;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BillManagerFragment extends HeaderFragment<List<TmsOrderIndexEntity>> implements BillContract.View {

    private String title;
    /**
     * Rows requested per page, and also the divisor the scroll handler uses to tell whether the
     * last page was full and which page comes next.
     */
    private final int pageSize = 20;
    /**
     * Set when a page came back with fewer than pageSize rows or the loaded count is not a
     * multiple of it; reloadFirstPage clears it so a new query can page again.
     */
    boolean noMoreData;
    /**
     * True between onStart and onFinish; while it is set, the scroll handler does not queue
     * another page.
     */
    private boolean loading; //是否正在加载表格数据(上拉)

    //运单类型（全部）
    TextView typeView;
    private KTMSSwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager layoutManager;
    private OrderAdapter adapter;
    TextView timeView;

    /**
     * Both filters are read each time a request is made: billType by BillLoadRunnable and dateType
     * by loadBills.
     */
    BillType billType = BillType.TYPE_ALL;  //查询的账单状态
    BillDateType dateType = BillDateType.TODAY; //查询的时间类型
    ListPopupHelper popupHelper = new ListPopupHelper();

    public BillManagerFragment() {
        // The presenter is created once per fragment with this view; loadBills later casts it back
        // to OrderStatisticsTask.
        setPresenter(new OrderStatisticsTask(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The inflated layout is attached to the header's content container, and contentContainer
        // is then narrowed to its bill_content child. Later loading, empty, error and list views
        // therefore replace only that area, and the filter bar stays in place.
        View managerView = LayoutInflater.from(activity).inflate(R.layout.fragment_bill_manager, contentContainer, true);
        contentContainer = findChildView(managerView, R.id.bill_content);
        bindFilterViews(managerView);

        // The title is optional; without arguments the title view is left unchanged.
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
            titleView.setText(title);
        }

        leftButton.setVisibility(View.VISIBLE);
        setImageRes(rightBarIcon, R.mipmap.search);
        setViewVisible(rightBarIcon, true);

        //加载运单列表
        reloadFirstPage();
    }

    /**
     * 加载第一页内容
     */
    final void reloadFirstPage() {
        showLoadingStatus(contentContainer);
        // Reset so the scroll handler may request further pages for the new query.
        noMoreData = false;
        // The request is posted on the container with a 50 ms delay instead of being made
        // directly; the runnable asks for page 1 with region code 0 and the current bill type's
        // status.
        contentContainer.postDelayed(new BillLoadRunnable(BillManagerFragment.this), 50);
    }

    /**
     * 初始化显示运单的recycler
     */
    private void setupRecyclerView() {
        // Removes the loading or empty status view before the list layout is inflated; each
        // non-empty first page builds a fresh swipe layout and layout manager.
        contentContainer.removeAllViews();
        LayoutInflater.from(activity).inflate(R.layout.fragment_bill_content, contentContainer, true);
        swipeRefreshLayout = findChildView(contentContainer, R.id.ktms_swipe_refresh_layout);
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        swipeRefreshLayout.setLayoutManager(layoutManager);
    }

    /**
     * Must run after adapter is assigned, because it registers the item click listener on it;
     * showBills calls it right after creating the adapter.
     */
    private void bindListeners() {
        //搜索运单
        rightBarIcon.setOnClickListener(new OrderSearchClickListener(this));
        adapter.setItemClickListener(new BillItemClickListener(this));
    }

    /**
     * Runs when a request ends: it clears loading, sets the footer to state 2 and stops the
     * refresh indicator. Adapter and swipe layout are null-checked because no list may have been
     * built yet.
     */
    @Override
    public void onFinish(int caseId) {
        super.onFinish(caseId);
        loading = false;
        if (adapter != null) {
            adapter.setFooterState(2);
        }
        if (this.swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onStart(int caseId) {
        super.onStart(caseId);
        loading = true;
    }

    /**
     * statu is null for the "all" type; the page size and current date filter are added here, and
     * nothing is requested when no presenter is set.
     */
    public void loadBills(Integer statu, int page, int regionCode) {
        OrderStatisticsTask task = (OrderStatisticsTask) getPresenter();
        if (task != null) {
            task.loadStatistics(statu, page, pageSize, dateType, regionCode);
        }
    }

    @Override
    public void showBills(List<TmsOrderIndexEntity> billList, OrderStatisticsEntity statisticsEntity, int startIndex) {
        switch (startIndex) {
            case 0:
                // A null or empty first page shows the empty state instead; any earlier adapter
                // stays assigned.
                if (billList != null && billList.size() > 0) {
                    setupRecyclerView();
                    //显示底部统计信息布局
                    View bottomView = findChildView(contentContainer, R.id.billmanager_bottom);
                    // The totals panel is hidden when the page arrives without statistics.
                    if (statisticsEntity == null) {
                        bottomView.setVisibility(View.GONE);
                    } else {
                        bottomView.setVisibility(View.VISIBLE);
                        StatisticsBinder.bindStatistics(bottomView, statisticsEntity);
                    }

                    adapter = new OrderAdapter(activity);
                    adapter.addAll(billList);
                    swipeRefreshLayout.setAdapter(adapter);
                    bindListeners();
                } else {
                    showEmptyStatus(contentContainer);
                }
                break;
            case 1:
                adapter.setItems(billList);
                swipeRefreshLayout.updateLoadState(1, 0);
                break;
            case 2:
                int cnt = 0;
                if (billList != null) {
                    cnt = billList.size();
                    if (cnt > 0) {
                        //删除BottomView
                        adapter.removeItem(adapter.getItemCount());
                        adapter.addAll(billList);
                    }
                }
                // A full page keeps paging open: 20 rows leaves it false, while 7 rows or a null
                // list (count 0) marks the end.
                noMoreData = (cnt == pageSize) ? false : true;
                swipeRefreshLayout.updateLoadState(2, cnt);
                break;
        }
    }

    /**
     * 定位过滤视图并绑定监听器
     */
    private void bindFilterViews(View managerView) {
        typeView = findChildView(managerView, R.id.bill_type);
        View typeParent = findChildView(managerView, R.id.select_left);
        View timeParent = findChildView(managerView, R.id.select_right);

        typeView.setText(billType.getItemTxt());                  //设置默认显示 全部
        timeView = findChildView(managerView, R.id.bill_time);

        // The screen height is passed to both popup listeners, together with the row view that
        // holds each filter label.
        int screenH = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        typeView.setOnClickListener(new BillTypePopupListener(this, typeParent, screenH)); //查询类别（全部，待调度等）
        timeView.setOnClickListener(new DateTypePopupListener(this, timeParent, screenH));  //查询时间类别（今天，昨天等）
    }

    @Override
    public void showMessage(String message) {
        // The host activity must be a KBaseActivity; any other activity makes this cast throw.
        KBaseActivity activity = (KBaseActivity) this.activity;
        activity.showToastOnUiThread(message);
    }

    @Override
    public void onError(int caseId, String message, AsynEventException exception) {
        super.onError(caseId, message, exception);
        // With no rows shown (none loaded, or a reload's loading view in their place), the whole
        // area switches to the error state with retry. Otherwise the rows stay and only a toast
        // appears.
        if (adapter == null || adapter.getDataCount() == 0
                || contentContainer.findViewById(R.id.ktms_swipe_refresh_layout) == null) {
            showErrorStatus(contentContainer, (String) null);
        } else {
            showToastIfNotBlank(exception.getMessage());
        }
    }

    @Override
    public void onRetryClick(View view) {
        // Retries from page 1 with the current type and date filters.
        reloadFirstPage();
    }

    /**
     * Renders order rows plus a footer row and drives pull-to-refresh and scroll paging. It reads
     * and updates the outer fragment's paging state: noMoreData, loading and pageSize.
     */
    class OrderAdapter extends LoadMoreAdapter<TmsOrderIndexEntity> {

        final BillManagerFragment fragment = BillManagerFragment.this;

        /**
         * Creation times are shown as month and day only, with no year.
         */
        final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");
        LayoutInflater inflater;

        public OrderAdapter(Context context) {
            super(context);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getLayoutId(int viewType) {
            // View type 1 uses the footer layout, and every other type is an order row.
            int xmlId = 0;
            switch (viewType) {
                case 1:
                    xmlId = R.layout.item_foot;
                    break;
                default:
                    xmlId = R.layout.item_order_search_result;
                    break;
            }

            return xmlId;
        }

        @Override
        public void bindItemView(ItemViewHolder itemHolder) {
            // Rows without data bind nothing.
            TmsOrderIndexEntity order = itemHolder.getData();
            if (order != null) {
                itemHolder.setText(R.id.order_id, "运单编号：" + order.orderNumber);
                if (order.created != null) {
                    itemHolder.setText(R.id.order_time, dateFormat.format(new Date(order.created)));
                }

                // The status text sets its color: the three waiting states are orange, in transit
                // is green and any other status is gray.
                if (Validators.isNotBlank(order.status)) {
                    itemHolder.setText(R.id.order_state, order.status);
                    switch (order.status) {
                        case "待调度":
                        case "待装车":
                        case "待发车":
                            itemHolder.setTextColor(R.id.order_state, context.getResources().getColor(R.color.ui_orange));
                            break;
                        case "在途中":
                            itemHolder.setTextColor(R.id.order_state, context.getResources().getColor(R.color.ui_green));
                            break;
                        default:
                            itemHolder.setTextColor(R.id.order_state, context.getResources().getColor(R.color.ui_gray));
                            break;
                    }
                }
                // Each address and contact is written only when it is non-empty.
                if (order.sourceAddress != null && order.sourceAddress.length() > 0) {
                    itemHolder.setText(R.id.order_place1, order.sourceAddress);        //发货地址
                }
                if (order.targetAddress != null && order.targetAddress.length() > 0) {
                    itemHolder.setText(R.id.order_place2, order.targetAddress);        //到货地址
                }
                if (order.sourceOperatorName != null && order.sourceOperatorName.length() > 0) {
                    itemHolder.setText(R.id.order_contect1, order.sourceOperatorName); //发货联系人
                }
                if (order.targetOperatorName != null && order.targetOperatorName.length() > 0) {
                    itemHolder.setText(R.id.order_contect2, order.targetOperatorName); //收货联系人
                }
                if (order.cargoList != null && order.cargoList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    CargoEntity cargoEntity;
                    // The count and "件" are appended only when quantity > 0, and a space follows
                    // each cargo. For example, cargo A with 0 and cargo B with 3 gives "A B3件 ".
                    for (int i = 0; i < order.cargoList.size(); i++) {
                        cargoEntity = order.cargoList.get(i);
                        sb.append(cargoEntity.getCargoName());
                        if (cargoEntity.getQuantity() > 0) {
                            sb.append(cargoEntity.getQuantity()).append("件").append(" ");
                        } else {
                            sb.append(" ");
                        }
                    }
                    itemHolder.setText(R.id.order_item_info, sb.toString());          //货物信息
                }
                // A payment type code outside 1 to 5 yields an empty label.
                itemHolder.setText(R.id.order_pay_type, PayType.getPayNameWithStatu(order.paymentType));  //付款方式
                // Whole amounts drop the decimal part: 120.0 shows as 120, while 120.5 stays
                // 120.5.
                if ((order.freight % 1) == 0) {
                    itemHolder.setText(R.id.order_price, "" + (int) order.freight.doubleValue()); //运费
                } else {
                    itemHolder.setText(R.id.order_price, "" + order.freight);
                }

                StringBuilder sb = new StringBuilder();
                //代收
                if (order.paymentCollect > 0) {
                    String payType = "";
                    switch (order.collectType) {
                        case 1:
                            payType = "线上";
                            break;
                        case 2:
                            payType = "线下";
                            break;
                    }
                    Object price = 0;
                    if ((order.paymentCollect % 1) == 0) {
                        price = (int) order.paymentCollect.doubleValue();
                    } else {
                        price = order.paymentCollect;
                    }
                    sb.append(payType).append("代收\u00a5").append(price).append("  ");
                }
                if (order.receiptNumber > 0) {
                    sb.append("回单").append(order.receiptNumber).append("份");
                }
                itemHolder.setText(R.id.order_bottom_text, sb.toString());  //代收及回单信息
            }
        }

        @Override
        public void onRefresh() {
            // The refresh is deferred by 500 ms and handed to RefreshRunnable with this adapter.
            swipeRefreshLayout.postDelayed(new RefreshRunnable(this), 500);
        }

        @Override
        protected void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Paging is checked only when scrolling has stopped and lastVisiblePosition + 1
            // equals the item count.
            if (newState == RecyclerView.SCROLL_STATE_IDLE //停止滑动
                    && (this.lastVisiblePosition + 1) == getItemCount()) {

                //如果正在加载数据
                if (swipeRefreshLayout.isRefreshing()) {
                    // While a refresh is running, removeItem is called with the current item count
                    // and no page is requested.
                    removeItem(getItemCount());
                    return;
                }

                int nextPage = 1;
                int cnt = getDataCount(); //显示数据
                if (!noMoreData) {
                    // A count that is not a multiple of pageSize means the last page was short.
                    // For example, 45 rows ends paging with a toast, 40 rows asks for page 3, and
                    // 0 rows asks for page 1.
                    if ((cnt % pageSize) > 0) {
                        noMoreData = true;
                        showToastIfNotBlank("已经是最后一页了");
                    } else {
                        noMoreData = false;
                        nextPage = (cnt / pageSize) + 1;
                        // Skipped while a request is in flight; otherwise the footer goes to state
                        // 1 and the page load is posted after 500 ms.
                        if (!loading) {
                            setFooterState(1);
                            swipeRefreshLayout.postDelayed(new PageLoadRunnable(this, nextPage), 500);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the totals panel. Each value is inserted with %s, so it prints in its string form, and
     * a null value prints as null.
     */
    private static class StatisticsBinder extends ViewCache {

        static String totalTicketFormat = "总计: %s票";
        static String quantityFormat = "件数: %s件";
        static String freightFormat = "运费: %s元";
        static String weightFormat = "重量: %skg";
        static String collectFormat = "代收货款: %s元";
        static String volumeFormat = "体积: %s方";

        static void bindStatistics(View view, OrderStatisticsEntity statisticsEntity) {
            setTextById(view, R.id.totalNumber, String.format(totalTicketFormat, statisticsEntity.totalNumber));
            setTextById(view, R.id.totalQuantity, String.format(quantityFormat, statisticsEntity.totalQuantity));
            setTextById(view, R.id.totalFreight, String.format(freightFormat, statisticsEntity.totalFreight));
            setTextById(view, R.id.totalWeight, String.format(weightFormat, statisticsEntity.totalWeight));
            setTextById(view, R.id.totalPaymentCollect, String.format(collectFormat, statisticsEntity.totalPaymentCollect));
            setTextById(view, R.id.totalVolume, String.format(volumeFormat, statisticsEntity.totalVolume));
        }

        private static void setTextById(View view, int viewId, String text) {
            // Each id must name a TextView inside the given view; a missing id makes setText fail.
            TextView textView = (TextView) view.findViewById(viewId);
            textView.setText(text);
        }
    }
}
