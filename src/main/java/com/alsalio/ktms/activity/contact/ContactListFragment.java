/*
 * Shows a type-filtered contact list grouped under letter headers, with a side index bar. On view
 * creation it reads the type and make-bill flag. It then either uses a per-user cached list or
 * pages through the contact API 50 at a time, with onResult requesting the next page until a short
 * page arrives. buildIndex flattens the contacts into a mixed list of letter strings and
 * ContactEntity rows, reports the data to ContactActivity, and refreshes the adapter, side bar and
 * pager. The requesting flag marks an unfinished load, so onDestroy caches only a complete list.
 */
package com.alsalio.ktms.activity.contact;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.KBaseFragment;
import com.alsalio.ktms.entity.contact.ContactEntity;
import com.alsalio.ktms.net.ApiRegistry;
import com.alsalio.ktms.util.CacheHolder;
import com.alsalio.ktms.widget.SideBar;
import com.alsalio.ktms.widget.recyclerview2.LoadMoreHelper;
import com.alsalio.ktms.widget.recyclerview2.BaseRecyclerAdapter;
import com.alsalio.ktms.widget.recyclerview2.UISwipeRefreshLayout;
import com.ralretia.bridge.pool.AsynEventException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactListFragment extends KBaseFragment {

    private RecyclerView recyclerView;
    private UISwipeRefreshLayout refreshLayout;
    LinearLayoutManager layoutManager;

    //通讯录数据
    private List<ContactEntity> contacts;
    /**
     * Set in requestContacts and cleared only in buildIndex, so it stays true after an error or an
     * unexpected result.
     */
    private boolean requesting;

    private ContactAdapter adapter;
    private LoadMoreHelper pager;

    //索引相关
    private List<String> sectionLetters;
    /**
     * Maps each section letter to the index of its header row in listItems.
     */
    android.support.v4.util.ArrayMap<String, Integer> letterPositions;
    /**
     * Flat adapter data: String entries are section headers and ContactEntity entries are contact
     * rows.
     */
    List listItems;
    TextView letterView;
    SideBar sideBar;

    /**
     * Requested page size. A returned page of this many items or more triggers a request for the
     * next page.
     */
    int pageSize = 50;
    /**
     * 1-based page number. Page 1 results replace the list, and later pages append to it.
     */
    int pageIndex = 1;
    private int contactType;
    boolean makeBill;

    /**
     * Avatar backgrounds, picked by a contact's posInList modulo 5.
     */
    private int[] avatarColors = {R.drawable.avartar_bg_blue_light, R.drawable.avartar_bg_orange,
            R.drawable.avartar_bg_tomato, R.drawable.avartar_bg_purple_dark, R.drawable.avartar_bg_green};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        // These arguments come from ContactActivity's shared Bundle. They are read before
        // loadContacts because the cache key and the API call both use contactType.
        contactType = getArguments().getInt("type");
        makeBill = getArguments().getBoolean("isMakeBill");
        loadContacts();
    }

    /**
     * 初始化子视图
     */
    private void initViews(View view) {
        letterView = (TextView) view.findViewById(R.id.letter_textview);
        sideBar = (SideBar) view.findViewById(R.id.sidebar);
        //将字母提示视图绑定到sideBar中
        sideBar.setLetterView(letterView);
        sideBar.setVisibility(View.GONE);

        refreshLayout = (UISwipeRefreshLayout) view.findViewById(R.id.contect_swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.ui_blue, R.color.ui_blue_light);

        recyclerView = (RecyclerView) view.findViewById(R.id.contect_recycler);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ContactAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ContactListItemClickListener(this));
        refreshLayout.setOnRefreshListener(new ContactListRefreshListener(this));

        View stateView = view.findViewById(R.id.state_view);
        stateView.setOnClickListener(new ContactListRetryClickListener(this));
        pager = new LoadMoreHelper(refreshLayout, recyclerView);
        pager.setStateViews(stateView, stateView);
    }

    /**
     * 请求加载联系人列表数据
     */
    public void requestContacts() {
        requesting = true;
        pager.onLoadStart(pageIndex, pageSize);
        // 4097 is the request id that onResult matches, and results come back to this fragment as
        // the callback.
        ApiRegistry.getInstance().getContactApi().queryContacts(contactType, pageIndex, pageSize, this, 4097);
    }

    /**
     * 加载联系人
     */
    private void loadContacts() {
        pager.startLoading();

        String userId = ApiRegistry.getInstance().getAccountService().getUserId();
        if (!TextUtils.isEmpty(userId))
            contacts = (List<ContactEntity>) CacheHolder.getCache().get("ContactCache_" + contactType + "_" + userId);
        // A missing or empty cache starts a fresh request from the current pageIndex. A cached
        // list is indexed straight away without contacting the server.
        if (contacts == null || contacts.size() == 0) {
            contacts = new ArrayList<>();
            requestContacts();
        } else {
            buildIndex();
        }
    }

    /**
     * 处理请求返回的结果
     */
    @Override
    public void onResult(int requestId, Object result) {
        super.onResult(requestId, result);
        switch (requestId) {
            case 4097:
                // A result that is not a List is ignored, which leaves requesting true.
                if (result instanceof List) {
                    List<ContactEntity> list = (List<ContactEntity>) result;
                    // Page 1 replaces the earlier contents, so a reload does not duplicate rows.
                    if (pageIndex == 1) contacts.clear();
                    if (list.size() > 0) {
                        contacts.addAll(contacts.size(), list);
                        // Example with pageSize 50: a 50-item page moves pageIndex to 2 and
                        // fetches again, while a 12-item or empty page ends paging and builds the
                        // index.
                        if (list.size() >= pageSize) {
                            pageIndex++;
                            requestContacts();
                        } else {
                            buildIndex();
                        }
                    } else {
                        buildIndex();
                    }
                }
                break;
        }
    }

    /**
     * 构建索引
     */
    private void buildIndex() {
        // Clearing requesting here marks the list complete, which allows onDestroy to write the
        // cache.
        requesting = false;
        sectionLetters = new ArrayList<>();
        letterPositions = new android.support.v4.util.ArrayMap<>();
        listItems = new ArrayList<>();

        String lastLetter = null;
        ((ContactActivity) getActivity()).onContactsLoaded(contacts);
        int count = contacts.size();
        String assumeLetter;
        for (int i = 0; i < count; i++) {
            ContactEntity contact = contacts.get(i);
            // Contacts with an empty trueNameFL go under "#"; all others use the upper-cased first
            // character.
            if (TextUtils.isEmpty(contact.trueNameFL))
                assumeLetter = "#";
            else
                assumeLetter = String.valueOf(contact.trueNameFL.charAt(0)).toUpperCase(); //当作首字母

            // A header is inserted whenever the letter differs from the previous contact's, so
            // grouping relies on contacts arriving ordered by that letter. Example: letters a, a,
            // b and an empty name give listItems A, c0, c1, B, c2, #, c3 and positions A=0, B=3,
            // #=5.
            if (lastLetter == null || !assumeLetter.equals(lastLetter)) {
                lastLetter = assumeLetter;
                sectionLetters.add(assumeLetter);
                listItems.add(assumeLetter);
                letterPositions.put(assumeLetter, listItems.size() - 1);
            }
            // posInList is the index within contacts, not within listItems, and it drives the
            // avatar color.
            contact.posInList = i;
            listItems.add(contact);
        }

        refreshAdapter();
        // The pager gets the contact count, with headers excluded.
        pager.onLoadFinished(count);
    }

    /**
     * 刷新adapter
     */
    private void refreshAdapter() {
        //刷新adatper
        adapter.setItems(listItems);

        //刷新sidebar
        sideBar.setLetters(sectionLetters);
        sideBar.invalidate();
        // The side bar needs at least 4 contacts, the same threshold as ContactActivity's search
        // button, and its listener is attached only in that case.
        if (contacts.size() < 4) {
            sideBar.setVisibility(View.GONE);
        } else {
            sideBar.setSideBarListener(new ContactListSideBarListener(this));
            sideBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 异常处理事件
     */
    @Override
    public void onError(int requestCode, String msg, AsynEventException e) {
        super.onError(requestCode, msg, e);
        pager.onLoadFailed();

        if (msg != null && msg.length() > 0)
            showToastIfNotBlank(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //将最后的数据保存到缓存中；仍在请求中（后续页未到或失败）的不完整列表不缓存
        if (!requesting && contacts != null) {
            String userId = ApiRegistry.getInstance().getAccountService().getUserId();
            if (!TextUtils.isEmpty(userId))
                CacheHolder.getCache().put("ContactCache_" + contactType + "_" + userId, (Serializable) contacts);
        }
    }

    private class ContactAdapter extends BaseRecyclerAdapter {

        public ContactAdapter(Context context) {
            super(context);
        }

        /**
         * 创建相应的holder
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == 1) {
                View view = LayoutInflater.from(ContactListFragment.this.getActivity()).inflate(R.layout.item_contact, parent, false);
                holder = new ContactItemHolder(view);
            } else {
                View view = LayoutInflater.from(ContactListFragment.this.getActivity()).inflate(R.layout.item_contact_letter, parent,
                        false);
                holder = new ContactLetterHolder(view);
            }
            return holder;
        }

        /**
         * view种类，1-通讯录信息 2-字母区域信息
         */
        @Override
        public int getItemViewType(int position) {
            Object item = getItem(position);
            // Anything that is not a ContactEntity, i.e. a String header, is view type 2.
            return (!(item instanceof ContactEntity)) ? 2 : 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ContactLetterHolder) {
                ContactListFragment.ContactLetterHolder letterHolder = (ContactListFragment.ContactLetterHolder) holder;
                String letter = (String) items.get(position);
                letterHolder.letterText.setText(letter);
            } else {
                // The base bind runs only for contact rows, never for headers.
                super.onBindViewHolder(holder, position);

                ContactListFragment.ContactItemHolder itemHolder = (ContactListFragment.ContactItemHolder) holder;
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
                    // A contact with no name gets a fixed placeholder avatar character, and its
                    // name line is hidden.
                    itemHolder.avatarText.setText("快");
                }
                // This gives the same index as posInList % 5, e.g. posInList 7 gives 2, the tomato
                // background. The index stays within 0..4 for non-negative posInList.
                int colorPos = (contact.posInList > 4) ? contact.posInList % 5 : contact.posInList;
                itemHolder.avatarText.setBackgroundResource(avatarColors[colorPos]);
            }
        }

    }

    public final class ContactItemHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView phoneText;
        public TextView addressText;
        public TextView avatarText;

        public ContactItemHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.contact_name_tv);
            phoneText = (TextView) itemView.findViewById(R.id.contact_number_tv);
            addressText = (TextView) itemView.findViewById(R.id.contact_address_tv);
            avatarText = (TextView) itemView.findViewById(R.id.avartar);
        }
    }

    public final class ContactLetterHolder extends RecyclerView.ViewHolder {

        public TextView letterText;

        public ContactLetterHolder(View itemView) {
            super(itemView);
            letterText = (TextView) itemView.findViewById(R.id.contact_letter_tv);
        }
    }

}
