/*
 * Shows a flat employee list for searching. showResults copies the given employees into
 * allEmployees and displays all of them. filter clears what is shown and cancels any pending
 * search on the handler. An empty keyword restores the full list at once; any other keyword
 * schedules an EmployeeFilterTask 300 ms later, so only the last keystroke in a quick burst takes
 * effect.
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
import com.alsalio.ktms.entity.contact.EmployeeEntity;
import com.alsalio.ktms.widget.recyclerview2.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class EmployeeSearchFragment extends KBaseFragment {
    private RecyclerView recyclerView;
    SearchAdapter adapter;
    /**
     * The fragment's own list, filled by showResults; later changes to the caller's list do not
     * reach it.
     */
    List<EmployeeEntity> allEmployees;
    List<EmployeeEntity> results;
    private int[] avatarColors = new int[]{
            R.drawable.avartar_bg_blue_light, R.drawable.avartar_bg_orange,
            R.drawable.avartar_bg_tomato, R.drawable.avartar_bg_purple_dark,
            R.drawable.avartar_bg_green};
    private Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_contact_search, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        allEmployees = new ArrayList<EmployeeEntity>();
        results = new ArrayList<EmployeeEntity>();
        initViews(view);
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.contect_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SearchAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new EmployeeSearchItemClickListener(this));
        recyclerView.setOnTouchListener(new EmployeeSearchTouchListener(this));
    }

    public void showResults(List<EmployeeEntity> items) {
        allEmployees.clear();
        // Copies element references rather than keeping the caller's list.
        allEmployees.addAll(items);
        adapter.clear();
        results.clear();
        adapter.setItems(allEmployees);
    }

    public void filter(String keyword) {
        // Both lists are emptied before either branch, so old matches are not shown while the
        // delay runs.
        results.clear();
        adapter.clear();
        // Dropping all queued work means each new keystroke cancels the filter scheduled by the
        // previous one.
        handler.removeCallbacksAndMessages(null);
        if (keyword == null || keyword.length() == 0) {
            adapter.setItems(allEmployees);
        } else {
            // Debounce typing before filtering
            handler.postDelayed(new EmployeeFilterTask(this, keyword), 300);
        }
    }

    class SearchAdapter extends BaseRecyclerAdapter {
        public SearchAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SearchContactHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_contact, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            SearchContactHolder contactHolder = (SearchContactHolder) holder;
            EmployeeEntity entity = (EmployeeEntity) items.get(position);
            contactHolder.phoneView.setVisibility(View.VISIBLE);
            // Same phone choice as the grouped list: first non-empty of phone1 to phone3,
            // otherwise the line is hidden.
            if (entity.phone1 != null && entity.phone1.length() > 0) {
                contactHolder.phoneView.setText(entity.phone1);
            } else if (entity.phone2 != null && entity.phone2.length() > 0) {
                contactHolder.phoneView.setText(entity.phone2);
            } else if (entity.phone3 != null && entity.phone3.length() > 0) {
                contactHolder.phoneView.setText(entity.phone3);
            } else {
                contactHolder.phoneView.setVisibility(View.GONE);
            }
            contactHolder.addressView.setVisibility(View.GONE);
            if (entity.trueName != null && entity.trueName.length() > 0) {
                contactHolder.nameView.setText(entity.trueName);
                contactHolder.nameView.setVisibility(View.VISIBLE);
                contactHolder.avatarView.setText(entity.trueName.substring(0, 1));
            } else {
                contactHolder.nameView.setVisibility(View.GONE);
                contactHolder.avatarView.setText("快");
            }
            // Colour comes from the adapter position, not posInList, so an avatar's colour here
            // can differ from the grouped list. For example, position 6 gives 6 % 5 = 1.
            int colorPos = position;
            if (colorPos > 4)
                colorPos = colorPos % 5;
            contactHolder.avatarView.setBackgroundResource(avatarColors[colorPos]);
        }
    }

    public final class SearchContactHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView phoneView;
        public TextView addressView;
        public TextView avatarView;

        public SearchContactHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.contact_name_tv);
            phoneView = (TextView) itemView.findViewById(R.id.contact_number_tv);
            addressView = (TextView) itemView.findViewById(R.id.contact_address_tv);
            avatarView = (TextView) itemView.findViewById(R.id.avartar);
        }
    }

}
