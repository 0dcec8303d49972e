/*
 * Hosts the member directory screen. It adds a MemberListFragment whose type argument depends on
 * the launching intent, and sets the title and search hint to match. An action-bar search box
 * fades in and out through 200 ms alpha animations whose listeners are separate classes, and the
 * back key closes a visible box before leaving the screen. setMembers records the loaded members
 * and shows the search button only when there are more than three.
 */
package com.alsalio.ktms.activity.contact;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.KBaseActivity;
import com.alsalio.ktms.entity.contact.MemberEntity;
import com.alsalio.ktms.widget.ClearableEditText;

import java.util.List;

public class MemberActivity extends KBaseActivity {
    TextView titleView;
    View searchButton;
    ClearableEditText searchEditText;
    View backButton;
    MemberListFragment listFragment;
    MemberSearchFragment searchFragment;
    List<MemberEntity> members;

    boolean hasData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        initPresenter();
        initFragments();
    }

    boolean firstLaunch = true;

    @Override
    public void onResume() {
        super.onResume();
        // firstLaunch is true only until the first onResume.
        firstLaunch = false;
    }

    private void initPresenter() {
        titleView = (TextView) findViewById(R.id.actionbar_title);
        searchButton = findViewById(R.id.search);
        // Stays hidden until setMembers reports more than three members.
        searchButton.setVisibility(View.GONE);
        searchEditText = (ClearableEditText) findViewById(R.id.action_bar_et_search);
        searchButton.setOnClickListener(new MemberSearchClickListener(this));
        backButton = findViewById(R.id.actionbar_left_btn);
        backButton.setOnClickListener(new MemberBackClickListener(this));
        searchEditText.addTextChangedListener(new MemberSearchTextWatcher(this));
    }

    private void initFragments() {
        // An intent type of 4 maps to fragment type 1. Any other value, including a missing extra
        // read as 0, maps to 2.
        int type = getIntent().getIntExtra("type", 0) == 4 ? 1 : 2;
        listFragment = new MemberListFragment();
        searchFragment = new MemberSearchFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        listFragment.setArguments(args);
        android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.content, listFragment);
        ft.commit();
        if (type == 1) {
            titleView.setText("内部网点");
            searchEditText.setHint("搜索内部网点");
        } else {
            titleView.setText("外部合作");
            searchEditText.setHint("搜索外部合作");
        }
    }

    final void showSearchBox() {
        // Starts only from a fully hidden box (alpha exactly 0), so calls made mid-animation do
        // nothing.
        if (searchEditText.getAlpha() == 0) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
            animator.addUpdateListener(new MemberOpenAlphaListener(this));
            animator.addListener(new MemberSearchShowListener(this));
            animator.start();
        }
    }

    private boolean hideSearchBox() {
        // Returns true only when it starts a fade-out from a fully visible box. onBackPressed uses
        // this to consume the back key.
        if (searchEditText.getAlpha() == 1) {
            ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f).setDuration(200);
            animator.addUpdateListener(new MemberCloseAlphaListener(this));
            animator.addListener(new MemberSearchHideListener(this));
            animator.start();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        if (!hideSearchBox()) {
            super.onBackPressed();
        }
    }

    /**
     * The type passed here is the extra that initFragments maps to the fragment type.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MemberActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public void setMembers(List<MemberEntity> items) {
        members = items;
        hasData = true;
        // A null list or up to three members hides search, for example 3 hides it and 4 shows it.
        if (members == null || members.size() <= 3) {
            searchButton.setVisibility(View.GONE);
        } else {
            searchButton.setVisibility(View.VISIBLE);
        }
    }

    boolean searchAnimating;
}
