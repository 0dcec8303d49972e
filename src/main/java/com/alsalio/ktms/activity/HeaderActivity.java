/*
 * Activity whose layout is a fixed header frame. KBaseActivity.onCreate sets R.layout.frame_header
 * through getLayoutId, and then this onCreate looks up the header widgets and the content
 * container. After that, a subclass's setContentView calls put its layout inside the container
 * below the header instead of replacing the window content.
 */
package com.alsalio.ktms.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsalio.ktms.R;

/**
 * 带标题栏的Activity，页面内容放入标题栏下方的容器中
 */
public class HeaderActivity extends KBaseActivity {

    protected RelativeLayout headerLayout;
    protected FrameLayout contentContainer;
    protected ImageView leftButton;
    protected TextView titleView;
    protected ImageView rightIcon;
    protected TextView rightText;
    protected ImageView rightSearchIcon;
    protected ImageView rightBarIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        leftButton = findView(R.id.head_left_button);
        leftButton.setVisibility(View.VISIBLE);
        // Finishes the activity directly, unlike KBaseActivity.onClick, which goes through
        // onBackPressed.
        leftButton.setOnClickListener(new HeaderBackListener(this));
        titleView = findView(R.id.header_title);
        contentContainer = findView(R.id.content);
        rightIcon = findView(R.id.right_icon);
        rightText = findView(R.id.header_right);
        headerLayout = findView(R.id.header_rl);
        rightSearchIcon = findView(R.id.header_right_search_iv);
        rightBarIcon = findView(R.id.head_right_bar_iv);
    }

    @Override
    public void setContentView(int layoutResID) {
        // While super.onCreate runs, the container is still null, so the header frame itself takes
        // the normal path; later calls inflate into the container.
        if(contentContainer != null) {
            LayoutInflater.from(this).inflate(layoutResID, contentContainer);
        }else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        if(contentContainer != null) {
            contentContainer.addView(view);
        }else {
            super.setContentView(view);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if(contentContainer != null) {
            contentContainer.addView(view, params);
        }else {
            super.setContentView(view);
        }
    }

    /**
     * final so that no subclass can swap the frame, because every findView lookup in onCreate
     * depends on its ids.
     */
    @Override
    protected final int getLayoutId(){
        return R.layout.frame_header;
    }

    @Override
    protected <V extends View> V findChildView(View container,int id){
        // Unchecked cast; V is decided by the caller's variable type, so a mismatch fails where
        // the result is assigned.
        return (V)container.findViewById(id);
    }

    protected  <V extends View> V findView(int id){
        return (V)findViewById(id);
    }


    /**
     * 设置标题；
     */
    @Override
    public void setTitle(CharSequence title){
        titleView.setText(title);
    }

}
