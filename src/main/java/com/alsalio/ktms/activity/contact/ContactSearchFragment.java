/*
 * Filters a copy of the contact list by keyword for the contact search screen. setContacts copies
 * the given list into allContacts and shows it in full. search cancels any pending filter, then
 * either shows everything again for an empty keyword or schedules a ContactSearchFilterTask 300 ms
 * later, so in a quick burst of keystrokes only the last one runs a filter. Rows reuse the contact
 * item layout without letter headers and are colored by their position in the shown list.
 */
package com.alsalio.ktms.activity.contact;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.KBaseFragment;
import com.alsalio.ktms.entity.contact.ContactEntity;
import com.alsalio.ktms.widget.recyclerview2.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContactSearchFragment extends KBaseFragment {

    /**
     * A single handler holds the delayed filter tasks, and search clears all of its callbacks
     * before posting a new one.
     */
    private Handler handler = new Handler();
    private RecyclerView recyclerView;
    /**
     * allContacts holds the copied source list. results is emptied on every setContacts and search
     * call.
     */
    List<ContactEntity> allContacts;
    List<ContactEntity> results;
    SearchAdapter adapter;
    boolean makeBill;

    private int[] avatarColors = {R.drawable.avartar_bg_blue_light, R.drawable.avartar_bg_orange,
            R.drawable.avartar_bg_tomato, R.drawable.avartar_bg_purple_dark, R.drawable.avartar_bg_green};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_search, container, false);
    }

    /**
     * 初始化页面
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The lists are created here, so setContacts and search must not be called before
        // onViewCreated.
        allContacts = new ArrayList<>();
        results = new ArrayList<>();
        // Only isMakeBill is read from the shared Bundle; type is not used in this fragment.
        makeBill = getArguments().getBoolean("isMakeBill");

        initViews(view);
    }

    /**
     * 初始化 view
     */
    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.contect_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SearchAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ContactSearchItemClickListener(this));
        recyclerView.setOnTouchListener(new ContactSearchTouchListener(this));
    }

    /**
     * 初始化数据
     */
    public void setContacts(List<ContactEntity> list) {
        allContacts.clear();
        // The elements are copied into this fragment's own list, so later changes to the caller's
        // list do not affect searching.
        allContacts.addAll(list);
        adapter.clear();
        results.clear();
        adapter.setItems(allContacts);
    }

    public void search(String keyword) {
        results.clear();
        adapter.clear();
        // A null token removes every pending callback and message, which cancels any filter
        // scheduled by an earlier keystroke.
        handler.removeCallbacksAndMessages(null);
        if (keyword == null || keyword.length() == 0) {
            // An empty or null keyword restores the full list immediately, with no delay.
            adapter.setItems(allContacts);
            return;
        }
        // 延迟进行搜索,避免因输入太快频繁搜索
        handler.postDelayed(new ContactSearchFilterTask(this,keyword), 300);
    }

    class SearchAdapter extends BaseRecyclerAdapter {

        public SearchAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ContactSearchFragment.this.getActivity()).inflate(R.layout.item_contact, parent, false);
            RecyclerView.ViewHolder holder = new SearchItemHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

            SearchItemHolder itemHolder = (SearchItemHolder) holder;
            ContactEntity contact = (ContactEntity) items.get(position);
            itemHolder.phoneText.setText(contact.phone);
            if (contact.address != null && contact.address.length() > 0) {
                itemHolder.addressText.setText(contact.address);
                itemHolder.addressText.setVisibility(View.VISIBLE);
            } else {
                itemHolder.addressText.setVisibility(View.GONE);
            }
            if (contact.trueName != null && contact.trueName.length() > 0) {
                itemHolder.nameText.setText(contact.trueName);
                itemHolder.nameText.setVisibility(View.VISIBLE);
                itemHolder.avatarText.setText(contact.trueName.substring(0,1));
            } else {
                itemHolder.nameText.setVisibility(View.GONE);
                // A contact with no name gets the same placeholder avatar character as in the main
                // list.
                itemHolder.avatarText.setText("快");
            }
            // The color follows the row's position in the current list rather than posInList, e.g.
            // position 6 gives 1, the orange background. So a contact's color here can differ from
            // its color in the main list.
            int colorPos = (position > 4) ? position % 5 : position;
            itemHolder.avatarText.setBackgroundResource(avatarColors[colorPos]);
        }
    }

    public final class SearchItemHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView phoneText;
        public TextView addressText;
        public TextView avatarText;

        public SearchItemHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.contact_name_tv);
            phoneText = (TextView) itemView.findViewById(R.id.contact_number_tv);
            addressText = (TextView) itemView.findViewById(R.id.contact_address_tv);
            avatarText = (TextView) itemView.findViewById(R.id.avartar);
        }
    }

}
