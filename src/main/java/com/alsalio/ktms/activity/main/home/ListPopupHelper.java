/*
 * Shows PopupItem lists either as a PopupWindow below an anchor or as an AlertDialog, both built
 * on the same RecyclerView layout and adapter. The adapter gives each bound holder the current
 * selection listener. A tap on a row's text goes through PopupItemClickListener to that listener,
 * a PopupSelectListener or DialogSelectListener that wraps the caller's callback and closes the
 * window.
 */
package com.alsalio.ktms.activity.main.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alsalio.ktms.R;
import com.alsalio.ktms.widget.recyclerview.DividerItemDecoration;
import com.ralretia.util.DensityUtil;

import java.util.List;

/**
 * Description : 选择列表工具类
 */

public class ListPopupHelper {

    /**
     * The unchecked cast lets callers assign the result to any View subtype; a mismatched type
     * fails with ClassCastException at the call site.
     */
    @SuppressWarnings("unchecked")
    private <V extends View> V findView(View root, int viewId) {
        return (V) root.findViewById(viewId);
    }

    /**
     * 下拉选择
     */
    public void showDropdown(Activity activity, List<? extends PopupItem> items, TextView dropdownView, ItemSelectListener listener) {
        // 头部分割线+item总数(大于5则只显示5)+尾部分割线
        int h = Math.min(5, items.size()) * DensityUtil.dpToPx(activity, 40) + DensityUtil.dpToPx(activity, 8);
        // h allows at most five 40 dp rows plus 8 dp for dividers: three items give 128 dp, and
        // eight items are capped at 208 dp. The width is fixed at 110 dp.
        showPopupWindow(activity, items, dropdownView, listener, DensityUtil.dpToPx(activity, 110), h, Gravity.CENTER);
    }

    /**
     * 弹出浮框
     */
    public void showPopupWindow(Activity activity, List<? extends PopupItem> items, View anchor, ItemSelectListener listener, int width, int height, int gravity) {
        PopupItemAdapter adapter = new PopupItemAdapter<>(activity, items);
        // The listener is attached after construction because PopupSelectListener needs the popup
        // in order to dismiss it.
        PopupWindow popup = new PopupWindow(createRecyclerView(activity, adapter));
        adapter.listener = new PopupSelectListener(this, popup, listener);
        // Outside touches close the popup; older PopupWindow versions also need a background
        // drawable for outside touches to dismiss it.
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setWidth(width);
        popup.setHeight(height);
        popup.showAsDropDown(anchor, 0, 2);
    }

    /**
     * 创建RecyclerView
     */
    private View createRecyclerView(Activity activity, PopupItemAdapter adapter) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent. The root also holds the recycle_title view, which only
        // showDialog reveals.
        View headerView = inflater.inflate(R.layout.recycle_view, null);

        RecyclerView popupRecyclerView = (RecyclerView) headerView.findViewById(R.id.popup_recyclerview);
        popupRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        popupRecyclerView.setAdapter(adapter);
        popupRecyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));

        return headerView;
    }

    /**
     * 弹出窗
     */
    public void showDialog(Activity activity, List<? extends PopupItem> items, ItemSelectListener listener, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        Dialog dialog = builder.create();
        // The dialog is shown before its content is set, so AlertDialog's own layout is installed
        // first and setContentView below replaces it.
        dialog.show();
        dialog.setCancelable(cancelable);
        Window dialogWindow = dialog.getWindow();
        PopupItemAdapter adapter = new PopupItemAdapter<>(activity, items);
        // Dialog rows use the light_blue color state list; popup rows keep the layout's color
        // because their textColor stays null.
        adapter.textColor = activity.getResources().getColorStateList(R.color.light_blue);
        adapter.listener = new DialogSelectListener(this, listener, dialog);
        View headerView = createRecyclerView(activity, adapter);
        // The title stays hidden in popups and is made visible only here.
        findView(headerView, R.id.recycle_title).setVisibility(View.VISIBLE);
        dialogWindow.setContentView(headerView);
        // 获取屏幕宽、高用

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = dialogWindow.getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        params.width = DensityUtil.dpToPx(activity, 200);

        // Clears the window background drawable, so only the inflated layout is drawn.
        dialogWindow.setBackgroundDrawable(null);

    }

    /**
     * Row holder whose listener is refreshed on every bind and read at click time, so a reused
     * holder reports to the adapter's current listener.
     */
    class PopupItemHolder extends RecyclerView.ViewHolder {

        TextView textView;

        ItemSelectListener listener;

        public PopupItemHolder(View itemView, ColorStateList textColor) {
            super(itemView);
            textView = findView(itemView, R.id.popup_item_tv);
            if (textColor != null)
                textView.setTextColor(textColor);
            textView.setOnClickListener(new PopupItemClickListener(this, ListPopupHelper.this));
        }

    }

    /**
     * Raw adapter; onCreateViewHolder and onBindViewHolder forward to the typed createItemHolder
     * and bindItem, and the cast in onBindViewHolder relies on createItemHolder being the only
     * source of holders.
     */
    private class PopupItemAdapter<T extends PopupItem> extends RecyclerView.Adapter {

        private ItemSelectListener listener;

        private Context context;

        private List<T> items;

        private int gravity = Gravity.CENTER;

        private ColorStateList textColor;

        public PopupItemAdapter(Context context, List<T> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * The second argument receives the viewType from onCreateViewHolder, not a list position.
         */
        public PopupItemHolder createItemHolder(ViewGroup parent, int position) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.popup_item, parent, false);
            return new PopupItemHolder(itemView, textColor);
        }

        public void bindItem(PopupItemHolder holder, int position) {
            holder.listener = listener;
            T item = items.get(position);
            // The item is stored as the tag, so PopupItemClickListener can pass it back without
            // indexing the list.
            holder.textView.setTag(item);
            holder.textView.setText(item.getItemTxt());
            holder.textView.setGravity(gravity);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((PopupItemHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }
    }

}
