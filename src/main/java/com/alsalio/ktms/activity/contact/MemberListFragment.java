/*
 * Loads the members of one contact type page by page, groups them under pinyin initials and shows
 * them as a lettered list with a side index. After the view is created, loadData either rebuilds
 * from a cached list for the current type and channel or starts requestMembers, whose replies
 * arrive in onResult and trigger further pages until a short or empty one. buildSections then
 * turns members into displayItems and letterIndex, hands a flat list to MemberActivity and
 * refreshes the adapter and side bar. The refresh, reload and side-bar listeners call back into
 * this state, and onDestroy writes a completed list back to the cache.
 */
package com.alsalio.ktms.activity.contact;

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
import com.alsalio.ktms.entity.contact.MemberBuddyResult;
import com.alsalio.ktms.entity.contact.MemberEntity;
import com.alsalio.ktms.net.ApiRegistry;
import com.alsalio.ktms.util.CacheHolder;
import com.alsalio.ktms.util.PinyinUtil;
import com.alsalio.ktms.widget.SideBar;
import com.alsalio.ktms.widget.recyclerview2.BaseRecyclerAdapter;
import com.alsalio.ktms.widget.recyclerview2.LoadMoreHelper;
import com.alsalio.ktms.widget.recyclerview2.UISwipeRefreshLayout;
import com.ralretia.bridge.pool.AsynEventException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberListFragment extends KBaseFragment{

    private UISwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    SideBar sideBar;
    TextView letterTextView;

    private MemberAdapter adapter;
    LinearLayoutManager layoutManager;
    private LoadMoreHelper stateHelper;

    private boolean loading;
    private List<MemberBuddyResult> members;
    private List<String> letters;
    /**
     * Rows in display order: a String for each section header followed by that section's
     * MemberEntity copies; positions here match adapter positions, which MemberDialClickListener
     * and letterIndex rely on.
     */
    List displayItems;
    /**
     * Maps each shown header, A-Z, 0-9 or "#", to its position in displayItems so
     * MemberSideBarListener can scroll to it.
     */
    android.support.v4.util.ArrayMap<String, Integer> letterIndex;
    /**
     * Read from the "type" argument; sent with every request and part of the cache key.
     */
    private int contactType;

    /**
     * Five avatar backgrounds, picked by a member's posInList modulo 5.
     */
    private int[] avatarColors= {R.drawable.avartar_bg_blue_light,
            R.drawable.avartar_bg_orange,  R.drawable.avartar_bg_tomato,
            R.drawable.avartar_bg_purple_dark, R.drawable.avartar_bg_green};

    /**
     * page is the next page to request, starting at 1; onResult advances it and
     * MemberRefreshListener resets it.
     */
    int pageSize = 50;
    int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View root = inflater.inflate(R.layout.fragment_contact_list, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Needs an arguments bundle; a missing "type" reads as 0. It must be set before loadData,
        // which uses it for the cache key and the request.
        contactType = getArguments().getInt("type");
        loadData();
    }

    private void initViews(View view){
        letterTextView = (TextView) view.findViewById(R.id.letter_textview);
        sideBar = (SideBar) view.findViewById(R.id.sidebar);
        sideBar.setLetterView(letterTextView);
        // Stays hidden until updateSideBar knows whether there are enough members to show it.
        sideBar.setVisibility(View.GONE);

        refreshLayout = (UISwipeRefreshLayout) view.findViewById(R.id.contect_swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.ui_blue, R.color.ui_blue_light);

        recyclerView = (RecyclerView) view.findViewById(R.id.contect_recycler);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MemberAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MemberDialClickListener(this));
        refreshLayout.setOnRefreshListener(new MemberRefreshListener(this));

        View stateView = view.findViewById(R.id.state_view);
        stateView.setOnClickListener(new MemberReloadClickListener(this));
        stateHelper = new LoadMoreHelper(refreshLayout, recyclerView);
        // The same view serves as both state views, and clicking it requests the current page
        // again through MemberReloadClickListener.
        stateHelper.setStateViews(stateView, stateView);
    }

    /**
     * Requests page `page`; the reply comes to onResult as id 0x1001. Sets loading until
     * buildSections runs after the last page, so onDestroy() does not cache a partial list.
     */
    public void requestMembers(){
        loading = true;
        stateHelper.onLoadStart(page, pageSize);
        ApiRegistry.getInstance().getContactApi().queryBuddies(contactType, page, pageSize, this, 0x1001);
    }

    private void loadData(){
        stateHelper.startLoading();
        // The cache key is "MemberCache_" + type + "_" + channel, e.g. type 2 on channel "abc"
        // gives "MemberCache_2_abc"; with no channel the cache is skipped and members stays null,
        // so a request follows.
        String channel = ApiRegistry.getInstance().getAccountService().getChannel();
        if(channel != null && channel.length() > 0){
            members = (List<MemberBuddyResult>) CacheHolder.getCache().get("MemberCache_" + contactType + "_" + channel);
        }
        // An empty cached list counts as a miss; a fresh list is created because onResult appends
        // into it.
        if(members == null || members.size() == 0){
            members = new ArrayList<MemberBuddyResult>();
            requestMembers();
        }else{
            // A cache hit builds the sections straight away without any network call.
            buildSections();
        }
    }

    @Override
    public void onResult(int id, Object result){
        super.onResult(id, result);
        switch (id){
            case 0x1001:{
                if(result instanceof List){
                    List list = (List) result;
                    // Page 1 clears the old list so a refresh replaces members instead of adding
                    // to them.
                    if(page == 1){
                        members.clear();
                    }
                    if(list.size() > 0){
                        // Appends at the end, keeping earlier pages in order.
                        members.addAll(members.size(), list);
                        // a full page means more may follow
                        if(list.size() < pageSize){
                            // With pageSize 50, 120 members arrive as 50, 50 and 20; the third,
                            // short page ends paging and builds the sections.
                            buildSections();
                        }else{
                            page++;
                            requestMembers();
                        }
                    }else{
                        // An empty page ends paging as well, which happens when the total is an
                        // exact multiple of pageSize, e.g. 100 members need a third request that
                        // returns nothing.
                        buildSections();
                    }
                }
                break;
            }
        }
    }

    /**
     * One reading of a name: its upper-case first letter, its initials and its full spelling.
     */
    class PinyinInfo{
        public String firstLetter;
        public String text;
        public String pinyin;
    }

    /**
     * Runs over the whole members list each time, so it works the same after a cache hit or after
     * the last page; members with a null trueName are left out of every section.
     */
    public void buildSections(){
        loading = false;
        android.support.v4.util.ArrayMap<String, List<MemberEntity>> sections = new android.support.v4.util.ArrayMap<String, List<MemberEntity>>();
        for(MemberBuddyResult result : members){
            MemberEntity entity = result.buddy;
            if(entity.trueName != null){
                android.support.v4.util.ArrayMap<String, PinyinInfo> pinyins = new android.support.v4.util.ArrayMap<String, PinyinInfo>();
                // Both results are comma-separated lists of readings that the loop below pairs by
                // index, so they must have the same count and order.
                String inits = PinyinUtil.toPinyinInitials(entity.trueName);
                String spell = PinyinUtil.toPinyinFull(entity.trueName);
                if(inits != null && inits.length() > 0){
                    String[] initArray = inits.split(",");
                    String[] spellArray = spell.split(",");
                    for(int i = 0; i < initArray.length; i++){
                        String init = initArray[i];
                        if(init.length() > 0){
                            String letter = init.substring(0, 1).toUpperCase();
                            // Only the first reading per first letter is kept: initials "zs,zc,cs"
                            // give Z with "zs" and C with "cs".
                            if(!pinyins.containsKey(letter)){
                                PinyinInfo pinyinInfo = new PinyinInfo();
                                pinyinInfo.firstLetter = letter;
                                pinyinInfo.text = init;
                                pinyinInfo.pinyin = spellArray[i];
                                pinyins.put(letter, pinyinInfo);
                            }
                        }
                    }
                }
                // one copy of the member under each distinct first letter of its readings
                for(int i = 0; i < pinyins.size(); i++){
                    String letter = pinyins.keyAt(i);
                    List<MemberEntity> names = sections.get(letter);
                    if(names == null){
                        names = new ArrayList<MemberEntity>();
                        sections.put(letter, names);
                    }
                    PinyinInfo pinyinInfo = pinyins.valueAt(i);
                    // Each section gets its own clone, whose pinyin fields describe that reading.
                    MemberEntity contact = entity.clone();
                    contact.pinyinAll = pinyinInfo.pinyin;
                    contact.pinyinFirstLetter = pinyinInfo.firstLetter;
                    contact.pinyinFirstSpell = pinyinInfo.text;
                    names.add(contact);
                }
            }
        }

        letters = new ArrayList<String>();
        letterIndex = new android.support.v4.util.ArrayMap<String, Integer>();
        displayItems = new ArrayList();
        List<MemberEntity> newItems = new ArrayList<MemberEntity>();
        // pos counts member rows only, not headers, so posInList is a member's ordinal in the
        // whole list: sections A with two members and B with one give displayItems [A, m, m, B,
        // m], letterIndex A->0 and B->3, and posInList 0, 1, 2.
        int pos = 0;
        //A-Z
        for(char i = 'A'; i <= 'Z'; i++){
            String letter = String.valueOf(i);
            if(sections.containsKey(letter)){
                letters.add(letter);
                displayItems.add(letter);
                letterIndex.put(letter, displayItems.size() - 1);
                List<MemberEntity> names = sections.get(letter);
                for (MemberEntity entity : names) {
                    entity.posInList = pos;
                    displayItems.add(entity);
                    pos++;
                }
                newItems.addAll(sections.get(letter));
            }
        }
        //0-9
        for(int i = 0; i < 10; i++){
            String letter = String.valueOf(i);
            if(sections.containsKey(letter)){
                letters.add(letter);
                displayItems.add(letter);
                letterIndex.put(letter, displayItems.size() - 1);
                List<MemberEntity> names = sections.get(letter);
                for (MemberEntity entity : names) {
                    entity.posInList = pos;
                    displayItems.add(entity);
                    pos++;
                }
                newItems.addAll(sections.get(letter));
            }
        }
        //#
        String sign = String.valueOf('?');
        if(sections.containsKey(sign)){
            letters.add("#");
            displayItems.add("#");
            letterIndex.put("#", displayItems.size() - 1);
            List<MemberEntity> names = sections.get(sign);
            for (MemberEntity entity : names) {
                entity.posInList = pos;
                displayItems.add(entity);
                pos++;
            }
            newItems.addAll(sections.get(sign));
        }

        // The host activity must be a MemberActivity; it receives the header-free copies in
        // display order.
        MemberActivity activity = (MemberActivity)getActivity();
        activity.setMembers(newItems);

        updateSideBar();
        // The state helper is given the raw member count, not the number of rows.
        stateHelper.onLoadFinished(members.size());
    }

    private void updateSideBar(){
        adapter.setItems(displayItems);
        sideBar.setLetters(letters);
        sideBar.invalidate();
        // With fewer than 4 members the side bar is hidden and no listener is attached.
        if(members.size() < 4){
            sideBar.setVisibility(View.GONE);
        }else{
            sideBar.setSideBarListener(new MemberSideBarListener(this));
            sideBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles failed requests: ends the state helper's loading state and shows a non-empty error
     * message as a toast.
     */
    @Override
    public void onError(int requestCode, String errorString, AsynEventException e){
        super.onError(requestCode, errorString, e);
        stateHelper.onLoadFailed();
        if(errorString != null && errorString.length() > 0){
            showToastIfNotBlank(errorString);
        }
    }

    /**
     * Writes members under the same key loadData reads. This only happens when no request is still
     * loading its pages (a failed or unfinished load is not cached) and while the channel is
     * non-empty.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        if(!loading && members != null){
            String channel = ApiRegistry.getInstance().getAccountService().getChannel();
            if(channel != null && channel.length() > 0){
                CacheHolder.getCache().put("MemberCache_" + contactType + "_" + channel, (Serializable) members);
            }
        }
    }

    /**
     * Holds a section header row.
     */
    public final class LetterViewHolder extends RecyclerView.ViewHolder {
        public TextView letterText;

        public LetterViewHolder(View itemView) {
            super(itemView);
            letterText = (TextView) itemView.findViewById(R.id.contact_letter_tv);
        }
    }

    public final class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView numberText;
        public TextView addressText;
        public TextView avatarText;

        public ContactViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.contact_name_tv);
            numberText = (TextView) itemView.findViewById(R.id.contact_number_tv);
            addressText = (TextView) itemView.findViewById(R.id.contact_address_tv);
            avatarText = (TextView) itemView.findViewById(R.id.avartar);
        }
    }

    /**
     * Adapter over displayItems with two row types chosen by element class.
     */
    private class MemberAdapter extends BaseRecyclerAdapter {

        public MemberAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == 1) {
                View view = LayoutInflater.from(MemberListFragment.this.getActivity()).inflate(R.layout.item_contact, parent,
                        false);
                holder = new ContactViewHolder(view);
            } else {
                View view = LayoutInflater.from(MemberListFragment.this.getActivity()).inflate(R.layout.item_contact_letter,
                        parent, false);
                holder = new LetterViewHolder(view);
            }
            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            Object item = getItem(position);
            // 1 is a member row; anything else, such as the header strings, is 2, which
            // onCreateViewHolder maps to the letter layout.
            return item instanceof MemberEntity ? 1 : 2;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof LetterViewHolder) {
                LetterViewHolder letterViewHolder = (LetterViewHolder) holder;
                String letter = (String) items.get(position);
                letterViewHolder.letterText.setText(letter);
            } else {
                super.onBindViewHolder(holder, position);
                ContactViewHolder contactHolder = (ContactViewHolder) holder;
                MemberEntity entity = (MemberEntity) items.get(position);
                contactHolder.numberText.setText(entity.username);
                // Without an address, the province, city and region names are joined with no
                // separator; if all are null or empty the line is hidden.
                if(entity.address != null && entity.address.length() > 0){
                    contactHolder.addressText.setText(entity.address);
                    contactHolder.addressText.setVisibility(View.VISIBLE);
                }else{
                    StringBuilder sb = new StringBuilder();
                    if(entity.provinceName != null) sb.append(entity.provinceName);
                    if(entity.cityName != null) sb.append(entity.cityName);
                    if(entity.regionName != null) sb.append(entity.regionName);
                    if(sb.toString().length() > 0){
                        contactHolder.addressText.setText(sb.toString());
                        contactHolder.addressText.setVisibility(View.VISIBLE);
                    }else{
                        contactHolder.addressText.setVisibility(View.GONE);
                    }
                }

                if(entity.trueName != null && entity.trueName.length() > 0) {
                    contactHolder.nameText.setText(entity.trueName);
                    contactHolder.nameText.setVisibility(View.VISIBLE);
                    contactHolder.avatarText.setText(entity.trueName.substring(0, 1));
                }else{
                    contactHolder.nameText.setVisibility(View.GONE);
                    contactHolder.avatarText.setText("快");
                }

                // Equal to posInList % 5 for non-negative values, e.g. 7 gives 2 and 3 gives 3;
                // using posInList rather than position keeps headers from shifting the colour
                // cycle.
                int colorPos = entity.posInList > 4 ? entity.posInList % 5 : entity.posInList;
                contactHolder.avatarText.setBackgroundResource(avatarColors[colorPos]);

            }
        }
    }

}
