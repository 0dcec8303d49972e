/*
 * Keeps a per-account history of searched keywords and shows up to five of them as suggestions.
 * When the view is created, the history is read from the disk cache, trimmed and sorted newest
 * first; when the view is destroyed, it is written back under the same account key. addHistory
 * records a search, and filterSuggestions rebuilds the visible list from the history. Taps on
 * rows, refine buttons and the touch area go to listener objects that receive this fragment.
 */
package com.alsalio.ktms.activity.order_search;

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
import com.alsalio.ktms.util.CacheHolder;
import com.alsalio.ktms.widget.recyclerview2.BaseRecyclerAdapter;
import com.ralretia.cache.SerializableDiskCache;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 搜索订单联想词列表
 */
public class OrderSearchSuggestionFragment<E> extends KBaseFragment<E> {

    private RecyclerView recyclerView;
    private OrderSearchSuggestionFragment<E>.SuggestionAdapter adapter;

    /**
     * Full history, sorted by time after loading and after each addition. onDestroyView() saves it per
     * account.
     */
    List<SuggestionData> historyList;
    /**
     * Clones of at most five history entries; this list is cleared and handed to the adapter again
     * on each filter.
     */
    List<SuggestionData> filteredList;

    /**
     * Set by setListener and null until then.
     */
    SuggestionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_search_suggestion, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // History must be loaded before initViews, because initViews calls filterSuggestions,
        // which reads historyList and filteredList.
        loadHistory();
        initViews(view);
    }

    private void loadHistory(){
        SerializableDiskCache cache = CacheHolder.getCache();
        String account = ApiRegistry.getInstance().getAccountService().getUsername();
        // With no username the cache is not read, and a null list becomes a new empty one below.
        if (account != null && account.length() > 0)
            historyList = (List<SuggestionData>) cache.get("orderHistoryRecord_" + account);
        // Cached history is trimmed first, which sorts it oldest first, then sorted again with
        // newestFirst true.
        if (historyList != null){
            trimHistory();
            sortHistory(true);
        }else historyList = new ArrayList<>();
        filteredList = new ArrayList<>();
    }

    private void initViews(View view){
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SuggestionAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        filterSuggestions("");
        adapter.setOnItemClickListener(new SuggestionItemClickListener(this));

        view.findViewById(R.id.touch_area).setOnClickListener(new SuggestionBackClickListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saved under the same orderHistoryRecord_ key used for loading, so each account keeps its
        // own history; nothing is saved when there is no username.
        if (historyList != null) {
            String account = ApiRegistry.getInstance().getAccountService().getUsername();
            if (account != null && account.length() > 0)
                CacheHolder.getCache().put("orderHistoryRecord_" + account, (Serializable) historyList);
        }
    }

    public void addHistory(String keyword) {
        if (historyList == null) historyList = new ArrayList<>();
        boolean isSame = false;
        // A keyword already in the history only gets a new timestamp, so each keyword appears
        // once. Example: with b at time 3 and a at time 1, adding a sets its time to now, and
        // sorting then puts a first.
        for (SuggestionData data : historyList) {
            if (data.value.equals(keyword)) {
                data.timeMiles = System.currentTimeMillis();
                isSame = true;
                break;
            }
        }
        if (!isSame) {
            SuggestionData newItem = new SuggestionData();
            newItem.value = keyword;
            newItem.timeMiles = System.currentTimeMillis();
            historyList.add(newItem);
        }
        // The history is sorted again with newestFirst true, and the list is refiltered with an
        // empty keyword so that its first five entries are shown.
        sortHistory(true);
        filterSuggestions("");
    }

    /** Filter search suggestion by searched keyword. */
    public void filterSuggestions(String keyword) {
        // Matching is a case-sensitive substring test over the history in its current order and
        // stops at five matches. A null or empty keyword takes the first five entries.
        filteredList.clear();
        if (keyword != null && keyword.length() != 0) {
            for (SuggestionData data : historyList)
                if (data.value.contains(keyword)) {
                    // Entries are cloned, so a later timestamp update in addHistory does not
                    // change the items already shown.
                    filteredList.add(data.clone());
                    if(filteredList.size() == 5)
                        break;
                }
        } else {
            int count = historyList.size() < 5 ? historyList.size() : 5;
            for (int i = 0; i < count; i++) {
                filteredList.add(historyList.get(i).clone());
            }
        }
        // adapter must already exist, so this can run only from initViews onward.
        adapter.setItems(filteredList);
    }

    private void sortHistory(boolean newestFirst) {
        // Lists with fewer than two entries are left as they are; otherwise
        // SuggestionTimeComparator sets the order for the given direction.
        if (historyList != null && historyList.size() > 1)
            Collections.sort(historyList, new SuggestionTimeComparator(this, newestFirst));
    }

    /**
     * Runs only above 6 entries. It sorts oldest first (newestFirst false), then removes entries
     * older than 72 × 3,600,000 = 259,200,000 ms until 6 remain. Newer entries are kept even if
     * more than 6 are left.
     */
    private void trimHistory() {
        if (historyList.size() > 6) {
            sortHistory(false);
            Iterator<SuggestionData> iter = historyList.iterator();
            while (iter.hasNext()) {
                SuggestionData suggestData = iter.next();
                if (System.currentTimeMillis() - suggestData.timeMiles > 259200000) {//72 hour
                    iter.remove();
                    // Example: with 9 entries of which the 4 oldest are past 72 hours, 3 are
                    // removed and the loop stops at 6, keeping one expired entry.
                    if (historyList.size() <= 6) break;
                }
            }
        }
    }

    public void setListener(SuggestionListener listener) {
        this.listener = listener;
    }

    /**
     * Holds each row's keyword text and its refine button, found once per row.
     */
    public final class SuggestionViewHolder extends RecyclerView.ViewHolder{
        public TextView historyText;
        public ImageView refineButton;

        public SuggestionViewHolder(View view) {
            super(view);
            this.historyText = (TextView) view.findViewById(R.id.histioy_record);
            this.refineButton = (ImageView) view.findViewById(R.id.refine_btn);
        }
    }

    class SuggestionAdapter extends BaseRecyclerAdapter<SuggestionData> {

        /**
         * Gives objects that receive this adapter, such as SuggestionRefineClickListener, access
         * to the enclosing fragment.
         */
        final OrderSearchSuggestionFragment<E> fragment = OrderSearchSuggestionFragment.this;

        private SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日HH:mm");
        private SimpleDateFormat shortDateFormat = new SimpleDateFormat("M/d");

        public SuggestionAdapter(Context context) {
            super(context);
        }

        @Override
        public OrderSearchSuggestionFragment<E>.SuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OrderSearchSuggestionFragment.SuggestionViewHolder(LayoutInflater.from(OrderSearchSuggestionFragment.this.getActivity()).inflate(R.layout.item_order_search_suggestion, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            OrderSearchSuggestionFragment.SuggestionViewHolder listHolder = (OrderSearchSuggestionFragment.SuggestionViewHolder)holder;
            SuggestionData data = items.get(position);
            if (data != null){
                listHolder.historyText.setText(data.value);
                // Each bind passes this row's current data item to the refine listener, so
                // recycled rows act on the right entry.
                listHolder.refineButton.setOnClickListener(new SuggestionRefineClickListener(this, data));
            }
        }
    }
}
