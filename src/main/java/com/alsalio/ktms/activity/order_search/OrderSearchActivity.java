/*
 * Order search screen. A result fragment fills the main container and a suggestion fragment sits
 * in an overlay that fades in and out over 200 ms. A key extra, such as a scanned code, pre-fills
 * the search field. The search box listeners and the suggestion listener drive the two fragments.
 * Back hides the overlay first if it is fully shown.
 */
package com.alsalio.ktms.activity.order_search;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.KBaseActivity;
import com.alsalio.ktms.widget.ClearableEditText;

/**
 * 单据查询页
 *
 */
public class OrderSearchActivity extends KBaseActivity {

    //result 查询结果Frag
    OrderSearchResultFragment resultFragment;
    //suggestion 搜索系统联想Frag
    OrderSearchSuggestionFragment suggestionFragment;
    //搜索单据号
    ClearableEditText searchEditText;
    //遮罩，联想词依附View
    View overlayView;

    //key 外部传值 搜索单号
    String keyword;
    /**
     * While true, each onResume posts OrderSearchRunnable to run after 200 ms.
     */
    boolean initialShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_order_search);

        this.keyword = getIntent().getStringExtra("key");

        initPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();

        // overlayView is set by initPresenter during onCreate, so it exists before the post.
        if (this.initialShow) {
            // 延迟200ms执行
            this.overlayView.postDelayed(new OrderSearchRunnable(this), 200);
        }
    }

    /**
     * 初始化页面
     */
    private void initPresenter() {
        this.overlayView = findViewById(R.id.content2);
        this.searchEditText = (ClearableEditText) findViewById(R.id.action_bar_et_search);
        // A null or empty key leaves the field empty.
        if (this.keyword != null && this.keyword.length() > 0) {
            this.searchEditText.setText(this.keyword);
        }

        this.resultFragment = new OrderSearchResultFragment();
        this.suggestionFragment = new OrderSearchSuggestionFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content, this.resultFragment);
        transaction.commit();

        // The suggestion fragment goes into content2, the same overlay view whose alpha the
        // animators change.
        FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
        transaction2.add(R.id.content2, this.suggestionFragment);
        transaction2.commit();

        this.suggestionFragment.setListener(new SuggestionSelectListener(this));

        this.searchEditText.setOnFocusChangeListener(new SearchFocusChangeListener(this));

        this.searchEditText.setOnKeyListener(new SearchKeyListener(this));

        this.searchEditText.addTextChangedListener(new SearchTextWatcher(this));

        findViewById(R.id.actionbar_left_btn).setOnClickListener(new BackClickListener(this));
    }

    /**
     * 显示遮罩
     */
    final void showOverlay() {
        // Runs only from fully hidden, alpha 0, so a call during a fade does nothing.
        if (this.overlayView.getAlpha() == 0) {
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(200);
            animator.addUpdateListener(new AlphaUpdateListener(this));
            animator.addListener(new ExpandAnimatorListener(this));
            animator.start();
        }
    }

    /**
     * 隐藏遮罩
     * @return boolean
     */
    final boolean hideOverlay() {
        // Only a fully shown overlay with alpha exactly 1 is hidden. Any other alpha, including
        // mid-fade, returns false, so onBackPressed falls through to the default back action.
        if (this.overlayView.getAlpha() != 1f) {
            return false;
        } else {
            ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(200);
            animator.addUpdateListener(new FadeAlphaUpdateListener(this));
            animator.addListener(new CollapseAnimatorListener(this));
            animator.start();
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        if (this.hideOverlay() == false) {
            super.onBackPressed();
        }
    }
}
