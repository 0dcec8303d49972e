/*
 * Home screen that hosts a function panel and a search-suggestion panel as child fragments, and
 * switches a search mode on and off over the action bar. Tapping the tips text starts a 200 ms
 * fade-in. Enter, a suggestion pick or the left button starts a fade-out. Listeners in this
 * package read and change the package-visible view fields directly. The alpha of searchContainer
 * serves as the mode flag: 0 is idle, 1 is search shown, and anything between means an animation
 * is running.
 */
package com.alsalio.ktms.activity.main.home;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.KBaseFragment;
import com.alsalio.ktms.activity.order_search.OrderSearchSuggestionFragment;
import com.alsalio.ktms.widget.ClearableEditText;

/**
 * Description : 首页
 */

public class HomeFragment<E> extends KBaseFragment<E> {

    ClearableEditText searchEditText;
    OrderSearchSuggestionFragment searchSuggestionFragment;
    private HomeFunctionFragment functionFragment;

    /**
     * Package-visible so the animation and click listeners can change them; all are assigned in
     * initViews.
     */
    View searchContainer, actionBarBg, actionBarTips;
    View leftButton, scanButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {

        searchContainer = view.findViewById(R.id.content2);

        functionFragment = new HomeFunctionFragment();
        searchSuggestionFragment = new OrderSearchSuggestionFragment();

        // The function panel goes into R.id.content and the suggestion panel into searchContainer,
        // each in its own committed transaction.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.content, functionFragment);
        transaction.commit();

        transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.content2, searchSuggestionFragment);
        transaction.commit();

        actionBarBg = view.findViewById(R.id.action_bar_bg);
        actionBarTips = view.findViewById(R.id.action_bar_tips);
        leftButton = view.findViewById(R.id.actionbar_left_btn);
        // The left button stays inert until the fade-in ends and ShowSearchAnimatorListener makes
        // it clickable.
        leftButton.setClickable(false);
        scanButton = view.findViewById(R.id.actionbar_scan_btn);
        searchEditText = (ClearableEditText) view.findViewById(R.id.action_bar_et_search);

        actionBarTips.setOnClickListener(new ShowSearchClickListener(this));

        leftButton.setOnClickListener(new SearchCloseClickListener(this));

        scanButton.setOnClickListener(new ScanClickListener(this));

        searchEditText.setOnKeyListener(new SearchKeyListener(this));

        searchSuggestionFragment.setListener(new SearchSuggestionListener(this));

        searchEditText.addTextChangedListener(new SearchTextWatcher(this));

    }

    final void enterSearchMode() {
        // Starts only from the fully hidden state, so repeated taps, or a tap during an animation,
        // start nothing.
        if (searchContainer.getAlpha() != 0) return;

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(200);
        animator.addUpdateListener(new AlphaUpdateListener(this));
        animator.addListener(new ShowSearchAnimatorListener(this));
        animator.start();
    }

    boolean exitSearchMode(final String query) {
        // Returns false unless search is fully shown; a non-null query is handed to
        // SearchHideAnimatorListener, which opens order search after the fade-out.
        if (searchContainer.getAlpha() != 1) return false;

        ValueAnimator animator = ValueAnimator.ofFloat(1, 0).setDuration(200);
        animator.addUpdateListener(new HideSearchUpdateListener(this));
        animator.addListener(new SearchHideAnimatorListener(this, query));
        animator.start();
        return true;
    }

    /**
     * True only when a fade-out actually started.
     */
    public boolean closeSearch() {
        return exitSearchMode(null);
    }

}
