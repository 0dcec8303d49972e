/*
 * Shows the signed-in user's employee directory as a list grouped under pinyin initial letters,
 * with a side index bar. loadData first tries a per-user cache. When the cache is empty,
 * loadNextPage requests pages of 50 under request code 4097, and onResult appends each page and
 * asks for the next one while pages keep coming back full. buildSections then turns the collected
 * employees into displayList, a mix of section header strings and employee copies, hands the
 * copies to the host activity, and refreshes the adapter and side bar. The loading flag shared by
 * these steps decides in onDestroy whether the list is written back to the cache.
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
import com.alsalio.ktms.entity.contact.EmployeeEntity;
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

public class EmployeeListFragment extends KBaseFragment {
    private UISwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private ContactAdapter adapter;
    private LoadMoreHelper loadHelper;
    /**
     * Avatar backgrounds, picked by an entity's posInList modulo 5.
     */
    private int[] avatarColors = new int[]{
            R.drawable.avartar_bg_blue_light, R.drawable.avartar_bg_orange,
            R.drawable.avartar_bg_tomato, R.drawable.avartar_bg_purple_dark,
            R.drawable.avartar_bg_green};
    TextView letterHint;
    SideBar sideBar;
    LinearLayoutManager layoutManager;

    private List<EmployeeEntity> employees;
    /**
     * Adapter rows: each section label String followed by the EmployeeEntity copies in that
     * section. Every buildSections call rebuilds it from scratch.
     */
    List displayList;
    private List<String> sectionLetters;
    /**
     * Maps a section label to the index of its header row in displayList. For example, with two A
     * entries the A header is at 0 and the B header is at 3.
     */
    android.support.v4.util.ArrayMap<String, Integer> letterPositions;
    int pageSize = 50;
    /**
     * One-based page number, advanced only after a full page arrives.
     */
    int pageIndex = 1;
    /**
     * Set true by each page request and cleared only in buildSections, so it stays true after
     * onError or after a result that is not a List.
     */
    private boolean loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        loadData();
    }

    private void initViews(View view) {
        letterHint = (TextView) view.findViewById(R.id.letter_textview);
        sideBar = (SideBar) view.findViewById(R.id.sidebar);
        sideBar.setLetterView(letterHint);
        sideBar.setVisibility(View.GONE);
        swipeRefresh = (UISwipeRefreshLayout) view.findViewById(R.id.contect_swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.ui_blue, R.color.ui_blue_light);
        recyclerView = (RecyclerView) view.findViewById(R.id.contect_recycler);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ContactAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new EmployeeListItemClickListener(this));
        swipeRefresh.setOnRefreshListener(new EmployeeListRefreshListener(this));
        View stateView = view.findViewById(R.id.state_view);
        stateView.setOnClickListener(new EmployeeListRetryClickListener(this));
        loadHelper = new LoadMoreHelper(swipeRefresh, recyclerView);
        loadHelper.setStateViews(stateView, stateView);
    }

    public void loadNextPage() {
        loading = true;
        loadHelper.onLoadStart(pageIndex, pageSize);
        ApiRegistry.getInstance().getContactApi().queryEmployees(pageIndex, pageSize, this, 4097);
    }

    private void loadData() {
        loadHelper.startLoading();
        String uid = ApiRegistry.getInstance().getAccountService().getUserId();
        // The cache is consulted only when there is a non-empty user id. The key is
        // "EmployeeCache_" plus that id, the same key onDestroy writes.
        if (uid != null && uid.length() > 0) {
            employees = (List) CacheHolder.getCache().get("EmployeeCache_" + uid);
        }
        // An empty cached list is treated like no cache and triggers a fresh fetch from page 1.
        if (employees == null || employees.size() == 0) {
            employees = new ArrayList();
            loadNextPage();
        } else {
            buildSections();
        }
    }

    @Override
    public void onResult(int whatRequest, Object result) {
        super.onResult(whatRequest, result);
        switch (whatRequest) {
            case 4097:
                if (result instanceof List) {
                    List<EmployeeEntity> items = (List) result;
                    // The first page replaces whatever employees held, including a stale cached
                    // list.
                    if (pageIndex == 1)
                        employees.clear();
                    // Example: 120 employees arrive as pages of 50, 50 and 20, and the short third
                    // page ends paging. With exactly 100 employees, a third page comes back empty
                    // and the branch below ends it.
                    if (items.size() > 0) {
                        employees.addAll(employees.size(), items);
                        // A full page means more may follow
                        if (items.size() >= pageSize) {
                            pageIndex++;
                            loadNextPage();
                        } else {
                            buildSections();
                        }
                    } else {
                        buildSections();
                    }
                }
                break;
        }
    }

    public void buildSections() {
        loading = false;
        // Group a copy of each employee under the first letter of every pinyin reading of the name
        android.support.v4.util.ArrayMap<String, List<EmployeeEntity>> sections = new android.support.v4.util.ArrayMap<>();
        for (EmployeeEntity item : employees) {
            // Employees with a null name, or whose name yields no initials, join no section, so
            // they are neither displayed nor passed to the activity.
            if (item.trueName != null) {
                android.support.v4.util.ArrayMap<String, PinyinItem> pinyins = new android.support.v4.util.ArrayMap<>();
                String pyinit = PinyinUtil.toPinyinInitials(item.trueName);
                String pyall = PinyinUtil.toPinyinFull(item.trueName);
                if (pyinit != null && pyinit.length() > 0) {
                    // Both pinyin strings are split on commas into index-aligned alternative
                    // readings, so pyall must split into at least as many parts as pyinit.
                    String[] pyinits = pyinit.split(",");
                    String[] pyalls = pyall.split(",");
                    for (int i = 0; i < pyinits.length; i++) {
                        String str = pyinits[i];
                        if (str.length() > 0) {
                            String key = str.substring(0, 1).toUpperCase();
                            // Only the first reading per letter is kept. Readings "ab,ac" give the
                            // single key A, while "ab,cd" give keys A and C and list the employee
                            // under both.
                            if (!pinyins.containsKey(key)) {
                                PinyinItem pinyinItem = new PinyinItem();
                                pinyinItem.pinyinFirstLetter = key;
                                pinyinItem.pinyinFirstSpell = str;
                                pinyinItem.pinyinAll = pyalls[i];
                                pinyins.put(key, pinyinItem);
                            }
                        }
                    }
                }
                for (int i = 0; i < pinyins.size(); i++) {
                    List<EmployeeEntity> entities = sections.get(pinyins.keyAt(i));
                    if (entities == null) {
                        entities = new ArrayList<EmployeeEntity>();
                        sections.put(pinyins.keyAt(i), entities);
                    }
                    PinyinItem pinyinItem = pinyins.valueAt(i);
                    // Each section gets its own clone, so the pinyin fields and posInList set on
                    // it never touch the entries in employees.
                    EmployeeEntity entity = item.clone();
                    entity.pinyinAll = pinyinItem.pinyinAll;
                    entity.pinyinFirstLetter = pinyinItem.pinyinFirstLetter;
                    entity.pinyinFirstSpell = pinyinItem.pinyinFirstSpell;
                    entities.add(entity);
                }
            }
        }
        sectionLetters = new ArrayList<String>();
        letterPositions = new android.support.v4.util.ArrayMap<String, Integer>();
        displayList = new ArrayList();
        // Counts employee rows only, not headers; it feeds the avatar colour choice.
        int pos = 0;
        List<EmployeeEntity> results = new ArrayList<EmployeeEntity>();
        // Sections are emitted A–Z first, then digits 0–9, then the '?' group. Keys outside these
        // sets are left out of the list.
        for (char le = 'A'; le <= 'Z'; le++) {
            String lt = String.valueOf(le);
            if (sections.containsKey(lt)) {
                sectionLetters.add(lt);
                displayList.add(lt);
                letterPositions.put(lt, displayList.size() - 1);
                for (EmployeeEntity item : sections.get(lt)) {
                    item.posInList = pos;
                    displayList.add(item);
                    pos++;
                }
                results.addAll(sections.get(lt));
            }
        }
        for (int i = 0; i < 10; i++) {
            String stri = String.valueOf(i);
            if (sections.containsKey(stri)) {
                sectionLetters.add(stri);
                displayList.add(stri);
                letterPositions.put(stri, displayList.size() - 1);
                for (EmployeeEntity item : sections.get(stri)) {
                    item.posInList = pos;
                    displayList.add(item);
                    pos++;
                }
                results.addAll(sections.get(stri));
            }
        }
        // The '?' group is listed last under '#'
        String unknownKey = String.valueOf('?');
        if (sections.containsKey(unknownKey)) {
            sectionLetters.add("#");
            displayList.add("#");
            letterPositions.put("#", displayList.size() - 1);
            for (EmployeeEntity item : sections.get(unknownKey)) {
                item.posInList = pos;
                displayList.add(item);
                pos++;
            }
            results.addAll(sections.get(unknownKey));
        }
        ((EmployeeActivity) getActivity()).onEmployeesLoaded(results);
        refreshViews();
        // Reports the number of raw employees, not the number of rows or clones.
        loadHelper.onLoadFinished(employees.size());
    }

    private void refreshViews() {
        adapter.setItems(displayList);
        sideBar.setLetters(sectionLetters);
        sideBar.invalidate();
        // The side bar appears only with at least four employees, and its listener is attached
        // only then.
        if (employees.size() < 4) {
            sideBar.setVisibility(View.GONE);
        } else {
            sideBar.setSideBarListener(new EmployeeListSideBarListener(this));
            sideBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(int whatCode, String messageError, AsynEventException exception) {
        super.onError(whatCode, messageError, exception);
        loadHelper.onLoadFailed();
        // A null or empty error message produces no toast.
        if (messageError != null && messageError.length() > 0) {
            showToastIfNotBlank(messageError);
        }
    }

    public final class ContactHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView phoneView;
        public TextView addressView;
        public TextView avatarView;

        public ContactHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.contact_name_tv);
            phoneView = (TextView) itemView.findViewById(R.id.contact_number_tv);
            addressView = (TextView) itemView.findViewById(R.id.contact_address_tv);
            avatarView = (TextView) itemView.findViewById(R.id.avartar);
        }
    }

    public final class LetterHolder extends RecyclerView.ViewHolder {
        public TextView letterView;

        public LetterHolder(View itemView) {
            super(itemView);
            letterView = (TextView) itemView.findViewById(R.id.contact_letter_tv);
        }
    }

    private class ContactAdapter extends BaseRecyclerAdapter {
        public ContactAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new ContactHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_contact, parent, false));
            } else
                return new LetterHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_contact_letter, parent, false));
        }

        @Override
        public int getItemViewType(int position) {
            // Employee rows get type 1. Everything else, meaning the section label Strings, gets
            // type 2 and a LetterHolder.
            if (getItem(position) instanceof EmployeeEntity)
                return 1;
            return 2;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof LetterHolder) {
                LetterHolder letterHolder = (LetterHolder) holder;
                String letter = (String) items.get(position);
                letterHolder.letterView.setText(letter);
            } else {
                super.onBindViewHolder(holder, position);
                ContactHolder contactHolder = (ContactHolder) holder;
                EmployeeEntity entity = (EmployeeEntity) items.get(position);
                // Visibility is reset before each bind because holders are recycled. The first
                // non-empty number among phone1, phone2 and phone3 is shown, and the line is
                // hidden when all three are empty.
                contactHolder.phoneView.setVisibility(View.VISIBLE);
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
                    // Fallback avatar text when the employee has no name.
                    contactHolder.avatarView.setText("快");
                }
                // Cycles the five backgrounds by posInList, for example 7 % 5 = 2. Values 0–4
                // already index directly.
                int colorPos = entity.posInList;
                if (colorPos > 4)
                    colorPos = colorPos % 5;
                contactHolder.avatarView.setBackgroundResource(avatarColors[colorPos]);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list is cached only once its last page has arrived; buildSections clears loading, so
        // a list whose later pages are still on the way or failed is not cached.
        if (!loading) {
            if (employees != null) {
                String uid = ApiRegistry.getInstance().getAccountService().getUserId();
                if (uid != null && uid.length() > 0) {
                    CacheHolder.getCache().put("EmployeeCache_" + uid, (Serializable) employees);
                }
            }
        }
    }

    /**
     * The reading chosen for one first letter, copied onto that section's clone.
     */
    class PinyinItem {
        public String pinyinFirstLetter;
        public String pinyinFirstSpell;
        public String pinyinAll;
    }
}
