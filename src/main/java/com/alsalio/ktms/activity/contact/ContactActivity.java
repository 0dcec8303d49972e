/*
 * Hosts the contact list screen. It reads the contact type and make-bill flag from the intent,
 * gives them to both the list and search fragments, adds only the list fragment, and sets a
 * type-specific title and search hint for type 1 or type 2. The list fragment reports loaded data
 * through onContactsLoaded, which decides whether the search button appears. The search bar fades
 * in and out with 200 ms alpha animators, and back closes a fully shown search bar before leaving
 * the screen.
 */
package com.alsalio.ktms.activity.contact;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.KBaseActivity;
import com.alsalio.ktms.entity.contact.ContactEntity;
import com.alsalio.ktms.widget.ClearableEditText;

import java.util.List;

public class ContactActivity extends KBaseActivity {

    TextView titleView;
    ClearableEditText searchEdit;
    View backButton;
    View searchButton;

    ContactListFragment listFragment;
    ContactSearchFragment searchFragment;

    /**
     * dataLoaded becomes true in onContactsLoaded, and contacts keeps the list the list fragment
     * last reported.
     */
    boolean dataLoaded;
    boolean searchAnimating;
    List<ContactEntity> contacts;

    /**
     * Stays true only until the first onResume.
     */
    boolean firstLaunch = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact);

        initPresenter();
        initFragments();
    }

    @Override
    public void onResume() {
        super.onResume();
        firstLaunch = false;
    }

    /**
     * 初始化界面
     */
    private void initPresenter() {
        titleView = (TextView) findViewById(R.id.actionbar_title);
        searchButton = findViewById(R.id.search);
        searchButton.setVisibility(View.GONE);
        searchEdit = (ClearableEditText) findViewById(R.id.action_bar_et_search);
        searchButton.setOnClickListener(new ContactSearchClickListener(this));
        backButton = findViewById(R.id.actionbar_left_btn);
        backButton.setOnClickListener(new ContactActivityBackListener(this));
        searchEdit.addTextChangedListener(new ContactSearchTextWatcher(this));
    }

    /**
     * 初始化Fragment
     */
    private void initFragments() {
        // Both extras fall back to defaults when absent: type 0 and false. start() passes only
        // type, so isMakeBill is false on that path, and type 0 keeps the layout's default title
        // and hint.
        int type = getIntent().getIntExtra("type", 0);
        boolean isMakeBill = getIntent().getBooleanExtra("isMakeBill", false);
        listFragment = new ContactListFragment();
        searchFragment = new ContactSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("isMakeBill", isMakeBill);
        listFragment.setArguments(bundle);
        // The same Bundle instance becomes the arguments of both fragments.
        searchFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content, listFragment);
        transaction.commit();

        if (type == 1) {
            titleView.setText("发货人");
            searchEdit.setHint("搜索发货人");
        } else if (type == 2) {
            titleView.setText("收货人");
            searchEdit.setHint("搜索收货人");
        }
    }

    /**
     * 显示搜索框
     */
    final void showSearchBar() {
        // The fade-in starts only from a fully hidden bar (alpha exactly 0), so calls made while
        // the bar is shown or fading do nothing.
        if (searchEdit.getAlpha() != 0)
            return;

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(200);
        animator.addUpdateListener(new ContactActivityAlphaUpdater(this));
        animator.addListener(new ContactActivityShowSearchListener(this));
        animator.start();
    }

    /**
     * 隐藏搜索框
     */
    private boolean hideSearchBar() {
        // Returns true only when a fade-out starts from a fully shown bar. At alpha 0 or mid-fade
        // it returns false, and back falls through to the default handling.
        if (searchEdit.getAlpha() != 1)
            return false;

        ValueAnimator animator = ValueAnimator.ofFloat(1, 0).setDuration(200);
        animator.addUpdateListener(new ContactActivityFadeUpdater(this));
        animator.addListener(new ContactActivityHideSearchListener(this));
        animator.start();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (hideSearchBar())
            return;

        super.onBackPressed();
    }


    public static void start(Context packageContext, int type) {
        Intent intent = new Intent(packageContext, ContactActivity.class);
        intent.putExtra("type", type);
        packageContext.startActivity(intent);
    }

    public void onContactsLoaded(List<ContactEntity> contacts) {
        this.contacts = contacts;
        dataLoaded = true;
        // The search button needs at least 4 contacts: 3 keep it hidden and 4 show it. A null list
        // counts as empty.
        if (this.contacts != null && this.contacts.size() > 3) {
            searchButton.setVisibility(View.VISIBLE);
        } else {
            searchButton.setVisibility(View.GONE);
        }
    }
}
