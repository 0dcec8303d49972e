/*
 * Base fragment that adds presenter lifecycle, status views and UI helpers. A presenter is set
 * explicitly through setPresenter, which detaches a different earlier one and attaches the new
 * one; onDestroy detaches it. Progress and toast helpers go through the host activity and do
 * nothing when there is none. The loading, error and empty status views replace a container's
 * children, and the error and empty views send taps to onRetryClick.
 */
package com.alsalio.ktms.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsalio.ktms.R;
import com.alsalio.ktms.util.ToastUtil;
import com.ralretia.activity.UmbraActivity;
import com.ralretia.activity.fragment.UmbraFragment;
import com.ralretia.util.Validators;

/**
 * 基类Fragment ：
 * Fragment开发添加Presenter能力
 */
public class KBaseFragment<E> extends UmbraFragment<E> {
    /**
     * Attached in setPresenter and detached in onDestroy or when replaced by a different
     * presenter.
     */
    private BasePresenter presenter;

    /**
     * 视图创建时缓存的宿主Activity
     */
    public Activity activity;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Filled only while still null, so a value assigned earlier is kept across later view
        // creations.
        if(activity ==null){
            activity=getActivity();
        }
    }

    protected <V extends View> V findChildView(View container, int id) {
        return (V)container.findViewById(id);
    }

    public void showProgressDialog(String message) {
        // The host must be an UmbraActivity for this cast; the null check covers a fragment that
        // is not attached.
        UmbraActivity kBaseActivity = (UmbraActivity)this.getActivity();
        if (kBaseActivity != null) {
            kBaseActivity.showProgress(message);
        }
    }

    public void showToastIfNotBlank(String message) {
        UmbraActivity kBaseActivity = (UmbraActivity)this.getActivity();
        if (kBaseActivity != null && !Validators.isEmpty(message)) {
            ToastUtil.show(kBaseActivity, message);
        }
    }

    public void dismissDialog() {
        UmbraActivity kBaseActivity = (UmbraActivity)this.getActivity();
        if (kBaseActivity != null) {
            kBaseActivity.dismissProgress();
        }
    }

    protected void showLoadingStatus(ViewGroup group) {
        group.removeAllViews();
        // The fragment must be attached here so that getContext gives a context to inflate with.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.statu_layout, group, true);
        TextView tv = findChildView(view, R.id.view_statu);
        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.car_loading, 0, 0);
        ((AnimationDrawable) tv.getCompoundDrawables()[1]).start();
        tv.setText("数据加载中...");
    }

    protected void showErrorStatus(ViewGroup group, String msg) {
        group.removeAllViews();
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.statu_layout, group, true);
        TextView tv = findChildView(view, R.id.view_statu);
        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_state_view, 0, 0);
        // A null or empty msg falls back to the default error text; tapping the view calls
        // onRetryClick.
        tv.setText(TextUtils.isEmpty(msg) ? "数据加载出错，点击重试" : msg);
        tv.setOnClickListener(new FragmentRetryListener(this));
    }

    /**
     * Empty hook; subclasses override it to reload after the error or empty view is tapped.
     */
    public void onRetryClick(View view) {
    }

    protected void showEmptyStatus(ViewGroup group) {
        group.removeAllViews();
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.statu_layout, group, true);
        TextView tv = findChildView(view, R.id.view_statu);
        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_state_view, 0, 0);
        // The empty view also leads to onRetryClick, so a subclass reload runs from either state.
        tv.setText("暂无相关数据");
        tv.setOnClickListener(new FragmentEmptyListener(this));
    }

    public final void setPresenter(BasePresenter presenter) {
        // Only a different earlier presenter is detached; passing null detaches the current one
        // and leaves none attached.
        if(this.presenter != null && this.presenter != presenter) {
            this.presenter.detach();
            this.presenter = null;
        }

        this.presenter = presenter;
        if(this.presenter != null) {
            this.presenter.attach();
        }

    }

    /**
     * Unchecked cast; returns null until setPresenter has been given a presenter.
     */
    public <P> P getPresenter() {
        return (P) this.presenter;
    }

    public void setViewVisible(View view,boolean visible){
        // GONE instead of INVISIBLE, so a hidden view takes no layout space.
        view.setVisibility(visible?View.VISIBLE:View.GONE);
    }
    public void setImageRes(ImageView imageView,int resId){
        imageView.setImageResource(resId);
    }

    @Override
    public void onDestroy() {
        // The presenter is detached but the field is not cleared, so getPresenter still returns it
        // after destroy.
        if(this.presenter != null) {
            this.presenter.detach();
        }
        super.onDestroy();
    }

    public void hideKeyboard() {
        Activity activity = getActivity();
        if(activity!=null)
        {
            InputMethodManager manager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Nothing is hidden when no view in the activity has focus.
            if (activity.getCurrentFocus() != null) {
                manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Uses the view's own context and window token, so it works even when getActivity would be
     * null.
     */
    public void hideSoftInputFromWindow(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showSoftInputFromWindow(View view) {
        Activity activity = getActivity();
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(view, 0);
        }
    }
}
