/*
 * Section header row. inflateInto adds the title layout, keeps its title and action views, and
 * wires the action view to BaseItem.onClick so its clicks reach the outside listener. It has no
 * editable value, so rebinding and adding watchers do nothing and getTextAt gives null.
 */
package com.alsalio.ktms.activity.main.home.make.billform;

import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsalio.ktms.R;

/**
 * 段头， 顾名思义！
 */
class TitleItem extends BaseItem<String> {
    TextView titleView;
    TextView actionView;

    @SuppressWarnings("unchecked")
    @Override
    public TitleItem setContainer(LinearLayout container) {
        return inflateInto(container);
    }

    public TitleItem inflateInto(LinearLayout container) {
        super.setContainer(container);
        LayoutInflater.from(container.getContext()).inflate(R.layout.bill_item_title, container);
        rootView = container.getChildAt(container.getChildCount() - 1);
        titleView = findView(rootView, R.id.bill_item_title);
        actionView = findView(rootView, R.id.bill_item_action);
        actionView.setOnClickListener(this);
        return this;
    }

    @Override
    void bindData() {

    }

    @Override
    public String getTextAt(int position) {
        return null;
    }

    @Override
    void addWatchers(TextWatcher... watcher) {
    }

    /**
     * Only the first string is used; it is parsed as HTML, so markup such as <b> is rendered. No
     * arguments leave the title unchanged.
     */
    public TitleItem setTitle(String... args) {
        if (args != null && args.length != 0) {
            titleView.setText(Html.fromHtml(args[0]));
        }

        return this;
    }
}
