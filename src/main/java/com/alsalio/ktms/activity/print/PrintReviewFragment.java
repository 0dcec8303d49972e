/*
 * Renders a preview of a shipping label from a PrintLabelEntity in the fragment arguments. On view
 * creation it inflates its layout into the header's container, reads the title, page limit and
 * order, draws two barcode bitmaps from the order number, then fills the text fields and adds one
 * child row per page. The bitmaps live in fields shared by fillLabel and onDestroy, which recycles
 * them. The header's left button closes the activity.
 */
package com.alsalio.ktms.activity.print;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.HeaderFragment;
import com.alsalio.ktms.activity.print.widget.ItemOrderChildView;
import com.alsalio.ktms.entity.print.PrintLabelEntity;
import com.alsalio.printer.LabelPrinter;
import com.ralretia.util.Validators;

public class PrintReviewFragment<E> extends HeaderFragment<E> implements View.OnClickListener {
    /**
     * Barcode shown in the main image; stays null when the order number is empty.
     */
    private Bitmap codeBitmap;
    /**
     * Barcode passed to every page row.
     */
    private Bitmap smallCodeBitmap;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first, since bindData writes into the views it looks up.
        initViews();
        bindData();
        bindClickListener();
    }

    private void bindClickListener() {
        leftButton.setOnClickListener(this);
    }

    private void bindData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            titleView.setText(bundle.getString("title"));
            // A missing number key gives -1, meaning no page limit.
            pageLimit = bundle.getInt("number", -1);
        }
        // The order is read from the same arguments; when it is null nothing is drawn or filled.
        PrintLabelEntity order = (PrintLabelEntity) bundle.getSerializable("order");
        if (order != null) {
            if (!Validators.isEmpty(order.orderNo)) {
                // Density is the screen's scale factor, e.g. 2.0 at 320 dpi, so the barcodes are
                // sized in screen pixels.
                float scale = getResources().getDisplayMetrics().density;
                codeBitmap = LabelPrinter.createBarcode(order.orderNo, scale, true);
                // Same order number drawn again with the last argument false; this bitmap goes to
                // the page rows.
                smallCodeBitmap = LabelPrinter.createBarcode(order.orderNo, scale, false);
            }
            fillLabel(order);
        }
    }

    private void fillLabel(PrintLabelEntity order) {
        // Drops earlier page rows so a repeated fill does not append duplicates.
        contentLayout.removeAllViews();
        companyNameView.setText(order.companyName);
        orderInfoView.setText(order.orderInfo);
        startAddressView.setText(order.startCityName);
        endAddressView.setText(order.endCityName);
        startContactView.setText("\u53d1\u8d27\u65b9:" + order.startContact);
        endContactView.setText("\u6536\u8d27\u65b9" + order.endContact);
        // This later call sets the text that stays: order info, plus takeAndGive when that is
        // non-empty.
        orderInfoView.setText(order.orderInfo + (Validators.isEmpty(order.takeAndGive) ? "" : order.takeAndGive));
        makeBillInfoView.setText(order.makeBillInfo);
        billInfoView.setText(order.billInfo);
        orderIdView.setText(order.orderNo);
        // Skips a missing or recycled bitmap so the image view is never given one freed by
        // onDestroy.
        if (codeBitmap != null && !codeBitmap.isRecycled()) {
            codeImage.setImageBitmap(codeBitmap);
        }
        // Worked example: pageCount 5 with pageLimit -1 or 7 builds rows 1/5 to 5/5; pageLimit 3
        // builds 1/5 to 3/5; a pageCount of 0 or less adds no rows.
        if (order.pageCount > 0) {
            if (pageLimit == -1 || pageLimit > order.pageCount) {
                for (int i = 1; i <= order.pageCount; i++) {
                    ItemOrderChildView subView = new ItemOrderChildView(getActivity());
                    subView.setData(order, smallCodeBitmap, i + "/" + order.pageCount);
                    contentLayout.addView(subView);
                }
            } else {
                // Also covers pageLimit 0, which adds no rows; each label keeps the full pageCount
                // as its total.
                for (int i = 1; i <= pageLimit; i++) {
                    ItemOrderChildView subView = new ItemOrderChildView(getActivity());
                    subView.setData(order, smallCodeBitmap, i + "/" + order.pageCount);
                    contentLayout.addView(subView);
                }
            }
        }
    }

    private TextView companyNameView;
    private TextView orderIdView;
    private TextView startAddressView;
    private TextView endAddressView;
    private TextView startContactView;
    private TextView endContactView;
    private TextView orderInfoView;
    private TextView billInfoView;
    private TextView makeBillInfoView;
    private ImageView codeImage;
    private LinearLayout contentLayout;

    private void initViews() {
        // With attachToRoot true, inflate returns contentContainer itself, so the lookups below
        // search the whole container.
        View containerView = LayoutInflater.from(activity).inflate(R.layout.fragment_print_review, contentContainer, true);
        companyNameView = (TextView) findChildView(containerView, R.id.title);
        orderInfoView = (TextView) findChildView(containerView, R.id.orderid);
        startAddressView = (TextView) findChildView(containerView, R.id.startAddress);
        endAddressView = (TextView) findChildView(containerView, R.id.endAddress);
        startContactView = (TextView) findChildView(containerView, R.id.startContact);
        endContactView = (TextView) findChildView(containerView, R.id.endContact);
        orderInfoView = (TextView) findChildView(containerView, R.id.orderInfo);
        billInfoView = (TextView) findChildView(containerView, R.id.billInfo);
        makeBillInfoView = (TextView) findChildView(containerView, R.id.makebillInfo);
        codeImage = (ImageView) findChildView(containerView, R.id.code);
        contentLayout = (LinearLayout) findChildView(containerView, R.id.contentLayout);

        // Shows the header back button that onClick handles.
        leftButton.setVisibility(View.VISIBLE);
        orderIdView = (TextView) findChildView(containerView, R.id.orderid);
    }

    // -1: show every page
    private int pageLimit = -1;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each bitmap is recycled at most once and the field nulled, so later checks here and in
        // fillLabel skip it.
        if (codeBitmap != null && !codeBitmap.isRecycled()) {
            codeBitmap.recycle();
            codeBitmap = null;
        }
        if (smallCodeBitmap != null && !smallCodeBitmap.isRecycled()) {
            smallCodeBitmap.recycle();
            smallCodeBitmap = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the header's left button acts, finishing the whole activity rather than popping the
        // fragment.
        switch (v.getId()) {
            case R.id.head_left_button:
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
