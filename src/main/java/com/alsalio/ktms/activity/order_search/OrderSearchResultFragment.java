/*
 * Shows the paged results of an order search in a swipe-refresh list. setKeyword starts a new
 * search from page 1. Pull-to-refresh, load-more and the state view are wired to listener objects
 * that receive this fragment. reloadData sends one request for the current pageIndex, tagged with
 * requestCode. onResult replaces the list for page 1 and appends later pages, advancing pageIndex
 * after each non-null page, and LoadMoreHelper is told when each load starts, finishes or fails.
 * ResultAdapter turns each order entry into one row.
 */
package com.alsalio.ktms.activity.order_search;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsalio.ktms.KTMSApplication;
import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.KBaseFragment;
import com.alsalio.ktms.entity.account.UserEntity;
import com.alsalio.ktms.entity.bill.TmsOrderIndexEntity;
import com.alsalio.ktms.entity.order.CargoEntity;
import com.alsalio.ktms.net.ApiRegistry;
import com.alsalio.ktms.widget.recyclerview2.BaseRecyclerAdapter;
import com.alsalio.ktms.widget.recyclerview2.LoadMoreHelper;
import com.alsalio.ktms.widget.recyclerview2.UISwipeRefreshLayout;
import com.ralretia.bridge.pool.AsynEventException;
import com.ralretia.util.DateFormatter;
import com.ralretia.util.Preferences;
import com.ralretia.util.Validators;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 运单搜索结果列表
 */
public class OrderSearchResultFragment<E> extends KBaseFragment<E> {

    /**
     * Package-visible so that ResultItemClickListener can look up the tapped order by its
     * position.
     */
    OrderSearchResultFragment<E>.ResultAdapter adapter;
    private RecyclerView recyclerView;
    private UISwipeRefreshLayout swipeRefresh;
    private LoadMoreHelper loadMoreHelper;
    private String keyword;
    /**
     * Next page to request, counted from 1. setKeyword resets it to 1, and it is incremented only
     * after a non-null page arrives, so after a failure or a null result the next load asks for
     * the same page.
     */
    int pageIndex = 1;

    /**
     * Day count sent with each query. 0 means not yet computed, so reloadData computes it on first
     * use, and a computed value of 0 is computed again on the next call.
     */
    int daysSinceStart;
    /**
     * Tag sent with the search request. onResult and onError ignore callbacks that carry any
     * other code.
     */
    int requestCode = 1031;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_order_search_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Wires the list, the adapter and the refresh callbacks; this must run before setKeyword or
     * reloadData, which use adapter and loadMoreHelper.
     */
    private void initViews(final View view){
        swipeRefresh = (UISwipeRefreshLayout) view.findViewById(R.id.orderlist_swipe_refresh_layout);
        swipeRefresh.setColorSchemeResources(R.color.ui_blue, R.color.ui_blue_light);

        recyclerView = (RecyclerView) view.findViewById(R.id.orderlist_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ResultAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ResultItemClickListener(this));

        swipeRefresh.setOnRefreshListener(new SearchResultRefreshListener(this));
        swipeRefresh.setOnLoadMoreListener(new SearchResultLoadMoreListener(this));

        // One view is passed as both state views to the load helper, and a tap on it goes to the
        // retry listener.
        View stateView = view.findViewById(R.id.state_view);
        stateView.setOnClickListener(new SearchResultRetryClickListener(this));
        loadMoreHelper = new LoadMoreHelper(swipeRefresh, recyclerView);
        loadMoreHelper.setStateViews(stateView, stateView);
    }

    /**
     * Set keyword to search.
     */
    public void setKeyword(String keyword) {
        // keyword must not be null, because equals is called on it. Repeating the current keyword
        // does nothing, so the same search is not sent twice. A new keyword resets paging before
        // the reload.
        if (!keyword.equals(this.keyword)) {
            this.keyword = keyword;
            this.pageIndex = 1;
            reloadData();
        }
    }

    final void reloadData(){
        //判断初始化数据
        Log.e("", "reloadData");
        // Tells the helper which page is loading, with a page size of 10 that matches the 10
        // passed to queryAllOrders below.
        loadMoreHelper.onLoadStart(pageIndex, 10);

        if(daysSinceStart == 0) daysSinceStart = computeDaysSinceStart();

        // Without a stored user no request is sent, so the load started above gets no onResult or
        // onError from this call.
        UserEntity userEntity = (UserEntity) Preferences.getInstance(KTMSApplication.instance).get("user", null);
        if (userEntity != null)
            ApiRegistry.getInstance().getOrderApi().queryAllOrders(this, userEntity.operator, userEntity.employeeId, pageIndex, 10, keyword, daysSinceStart, requestCode);
    }

    /**
     * Parses a fixed day-month-year string in the default time zone and converts the time elapsed
     * since then to whole days. TimeUnit.DAYS.convert truncates: 172,800,000 ms gives 2 and
     * 172,799,999 ms gives 1. A ParseException is printed and the method returns 0.
     */
    private int computeDaysSinceStart(){
        String startString = "01 04 2016";
        SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy");
        int days = 0;
        try {
            Date startDate = sdf.parse(startString);
            long elapsedMillis = System.currentTimeMillis() - startDate.getTime();
            days = (int) TimeUnit.DAYS.convert(elapsedMillis, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;
    }

    @Override
    public void onResult(int methodCode, Object object) {
        if (methodCode == requestCode) {
            // The unchecked cast expects a list of order entries. A null list finishes the load
            // with 0 items and leaves pageIndex unchanged.
            List<TmsOrderIndexEntity> indexs = (List<TmsOrderIndexEntity>) object;
            if (indexs == null) {
                loadMoreHelper.onLoadFinished(0);
            } else {
                // Page 1 replaces the rows and later pages append to them. Example: a first page
                // of 10 sets 10 rows and pageIndex becomes 2; a second page of 4 brings the list
                // to 14 rows and pageIndex becomes 3.
                if (pageIndex == 1)
                    adapter.setItems(indexs);
                else
                    adapter.addItems(indexs);
                loadMoreHelper.onLoadFinished(indexs.size());
                pageIndex++;
            }
        }
    }

    @Override
    public void onError(int code, final String message, AsynEventException exception) {
        // The base class handles every error first. The load helper is marked failed only for this
        // fragment's own request, and a toast appears only for a non-empty message.
        super.onError(code, message, exception);
        if(code == requestCode) {
            loadMoreHelper.onLoadFailed();
            if (message != null && message.length() > 0)
                showToastIfNotBlank(message);
        }
    }

    /**
     * Looks up each row's text views once, when the row is created, so binding does not search the
     * view tree again.
     */
    public final class ResultViewHolder extends RecyclerView.ViewHolder{
        public TextView idView;
        public TextView stateView;
        public TextView place1View;
        public TextView place2View;
        public TextView contact1View;
        public TextView contact2View;
        public TextView itemInfoView;
        public TextView priceView;
        public TextView payTypeView;
        public TextView bottomTextView;
        public TextView timeView;

        public ResultViewHolder(View view) {
            super(view);
            this.idView = (TextView) view.findViewById(R.id.order_id);
            this.stateView = (TextView) view.findViewById(R.id.order_state);
            this.place1View = (TextView) view.findViewById(R.id.order_place1);
            this.place2View = (TextView) view.findViewById(R.id.order_place2);
            this.contact1View = (TextView) view.findViewById(R.id.order_contect1);
            this.contact2View = (TextView) view.findViewById(R.id.order_contect2);
            this.itemInfoView = (TextView) view.findViewById(R.id.order_item_info);
            this.priceView = (TextView) view.findViewById(R.id.order_price);
            this.payTypeView = (TextView) view.findViewById(R.id.order_pay_type);
            this.bottomTextView = (TextView) view.findViewById(R.id.order_bottom_text);
            this.timeView = (TextView) view.findViewById(R.id.order_time);
        }
    }

    /**
     * Binds TmsOrderIndexEntity items into rows inflated from item_order_search_result.
     */
    class ResultAdapter extends BaseRecyclerAdapter<TmsOrderIndexEntity> {

        private SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日HH:mm");
        private SimpleDateFormat shortDateFormat = new SimpleDateFormat("M/d");

        public ResultAdapter(Context context) {
            super(context);
        }

        @Override
        public OrderSearchResultFragment<E>.ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OrderSearchResultFragment.ResultViewHolder(LayoutInflater.from(OrderSearchResultFragment.this.getActivity()).inflate(R.layout.item_order_search_result, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            OrderSearchResultFragment.ResultViewHolder resultHolder = (OrderSearchResultFragment.ResultViewHolder)holder;
            final TmsOrderIndexEntity indexEntity = items.get(position);
            // A null entry leaves the recycled row unchanged; otherwise every field an entry lacks
            // is cleared, so a recycled row shows nothing of the order it held before.
            if (indexEntity != null){

                resultHolder.idView.setText("运单编号：" + indexEntity.orderNumber);
                // created is formatted as milliseconds into a two-digit month and day.
                if (indexEntity.created != null)
                    resultHolder.timeView.setText(DateFormatter.formatMillis(indexEntity.created, "MM-dd"));
                else resultHolder.timeView.setText("");
                if (Validators.isNotBlank(indexEntity.status)) {
                    resultHolder.stateView.setText(indexEntity.status);
                    // The three waiting statuses show in orange, "在途中" in green, and any other
                    // non-blank status in gray.
                    switch (indexEntity.status) {
                        case "待调度":
                        case "待装车":
                        case "待发车":
                            resultHolder.stateView.setTextColor(context.getResources().getColor(R.color.ui_orange));//待调度，待装车，待发车
                            break;
                        case "在途中":
                            resultHolder.stateView.setTextColor(context.getResources().getColor(R.color.ui_green));//在途中
                            break;
                        default:
                            resultHolder.stateView.setTextColor(context.getResources().getColor(R.color.ui_gray));
                            break;
                    }
                } else resultHolder.stateView.setText("");

                if (indexEntity.sourceAddress != null && indexEntity.sourceAddress.length() > 0)
                    resultHolder.place1View.setText(indexEntity.sourceAddress);
                else resultHolder.place1View.setText("");
                if (indexEntity.targetAddress != null && indexEntity.targetAddress.length() > 0)
                    resultHolder.place2View.setText(indexEntity.targetAddress);
                else resultHolder.place2View.setText("");

                if (indexEntity.sourceOperatorName != null && indexEntity.sourceOperatorName.length() > 0)
                    resultHolder.contact1View.setText(indexEntity.sourceOperatorName);
                else resultHolder.contact1View.setText("");
                if (indexEntity.targetOperatorName != null && indexEntity.targetOperatorName.length() > 0)
                    resultHolder.contact2View.setText(indexEntity.targetOperatorName);
                else resultHolder.contact2View.setText("");

                // A count, 件 and a space follow a cargo name only when its quantity is positive:
                // cargo A with 3 and cargo B with 0 gives "A3件 B".
                if (indexEntity.cargoList != null && indexEntity.cargoList.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < indexEntity.cargoList.size(); i++) {
                        CargoEntity entity = indexEntity.cargoList.get(i);
                        builder.append(entity.getCargoName());
                        if (entity.getQuantity() > 0)
                            builder.append(entity.getQuantity()).append("件").append(" ");
                    }
                    resultHolder.itemInfoView.setText(builder.toString());
                } else resultHolder.itemInfoView.setText("");

                String payTypeStr = "";
                // Payment codes 1 to 5 map to labels; any other code shows an empty label.
                switch (indexEntity.paymentType){
                    case 1:
                        payTypeStr = "现付";
                        break;
                    case 2:
                        payTypeStr = "到付";
                        break;
                    case 3:
                        payTypeStr = "月结";
                        break;
                    case 4:
                        payTypeStr = "回付";
                        break;
                    case 5:
                        payTypeStr = "货款扣";
                        break;
                }
                resultHolder.payTypeView.setText(payTypeStr);

                // freight is unboxed here, so it must not be null. A whole amount drops its
                // fraction: 25.0 shows as 25 and 25.5 as 25.5.
                if (( (indexEntity.freight % 1) == 0))
                    resultHolder.priceView.setText("" + indexEntity.freight.intValue());
                else resultHolder.priceView.setText("" + indexEntity.freight);

                StringBuilder builder = new StringBuilder();
                // The bottom line joins an optional collection part and an optional receipt part.
                // Example: collectType 2, paymentCollect 100.0 and receiptNumber 2 give "线下代收¥100
                // 回单2份". A collectType other than 1 or 2 leaves the prefix empty.
                if (indexEntity.paymentCollect > 0){
                    String collectType = "";
                    switch (indexEntity.collectType){
                        case 1:
                            collectType = "线上";
                            break;
                        case 2:
                            collectType = "线下";
                            break;
                    }
                    String collectString = "" + indexEntity.paymentCollect;
                    if ((indexEntity.paymentCollect % 1) == 0)
                        collectString = "" + indexEntity.paymentCollect.intValue();

                    builder.append(collectType).append("代收¥").append(collectString).append("  ");
                }
                if (indexEntity.receiptNumber > 0){
                    builder.append("回单").append(indexEntity.receiptNumber).append("份");
                }
                resultHolder.bottomTextView.setText(builder.toString());
            }
        }
    }
}
