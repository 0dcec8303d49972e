/*
 * Shows an order's circulation history as a vertical timeline. loadHistory puts the loading state
 * in the content area and asks BillStatePresenter for the history. The presenter answers through
 * showHistory, which inflates the list and fills a BillStateAdapter with the entries in reverse
 * order, or through showError and showMessage. A retry click runs loadHistory again. The adapter
 * sets each row's line, point and text colour and highlights row 0.
 */
package com.alsalio.ktms.activity.main.home.bill.state;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.HeaderFragment;
import com.alsalio.ktms.entity.bill.state.CirculateHistoryEntity;
import com.ralretia.adapter.BaseRecyclerAdapter;
import com.ralretia.adapter.holder.ItemViewHolder;
import com.ralretia.util.DateFormatter;
import com.ralretia.util.DensityUtil;
import com.ralretia.util.Validators;

import java.util.ArrayList;
import java.util.List;

public class BillStateFragment extends HeaderFragment<List<CirculateHistoryEntity>> implements BillStateContract.View {
    private RecyclerView recyclerView;
    private BillStateAdapter adapter;
    private LinearLayoutManager layoutManager;
    private int columnCount = 2;

    public BillStateFragment() {
        setPresenter(new BillStatePresenter(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindClickListeners();
        loadHistory();
    }

    private void loadHistory() {
        // This runs on first load and on retry, so the previous list or error view is removed
        // first.
        clearContent();
        Bundle args = getArguments();
        if (args != null) {
            showTitle(args.getString("title"));
            // A missing orderId reads as 0; start and rows are sent as null.
            int orderId = args.getInt("orderId");
            String operator = args.getString("operator");
            BillStatePresenter presenter = (BillStatePresenter) getPresenter();
            if (presenter != null) {
                presenter.requestHistory(orderId, operator, null, null);
            }
        }
    }

    private void showTitle(String title) {
        if (Validators.isNotBlank(title)) {
            titleView.setText(title);
        }
        setViewVisible(leftButton, true);
    }

    private void clearContent() {
        contentContainer.removeAllViews();
        showLoadingStatus(contentContainer);
    }

    private void bindClickListeners() {
        leftButton.setOnClickListener(new BillStateBackClickListener(this));
    }

    @Override
    public void showHistory(List<CirculateHistoryEntity> histories) {
        contentContainer.removeAllViews();
        // Each call inflates a fresh list and adapter into the emptied container, replacing the
        // loading or error view.
        View content = LayoutInflater.from(activity).inflate(R.layout.fragment_bill_state,
                contentContainer, true);
        recyclerView = findChildView(content, R.id.bill_order_state_lv);
        adapter = new BillStateAdapter(activity);
        List<CirculateHistoryEntity> reversed = new ArrayList<CirculateHistoryEntity>();
        if (histories != null) {
            int size = histories.size();
            // Reverse copy: [A, B, C] from the presenter becomes [C, B, A], so the list's last
            // entry becomes row 0 and gets the highlight; a null list gives an empty adapter.
            for (int i = size - 1; i >= 0; i--) {
                reversed.add(histories.get(i));
            }
        }
        adapter.addAll(reversed);
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showMessage(String message) {
        showToastIfNotBlank(message);
    }

    @Override
    public void showError(String message) {
        contentContainer.removeAllViews();
        // The error view gets no text; the presenter sends the text separately through showMessage
        // as a toast.
        showErrorStatus(contentContainer, (String) null);
    }

    @Override
    public void onRetryClick(View v) {
        super.onRetryClick(v);
        // loadHistory restores the loading state and sends the request again.
        loadHistory();
    }

    /**
     * Draws one timeline row per entry; the length of the connecting line depends on whether a row
     * is first, last or alone.
     */
    public class BillStateAdapter extends BaseRecyclerAdapter<CirculateHistoryEntity> {
        // A new TextView's colours, which rows other than the newest get back.
        final ColorStateList plainTextColors;

        public BillStateAdapter(Context context) {
            super(context);
            plainTextColors = new TextView(context).getTextColors();
        }

        @Override
        public int getLayoutId(int position) {
            return R.layout.item_progress_layout;
        }

        @Override
        public void bindItem(ItemViewHolder holder, int position) {
            super.bindItem(holder, position);
            CirculateHistoryEntity circulateHistoryEntity = holder.getData();
            holder.setText(R.id.item_progress_left_tv_content, circulateHistoryEntity.content)
                    .setText(R.id.item_progress_left_tv_note, DateFormatter.formatMillis(circulateHistoryEntity.created.longValue(), "yyyy.MM.dd HH:mm"));
            // Row 0 is the highlighted entry: its line starts 25dp below the top and runs to the
            // bottom, with the selected point image and light blue text.
            if (position == 0) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 1.0F), ViewGroup.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                lp.topMargin = DensityUtil.dpToPx(context, 25.0F);
                holder.setBackgroundRes(R.id.item_progress_left_line, R.mipmap.gray_line)
                        .setLayoutParams(R.id.item_progress_left_line, lp);
                holder.setTextColor(R.id.item_progress_left_tv_content, context.getResources().getColor(R.color.light_blue));
                holder.setImageRes(R.id.item_progress_iv, R.mipmap.select_progress_point);
            } else {
                // Other rows get back a new row's line, point and text colour, which a recycled row 0
                // or last row had changed.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 1.0F), ViewGroup.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                holder.setLayoutParams(R.id.item_progress_left_line, lp)
                        .setImageRes(R.id.item_progress_iv, R.drawable.ic_dot_normal);
                ((TextView) holder.findView(R.id.item_progress_left_tv_content)).setTextColor(plainTextColors);
            }

            // A single entry has nothing to connect, so its line is hidden; otherwise the line is
            // shown again, undoing a hide on a recycled row.
            if (getItemCount() == 1) {
                holder.setVisible(R.id.item_progress_left_line, false);
            } else {
                holder.setVisible(R.id.item_progress_left_line, true);
            }

            // With two or more rows, the last one hides its divider and keeps only the top 25dp of
            // line. With three rows, row 0 draws from 25dp down, row 1 at full height and row 2
            // only its top 25dp, so the line spans from 25dp into row 0 to 25dp into row 2.
            if (getItemCount() > 1 && position == getItemCount() - 1) {
                holder.setVisible(R.id.item_progress_divide, false);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 1.0F), DensityUtil.dpToPx(context, 25.0F));
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                holder.setBackgroundRes(R.id.item_progress_left_line, R.mipmap.gray_line)
                        .setLayoutParams(R.id.item_progress_left_line, lp);
            } else {
                // Every other row shows its divider, restoring it on a row recycled from the last
                // position.
                holder.setVisible(R.id.item_progress_divide, true);
            }

        }

    }
}
