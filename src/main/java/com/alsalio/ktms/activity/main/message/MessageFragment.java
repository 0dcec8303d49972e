/*
 * Shows the home message list in a RecyclerView inside a pull-to-refresh layout, loads it through
 * the message API, and draws each message plus one end row. onViewCreated sets up the views,
 * builds the end-row list, then calls loadMessages. Refresh gestures and taps on the state view
 * call loadMessages again through listener classes that hold this fragment. Results come back
 * through onResult or onError, matched by the request tag, and update both the adapter and
 * stateHelper.
 */
package com.alsalio.ktms.activity.main.message;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.KBaseFragment;
import com.alsalio.ktms.entity.message.HomeMessage;
import com.alsalio.ktms.net.ApiRegistry;
import com.alsalio.ktms.util.display.DateUtil;
import com.alsalio.ktms.widget.recyclerview2.BaseRecyclerAdapter;
import com.alsalio.ktms.widget.recyclerview2.LoadMoreHelper;
import com.alsalio.ktms.widget.recyclerview2.UISwipeRefreshLayout;
import com.ralretia.bridge.pool.AsynEventException;
import com.ralretia.util.Validators;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends KBaseFragment {

    /**
     * Package-visible so MessageItemClickListener can look up the tapped item by position.
     */
    MessageAdapter adapter;
    private RecyclerView recyclerView;
    private UISwipeRefreshLayout refreshLayout;
    private LoadMoreHelper stateHelper;

    /**
     * Holds the single end-of-list row that is appended after a non-empty result; because its
     * entry is a String, the adapter picks the end layout for it.
     */
    private List<String> footerItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        // Built after initViews and before loadMessages, so it already exists when onResult
        // appends it.
        footerItems = new ArrayList<String>();
        footerItems.add("没有更多信息了");

        loadMessages();
    }

    private void initViews(View view) {
        adapter = new MessageAdapter(getActivity());

        refreshLayout = (UISwipeRefreshLayout) view.findViewById(R.id.fragment_message_list);
        refreshLayout.setColorSchemeResources(R.color.ui_blue,R.color.ui_blue_light);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_message_list_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Both listeners keep this fragment and call back into it when triggered.
        refreshLayout.setOnRefreshListener(new MessageRefreshListener(this));
        adapter.setOnItemClickListener(new MessageItemClickListener(this));

        View stateView = view.findViewById(R.id.state_view);
        stateView.setOnClickListener(new MessageRetryListener(this));

        stateHelper = new LoadMoreHelper(refreshLayout, recyclerView);
        // The same view fills both state slots, so whichever state stateHelper shows there,
        // tapping it reloads through MessageRetryListener.
        stateHelper.setStateViews(stateView, stateView);
    }

    /**
     * stateHelper is created in initViews, so this must not run before onViewCreated. The tag
     * passed to the query is the one onResult switches on, so changing one means changing the
     * other.
     */
    final void loadMessages() {
        stateHelper.startLoading();
        ApiRegistry.getInstance().getMessageApi().queryHomeMessages(this, 4354);
    }

    @Override
    public void onError(int tag, String error, AsynEventException e) {
        super.onError(tag, error, e);

        // Only the failure state is updated here; the adapter keeps whatever rows it already had.
        stateHelper.onLoadFailed();
    }

    @Override
    @SuppressWarnings({"unchecked", "NullableProblems"})
    public void onResult(int tag, Object result) {
        switch (tag) {
            case 4354:
                // A null result touches neither the adapter nor stateHelper, so no finish call
                // reaches stateHelper for it.
                if (result != null) {
                    List list = (List) result;

                    // setItems runs before the end row is added, so the end row sits after the
                    // messages.
                    adapter.setItems(list);

                    // An empty result gets no end row, so stateHelper is handed a count of 0.
                    if (list.size() > 0)
                        setFooterItems(footerItems);

                    // Passes the adapter's row count, including the end row when one was added.
                    stateHelper.onLoadFinished(adapter.getItemCount());
                }
                break;
            default:
                break;
        }
    }

    private void setFooterItems(List<String> items) {
        adapter.addItems(items);
    }

    /**
     * Mixes HomeMessage rows and end rows in one list and tells them apart by the runtime type of
     * each item.
     */
    class MessageAdapter extends BaseRecyclerAdapter {

        public MessageAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any view type other than 1 gets the end layout, which covers the 2 returned by
            // getItemViewType.
            if (1 == viewType) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_msg, parent, false);
                return new HomeMessageViewHolder(view);
            } else {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_msg_end, parent, false);
                return new EndViewHolder(view);
            }
        }

        @Override
        public int getItemViewType(int position) {
            Object obj = getItem(position);
            // Example: items [HomeMessage, HomeMessage, String] give view types 1, 1, 2.
            return obj instanceof HomeMessage ? 1 : 2;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

            if (1 == getItemViewType(position)) {
                HomeMessageViewHolder homeMessageViewHolder = (HomeMessageViewHolder) holder;
                // Reads the backing items list directly; getItemViewType has already confirmed
                // that this position holds a HomeMessage.
                HomeMessage message = (HomeMessage) items.get(position);

                // Each text field is hidden when empty and otherwise set VISIBLE again, because a
                // recycled holder may still be GONE from an earlier row.
                if (Validators.isEmpty(message.typeName)) {
                    homeMessageViewHolder.typeNameText.setVisibility(View.GONE);
                } else {
                    homeMessageViewHolder.typeNameText.setVisibility(View.VISIBLE);
                    homeMessageViewHolder.typeNameText.setText(message.typeName);
                    // The badge background is chosen from the numeric message type, not from the
                    // type name.
                    homeMessageViewHolder.typeNameText.setBackgroundResource(DateUtil.getAvatarRes(message.type));
                }

                if (Validators.isEmpty(message.title)) {
                    homeMessageViewHolder.titleText.setVisibility(View.GONE);
                } else {
                    homeMessageViewHolder.titleText.setVisibility(View.VISIBLE);
                    homeMessageViewHolder.titleText.setText(message.title);
                }

                if (Validators.isEmpty(message.content)) {
                    homeMessageViewHolder.contentText.setVisibility(View.GONE);
                } else {
                    homeMessageViewHolder.contentText.setVisibility(View.VISIBLE);
                    homeMessageViewHolder.contentText.setText(message.content);
                }

                // A createTime of zero or below hides the time line instead of formatting it.
                if (message.createTime > 0) {
                    homeMessageViewHolder.timeText.setText(DateUtil.formatDate(message.createTime));
                    homeMessageViewHolder.timeText.setVisibility(View.VISIBLE);
                } else {
                    homeMessageViewHolder.timeText.setVisibility(View.GONE);
                }
            } else {
                EndViewHolder endViewHolder = (EndViewHolder) holder;
                // The end row gets this fixed text, whatever String is stored at its position.
                endViewHolder.endText.setText("没有更多消息");
            }
        }

        /**
         * Caches the four text views of a message row so binding does no lookups.
         */
        public class HomeMessageViewHolder extends RecyclerView.ViewHolder {

            public TextView contentText;
            public TextView timeText;
            public TextView titleText;
            public TextView typeNameText;

            public HomeMessageViewHolder(View itemView) {
                super(itemView);

                contentText = (TextView) itemView.findViewById(R.id.item_home_msg_content);
                timeText = (TextView) itemView.findViewById(R.id.item_home_msg_time);
                titleText = (TextView) itemView.findViewById(R.id.item_home_msg_title);
                typeNameText = (TextView) itemView.findViewById(R.id.item_home_msg_typename);
            }
        }

        /**
         * Caches the single text view of the end row.
         */
        public class EndViewHolder extends RecyclerView.ViewHolder {

            public TextView endText;

            public EndViewHolder(View itemView) {
                super(itemView);

                endText = (TextView) itemView.findViewById(R.id.item_msg_end_tv);
            }
        }
    }
}
