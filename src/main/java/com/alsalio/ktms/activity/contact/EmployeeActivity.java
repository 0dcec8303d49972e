/*
 * Hosts the employee list screen, reusing the contact screen's layout with a fixed title and
 * search hint. It adds an EmployeeListFragment to the content area and passes no fragment
 * arguments. The list fragment reports loaded employees through onEmployeesLoaded, which shows the
 * search button only when there are more than 3 employees. The search bar fades in and out over
 * 200 ms, and back closes a fully shown search bar before leaving the screen.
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
import com.alsalio.ktms.entity.contact.EmployeeEntity;
import com.alsalio.ktms.widget.ClearableEditText;

import java.util.List;

public class EmployeeActivity extends KBaseActivity {

    TextView titleView;
    ClearableEditText searchEdit;
    View backButton;
    View searchButton;

    EmployeeListFragment listFragment;
    EmployeeSearchFragment searchFragment;

    /**
     * dataLoaded becomes true in onEmployeesLoaded, and employees keeps that list.
     */
    boolean dataLoaded;
    boolean searchAnimating;
    List<EmployeeEntity> employees;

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
        // Stays hidden until onEmployeesLoaded reports enough employees.
        searchButton.setVisibility(View.GONE);
        searchEdit = (ClearableEditText) findViewById(R.id.action_bar_et_search);
        searchButton.setOnClickListener(new EmployeeSearchClickListener(this));
        backButton = findViewById(R.id.actionbar_left_btn);
        backButton.setOnClickListener(new EmployeeActivityBackListener(this));
        searchEdit.addTextChangedListener(new EmployeeSearchTextWatcher(this));
    }

    /**
     * 初始化Fragment
     */
    private void initFragments() {
        listFragment = new EmployeeListFragment();
        searchFragment = new EmployeeSearchFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content, listFragment);
        transaction.commit();

        titleView.setText("员工");
        searchEdit.setHint("搜索员工");
    }

    /**
     * 显示搜索框
     */
    final void showSearchBar() {
        // The fade-in starts only from a fully hidden bar (alpha exactly 0); a shown or fading bar
        // ignores the call.
        if (searchEdit.getAlpha() != 0)
            return;

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1)
                .setDuration(200);
        animator.addUpdateListener(new EmployeeActivityAlphaUpdater(this));
        animator.addListener(new EmployeeActivityShowSearchListener(this));
        animator.start();
    }

    /**
     * 隐藏搜索框
     */
    private boolean hideSearchBar() {
        // Returns true only when a fade-out starts from alpha exactly 1. Otherwise the back press
        // goes on to the default handling and leaves the screen.
        if (searchEdit.getAlpha() != 1)
            return false;

        ValueAnimator animator = ValueAnimator.ofFloat(1, 0)
                .setDuration(200);
        animator.addUpdateListener(new EmployeeActivityFadeUpdater(this));
        animator.addListener(new EmployeeActivityHideSearchListener(this));
        animator.start();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The first back closes an open search bar, and a later back finishes the screen normally.
        if (hideSearchBar())
            return;

        super.onBackPressed();
    }

    /**
     * 启动员工页面
     */
    public static void start(Context packageContext) {
        // No extras are put on the intent.
        Intent intent = new Intent(packageContext, EmployeeActivity.class);
        packageContext.startActivity(intent);
    }

    /**
     * 通知界面加载员工数据完成方法
     */
    public void onEmployeesLoaded(List<EmployeeEntity> employees) {
        this.employees = employees;
        dataLoaded = true;
        // Example: 3 employees keep the button hidden and 4 show it. A null list also hides it.
        if (this.employees != null && this.employees.size() > 3) {
            searchButton.setVisibility(View.VISIBLE);
        } else {
            searchButton.setVisibility(View.GONE);
        }
    }

}
