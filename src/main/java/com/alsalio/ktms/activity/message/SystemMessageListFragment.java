/*
 * Shows system messages in a paged list, ten per page, inside a swipe-refresh layout. loadData
 * requests the page held in the shared page field. onResult replaces the items on page 1 or
 * appends them on later pages, then advances page, while onError only marks the load failed.
 * Refresh and retry reset page to 1 and clear endMarkerShown before loading, and load-more simply
 * loads the current page. A page with fewer than ten messages appends one String item, which the
 * adapter renders as an end row instead of a message.
 */
package com.alsalio.ktms.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.KBaseFragment;
import com.alsalio.ktms.net.ApiRegistry;
import com.alsalio.ktms.entity.message.SystemMessage;
import com.alsalio.ktms.widget.recyclerview2.BaseRecyclerAdapter;
import com.alsalio.ktms.widget.recyclerview2.LoadMoreHelper;
import com.alsalio.ktms.widget.recyclerview2.UISwipeRefreshLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralretia.bridge.pool.AsynEventException;
import com.ralretia.util.DateFormatter;
import com.ralretia.util.Validators;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageListFragment extends KBaseFragment {

    private UISwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private LoadMoreHelper pageHelper;
    private SystemMessageAdapter adapter;

    /**
     * Set once the end row has been appended, so later short pages don't add a second one. Refresh
     * and retry reset it.
     */
    boolean endMarkerShown;
    /**
     * Next page to request, starting at 1. It only advances after a non-null result, so a failed
     * load retries the same page.
     */
    int page = 1;

    /**
     * Loading, failed and empty-URL states all show the same default picture. Images are cached in
     * memory and on disk.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).showImageForEmptyUri(R.mipmap.system_msg_img_default).showImageOnFail(R.mipmap.system_msg_img_default)
            .showImageOnLoading(R.mipmap.system_msg_img_default).build();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sys_msg_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        loadData();
    }

    private void initViews(View view) {
        // init view
        refreshLayout = (UISwipeRefreshLayout) view.findViewById(R.id.fragment_system_message_list);
        refreshLayout.setColorSchemeResources(R.color.ui_blue, R.color.ui_blue_light);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_system_message_list_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        refreshLayout.setOnRefreshListener(new SystemMessageRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new SystemMessageLoadMoreListener(this));

        adapter = new SystemMessageAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        View errorView = view.findViewById(R.id.fragment_system_msg_state_view);
        // The same view is passed as both state views to LoadMoreHelper below. Tapping it reloads
        // from page 1.
        errorView.setOnClickListener(new RetryClickListener(this));

        pageHelper = new LoadMoreHelper(refreshLayout, recyclerView);
        pageHelper.setStateViews(errorView, errorView);
    }

    /**
     * Requests the current page with a fixed size of 10; the answer arrives in onResult or
     * onError under request code 4353.
     */
    final void loadData() {
        pageHelper.onLoadStart(page, 10);
        ApiRegistry.getInstance().getMessageApi().querySystemMessages(page, 10, this, 4353);
    }

    @Override
    public void onError(int requestCode, String error, AsynEventException exception) {
        super.onError(requestCode, error, exception);
        // page is not advanced here, so the next load asks for the same page again.
        pageHelper.onLoadFailed();
    }

    @Override
    public void onResult(int requestCode, Object response) {

        // The end marker is a one-element String list. Because it is not a SystemMessage,
        // getItemViewType gives it type 2 and it renders as the end row.
        List<String> endMarker = new ArrayList<>();
        endMarker.add("没有更多信息了");

        switch (requestCode) {
            case 4353:
                // A null response changes nothing: the items, pageHelper and page all stay as they
                // were.
                if (response != null) {
                    List<SystemMessage> messages = (List<SystemMessage>) response;
                    // Page 1 replaces all items, which also drops any earlier end row. With 4
                    // messages the list holds those 4 plus a new end row, because 4 < 10.
                    if (page == 1) {
                        adapter.setItems(messages);
                        updateEndMarker(endMarker, messages);
                    } else {
                        // On later pages an empty result only adds the end row. A non-empty result
                        // appends the messages first, so the end row lands after them.
                        if (messages.size() == 0) {
                            updateEndMarker(endMarker, messages);
                        } else {
                            adapter.addItems(messages);
                            updateEndMarker(endMarker, messages);
                        }
                    }
                    // page advances after every non-null result, even an empty one. For example,
                    // 10 messages and then 0 leave the next request at page 3.
                    pageHelper.onLoadFinished(adapter.getItemCount());
                    page++;
                }
                break;
            default:
                break;
        }
    }

    private void updateEndMarker(List<String> endMarker, List<SystemMessage> messages) {
        // A short page means there is no more data. For example, 10 messages add nothing, while 7
        // add the end row, and endMarkerShown guards against adding it twice.
        if (messages.size() < 10 && !endMarkerShown) {
            adapter.addItems(endMarker);
            endMarkerShown = true;
        }
    }

    /**
     * Renders a mixed item list: SystemMessage items use item_system_msg and any other item uses
     * item_msg_end.
     */
    class SystemMessageAdapter extends BaseRecyclerAdapter {

        // the owning fragment, used by the item click listener
        final SystemMessageListFragment fragment = SystemMessageListFragment.this;

        public SystemMessageAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new ContentViewHolder(LayoutInflater.from(SystemMessageListFragment.this.getActivity()).inflate(R.layout.item_system_msg, parent, false));
            } else {
                return new EndViewHolder(LayoutInflater.from(SystemMessageListFragment.this.getActivity()).inflate(R.layout.item_msg_end, parent, false));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Returns 1 for SystemMessage items and 2 for anything else. onCreateViewHolder and
            // onBindViewHolder both branch on these values.
            return getItem(position) instanceof SystemMessage ? 1 : 2;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            if (getItemViewType(position) == 1) {
                ContentViewHolder h = (ContentViewHolder) holder;
                final SystemMessage data = (SystemMessage) items.get(position);
                // A blank title falls back to a fixed notice title. A blank content sets empty
                // text, so a recycled row shows nothing from an earlier item.
                if(Validators.isEmpty(data.title)){
                    h.titleView.setText("系统更新维护通告");
                } else {
                    h.titleView.setText(data.title);
                }
                if (Validators.isEmpty(data.content)) {
                    h.contentView.setText("");
                } else {
                    h.contentView.setText(data.content);
                }

                // createTime is treated as seconds and multiplied by 1000L into a long millisecond
                // value before formatting. A value of 0 or less hides the time view.
                if (data.createTime > 0) {
                    h.timeView.setText(DateFormatter.formatMillis(data.createTime * 1000L, "yyyy-MM-dd"));
                    h.timeView.setVisibility(View.VISIBLE);
                } else {
                    h.timeView.setVisibility(View.GONE);
                }

                // Visibility is set in both branches because rows are recycled. A blank imgUrl
                // hides the image.
                if (Validators.isEmpty(data.imgUrl)) {
                    h.imageView.setVisibility(View.GONE);
                } else {
                    h.imageView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(data.imgUrl, h.imageView, imageOptions);
                }

                // A new listener is bound on every bind, so a tap opens the message now shown
                // rather than one from an earlier position.
                h.itemView.setOnClickListener(new MessageClickListener(this, data));
            } else {
                EndViewHolder h = (EndViewHolder) holder;
                // The end row always shows this fixed text, whatever string the marker item holds.
                h.textView.setText("没有更多消息");
            }
        }

        public class ContentViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView, contentView, timeView;
            public ImageView imageView;

            public ContentViewHolder(View itemView) {
                super(itemView);
                contentView = (TextView) itemView.findViewById(R.id.item_system_msg_tv_content);
                timeView = (TextView) itemView.findViewById(R.id.item_system_msg_tv_time);
                titleView = (TextView) itemView.findViewById(R.id.item_system_msg_tv_title);
                imageView = (ImageView) itemView.findViewById(R.id.item_system_msg_iv_content);
            }
        }

        public class EndViewHolder extends RecyclerView.ViewHolder {
            public TextView textView;

            public EndViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.item_msg_end_tv);
            }
        }
    }
}
