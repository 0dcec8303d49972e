/*
 * Base for one row of the bill form: a subclass inflates its layout into a LinearLayout container,
 * keeps the inflated root in rootView, and routes clicks on its child views through onClick to an
 * optional outside listener. Setters return the item under a type chosen by the caller, so calls
 * can be chained.
 */
package com.alsalio.ktms.activity.main.home.make.billform;

import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 段落项目抽象类
 *
 */
abstract class BaseItem<E> implements View.OnClickListener {

    LinearLayout container;
    View rootView;
    View.OnClickListener clickListener;
    View itemView;

    /**
     * 设置容器
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseItem> T setContainer(LinearLayout container) {
        this.container = container;
        // The cast is unchecked, so if the caller's target type does not match the runtime class,
        // the ClassCastException appears at the caller's assignment.
        return (T) this;
    }

    /**
     * 在本身的视图里查找视图
     */
    <V extends View> V findView(View rootView, int rid) {
        return (V) rootView.findViewById(rid);
    }

    /**
     * 设置视图部分点击监听
     *
     * @param clickListener 点击监听
     * @return 泛型对象
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseItem> T setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return (T) this;
    }

    /**
     * 获取第一个文本
     */
    public final String getText() {
        return getTextAt(0);
    }

    /**
     * 获取指定索引的文本
     *
     * @param position 索引
     * @return 文本
     */
    public abstract String getTextAt(int position);

    /**
     * 将视图的点击转交给点击监听器
     *
     * @param v 视图
     */
    @Override
    public void onClick(View v) {
        // With no listener set, clicks are dropped.
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /**
     * 绑定数据
     */
    abstract void bindData();

    /**
     * 添加视图内容,变化监听器
     */
    abstract void addWatchers(TextWatcher... watcher);
}
