/*
 * Search screen for members: showMembers loads the full list, and search either shows it again for
 * empty text or posts a MemberSearchFilterTask after a 300 ms pause. Each new call cancels the
 * pending task, so only the last text typed within that window is filtered. SearchAdapter binds
 * the rows, taps go to MemberSearchDialListener and touches on the list go to
 * MemberSearchTouchListener.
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
import com.alsalio.ktms.entity.contact.MemberEntity;
import com.alsalio.ktms.widget.recyclerview2.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MemberSearchFragment extends KBaseFragment{

    private RecyclerView recyclerView;

    SearchAdapter adapter;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs the
     * fragment; search uses it only for delayed filter tasks.
     */
    private Handler handler = new Handler();
    /**
     * Full list from showMembers; search falls back to it for empty text.
     */
    List<MemberEntity> allMembers;
    /**
     * Filtered results, emptied on every showMembers and search call.
     */
    List<MemberEntity> matches;

    private int[] avatarColors= {R.drawable.avartar_bg_blue_light,
            R.drawable.avartar_bg_orange,  R.drawable.avartar_bg_tomato,
            R.drawable.avartar_bg_purple_dark, R.drawable.avartar_bg_green};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View root = inflater.inflate(R.layout.fragment_contact_search, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lists are created here, so showMembers and search need the view to exist first.
        allMembers = new ArrayList<MemberEntity>();
        matches = new ArrayList<MemberEntity>();
        initViews(view);
    }

    private void initViews(View view){

        recyclerView = (RecyclerView) view.findViewById(R.id.contect_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SearchAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MemberSearchDialListener(this));

        recyclerView.setOnTouchListener(new MemberSearchTouchListener(this));

    }

    public void showMembers(List<MemberEntity> list){
        allMembers.clear();
        // Copies the entries, so later changes to the caller's list do not alter allMembers.
        allMembers.addAll(list);
        adapter.clear();
        matches.clear();
        adapter.setItems(allMembers);
    }

    public void search(String text){
        matches.clear();
        adapter.clear();
        // Drops any filter task still waiting: typing "z" and then "zs" 100 ms later cancels the
        // "z" task, and only "zs" is filtered, 300 ms after its keystroke.
        handler.removeCallbacksAndMessages(null);
        if(text == null || text.length() == 0){
            adapter.setItems(allMembers);
        }else {
            // debounce typing before filtering
            handler.postDelayed(new MemberSearchFilterTask(this, text), 300);
        }
    }

    /**
     * Adapter with one row type; every item must be a MemberEntity.
     */
    class SearchAdapter extends BaseRecyclerAdapter {

        public SearchAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            View view = LayoutInflater.from(MemberSearchFragment.this.getActivity()).inflate(R.layout.item_contact, parent,
                    false);
            holder = new SearchViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            SearchViewHolder searchHolder = (SearchViewHolder) holder;

            MemberEntity entity = (MemberEntity) items.get(position);
            searchHolder.numberText.setText(entity.username);
            // Only the address field is used here; with none the line is hidden.
            if(entity.address != null && entity.address.length() > 0){
                searchHolder.addressText.setText(entity.address);
                searchHolder.addressText.setVisibility(View.VISIBLE);
            }else{
                searchHolder.addressText.setVisibility(View.GONE);
            }

            if(entity.trueName != null && entity.trueName.length() > 0) {
                searchHolder.nameText.setText(entity.trueName);
                searchHolder.nameText.setVisibility(View.VISIBLE);
                searchHolder.avatarText.setText(entity.trueName.substring(0, 1));
            }else{
                searchHolder.nameText.setVisibility(View.GONE);
                // Fixed placeholder character when there is no name.
                searchHolder.avatarText.setText("快");
            }

            // Colour follows adapter position, e.g. position 6 gives 1, so a member's colour can
            // differ from the one it has in MemberListFragment.
            int colorPos = position > 4 ? position % 5 : position;
            searchHolder.avatarText.setBackgroundResource(avatarColors[colorPos]);
        }
    }


    public final class SearchViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView numberText;
        public TextView addressText;
        public TextView avatarText;

        public SearchViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.contact_name_tv);
            numberText = (TextView) itemView.findViewById(R.id.contact_number_tv);
            addressText = (TextView) itemView.findViewById(R.id.contact_address_tv);
            avatarText = (TextView) itemView.findViewById(R.id.avartar);
        }
    }

}
