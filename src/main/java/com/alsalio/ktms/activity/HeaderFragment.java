/*
 * Fragment with a header bar. onCreateView always inflates the header frame, and onViewCreated
 * looks up the header widgets and the content container. It wires the left button to hide the
 * keyboard and then finish the host activity. The title comes from the "title" string argument
 * when arguments are present.
 */
package com.alsalio.ktms.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsalio.ktms.R;

/**
 * 带标题栏的Fragment，标题可通过参数 "title" 传入
 */
public class HeaderFragment<E> extends KBaseFragment<E> {
    protected RelativeLayout headerLayout;
    protected ViewGroup contentContainer;
    protected ImageView leftButton;
    protected TextView titleView;
    protected ImageView rightIcon;
    protected TextView rightText;
    protected ImageView rightSearchIcon;
    protected ImageView rightBarIcon;

    /**
     * final, so subclasses cannot supply their own root view; they get the header frame and its
     * content container.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frame_header, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        leftButton = this.findChildView(view, R.id.head_left_button);
        leftButton.setOnClickListener(new FragmentBackListener(this));
        titleView = this.findChildView(view, R.id.header_title);
        // Without arguments the title keeps the layout's text; with arguments but no "title" key,
        // getString returns null and the title is cleared.
        Bundle argument = getArguments();
        if(argument != null)
        {
            titleView.setText(argument.getString("title"));
        }
        contentContainer = this.findChildView(view, R.id.content);
        rightIcon = this.findChildView(view, R.id.right_icon);
        rightText = this.findChildView(view, R.id.header_right);
        headerLayout = this.findChildView(view, R.id.header_rl);
        rightSearchIcon = this.findChildView(view, R.id.header_right_search_iv);
        rightBarIcon = this.findChildView(view, R.id.head_right_bar_iv);
    }
}
