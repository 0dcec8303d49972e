/*
 * Checks the label preview: a label entity and a requested page count go in through the intent,
 * and the test checks how many page rows appear, one page's counter and district text, and that a
 * code image was drawn.
 */
package com.alsalio.ktms;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsalio.ktms.activity.print.PrintReviewActivity;
import com.alsalio.ktms.entity.print.PrintLabelEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The label preview (opened by no code): one row per page up to the number asked for. */
public class PrintReviewTest extends GateTestBase {

    @Test
    public void previewShowsLimitedPages() {
        PrintLabelEntity label = new PrintLabelEntity();
        label.pageCount = 3;
        label.orderNo = "KT20261216001";
        label.endCityName = "浦东新区";
        // The "number" extra is the string "2", below the entity's pageCount of 3, so two rows are
        // expected, not three.
        PrintReviewActivity a = open(PrintReviewActivity.class, new Intent().putExtra("order", label).putExtra("number", "2"));
        ShadowLooper.idleMainLooper();
        ViewGroup pages = a.findViewById(R.id.contentLayout);
        assertEquals(2, pages.getChildCount());
        // The second row reads "2/3": its one-based index over pageCount, not over the requested
        // number.
        assertEquals("2/3", ((TextView) pages.getChildAt(1).findViewById(R.id.item_orderinfo_page)).getText().toString());
        assertEquals("浦东新区", ((TextView) pages.getChildAt(1).findViewById(R.id.item_orderinfo_endAddress)).getText().toString());
        assertNotNull(((ImageView) a.findViewById(R.id.code)).getDrawable());
    }
}
