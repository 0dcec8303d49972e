/*
 * A LinearLayout that inflates the order-info item layout into itself and shows one order label on
 * it. The constructors cache the child views once. setData then copies the entity's company name,
 * order number, delivery type, start and end city names and bill info into those views, along with
 * a page label and a code image supplied by the caller.
 */
package com.alsalio.ktms.activity.print.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsalio.ktms.R;
import com.alsalio.ktms.entity.print.PrintLabelEntity;

public class ItemOrderChildView extends LinearLayout {
    private TextView orderIdView;
    private TextView titleView;
    private TextView deliverTypeView;
    private TextView startAddressView;
    private TextView endAddressView;
    private TextView billInfoView;
    private TextView pageView;
    private ImageView codeImage;

    public ItemOrderChildView(Context context) {
        super(context);
        initViews(context);
    }

    public ItemOrderChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Both constructors call this, so every view reference is set before setData runs. An id
     * missing from item_orderinfo leaves a null reference, and fillData would then fail on it.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.item_orderinfo, this);
        titleView = (TextView) findViewById(R.id.item_orderinfo_title);
        orderIdView = (TextView) findViewById(R.id.item_orderinfo_orderid);
        startAddressView = (TextView) findViewById(R.id.item_orderinfo_startAddress);
        endAddressView = (TextView) findViewById(R.id.item_orderinfo_endAddress);
        pageView = (TextView) findViewById(R.id.item_orderinfo_page);
        billInfoView = (TextView) findViewById(R.id.makebillInfo);
        deliverTypeView = (TextView) findViewById(R.id.item_orderinfo_deliverType);
        codeImage = (ImageView) findViewById(R.id.item_orderinfo_code);
    }

    public void setData(PrintLabelEntity orderInfo, Bitmap codeBitmap, String page) {
        // A null entity leaves all views as they were, so earlier content stays on screen.
        if(orderInfo != null) {
            fillData(orderInfo, codeBitmap, page);
        }
    }

    private void fillData(PrintLabelEntity orderInfo, Bitmap codeBitmap, String page) {
        titleView.setText(orderInfo.companyName);
        orderIdView.setText(orderInfo.orderNo);
        deliverTypeView.setText(orderInfo.takeAndGive);
        startAddressView.setText(orderInfo.startCityName);
        endAddressView.setText(orderInfo.endCityName);
        pageView.setText(page);
        billInfoView.setText(orderInfo.makeBillInfo);
        // A null or recycled bitmap is skipped because a recycled bitmap cannot be drawn. The
        // image view then keeps whatever it showed before.
        if (null != codeBitmap && !codeBitmap.isRecycled()) {
            codeImage.setScaleType(ImageView.ScaleType.FIT_START);
            codeImage.setImageBitmap(codeBitmap);
        }
    }
}
