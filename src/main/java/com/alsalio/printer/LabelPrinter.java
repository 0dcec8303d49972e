/*
 * Drives a printer through zpSDK by address. Each public method gets an object from
 * zpSDK.zpSDK.a.a(address) and hands it to a private page builder, returning null on success or an
 * error text otherwise. printLabel builds the label copies and then, only if that returned null, a
 * waybill page on the same object. Label copies are laid out synchronously. Waybill pages are
 * sized by measureHeight and then laid out by a PrintThread. createBarcode separately draws a
 * barcode pattern into a Bitmap.
 */
package com.alsalio.printer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import zpSDK.zpSDK.MachineException;
import zpSDK.zpSDK.zpSDK_2;

public class LabelPrinter {

    /**
     * Returns null unless zpSDK.zpSDK.a.a(address) throws MachineException, in which case it
     * returns that exception's message; the returned object is not kept, so every print method
     * calls it again.
     */
    public static String connect(String address) {
        String result = null;
        try {
            zpSDK.zpSDK.a.a(address);
        } catch (MachineException e) {
            e.printStackTrace();
            result = e.getMessge();
        }
        return result;
    }

    // 画线
    private static RectF lineRect(float fx, float fy, float linewidth,
                                  float lineIncrease, boolean horizontal) {
        RectF rectF = new RectF();
        // Builds a zero-thickness segment, where linewidth is the running offset across the
        // barcode: a horizontal line lies at y = fy + linewidth and spans lineIncrease along x,
        // and a vertical one is the reverse.
        if (horizontal) {
            rectF.left = fx;
            rectF.top = fy + linewidth;
            rectF.right = fx + lineIncrease;
            rectF.bottom = fy + linewidth;
        } else {
            rectF.left = fx + linewidth;
            rectF.top = fy;
            rectF.right = fx + linewidth;
            rectF.bottom = fy + lineIncrease;
        }
        return rectF;
    }

    // 条码
    public static Bitmap createBarcode(String barcode, float zoomRatio,
                                       boolean notRotate) {
        Bitmap bitmap = null;
        String bcode;
        byte[] barBytes = null;
        bcode = zpSDK_2.a(barcode,
                zpSDK_2.BARCODE_TYPE.BARCODE_CODE128);
        // Only '1' characters of the returned string produce lines, and a string under 10
        // characters yields null.
        if (bcode.length() < 10) {
            return null;
        }
        // Each character advances the offset by barwidth and the stroke is just as wide, so
        // adjacent '1' characters give touching lines; at zoom 1 both are 2 pixels.
        float barwidth = 2 * zoomRatio;
        barBytes = bcode.getBytes();
        int inputLength = barBytes.length;

        Paint mPaint = new Paint();
        boolean endLine = false; // end draw
        int charaLength = 0; // compute buwei
        int b;

        int bitmapWidth = 0; // bitmap width
        int bitmapHeight = 0; // bitmap height
        float fx = 0; // draw start x
        float fy = 0; // draw start y
        float linewidth = 0; // line width
        int lineincrease = (int) (80 * zoomRatio);

        bitmapWidth = (int) (80 * zoomRatio);
        bitmapHeight = (int) (360 * zoomRatio);
        // At zoom 1 the unrotated bitmap is 80 by 360, with 80-long horizontal lines stacked
        // downward; otherwise the sides swap and the lines run vertically.
        if (notRotate) {
            bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                    Bitmap.Config.ARGB_8888);
        } else { // 逆时针旋转90度
            bitmap = Bitmap.createBitmap(bitmapHeight, bitmapWidth,
                    Bitmap.Config.ARGB_8888);
        }
        Canvas m_canvas = new Canvas(bitmap); // canvas instance

        m_canvas.drawColor(Color.WHITE); // background color
        mPaint.setColor(Color.BLACK); // barcode color
        mPaint.setStrokeWidth(barwidth); // line width

        b = 0; // barcode line number
        charaLength = 0;
        for (int i = 0; i < inputLength; i++) {
            if (barBytes[i] == '1') {
                // b counts consecutive '1' characters and charaLength counts the others since the
                // last '1'. A '1' that follows exactly one gap character after an earlier '1'
                // gains one extra pixel of offset, so "101" draws at 0 and at 2 * barwidth + 1,
                // with each line placed before the offset advances.
                if (b >= 1 && charaLength == 1) {
                    linewidth += 1;
                }
                if (charaLength == 0) {
                    b++;
                } else {
                    b = 1;
                }
                charaLength = 0;
                endLine = true;
            } else {
                charaLength++;
                endLine = false;
            }
            // draw lines
            if (endLine) {
                RectF lineRectF = lineRect(fx, fy, linewidth, lineincrease,
                        notRotate);
                m_canvas.drawLine(lineRectF.left, lineRectF.top,
                        lineRectF.right, lineRectF.bottom, mPaint);
            }

            // linewidth is a float, so at zoom 1.25 the step of 2.5 gives 2.5, 5, 7.5.
            linewidth += barwidth;
        }
        return bitmap;
    }

    /**
     * A label failure skips the waybill page. The loop starts at copy 1, so only the numbered
     * layout with the "i/total" counter is used.
     */
    public static String printLabel(String address, Waybill waybill, WaybillDetail waybillDetail) {
        String result = null;
        try {
            zpSDK.zpSDK.a printer = zpSDK.zpSDK.a.a(address);
            result = printLabelPage(printer, waybill, 1);
            if (result == null) {
                result = printWaybillPage(printer, waybillDetail);
            }
        } catch (MachineException e) {
            e.printStackTrace();
            result = e.getMessge();
        }

        return result;
    }

    /**
     * Prints copies index through waybill.copies inclusive. Index 0 adds one pass with the sender,
     * receiver and goods fields, and an index above copies prints no copy but still reaches
     * printer.c().
     */
    public static String printLabelPages(String address, Waybill waybill, int index) {
        String result = null;
        try {
            zpSDK.zpSDK.a printer = zpSDK.zpSDK.a.a(address);
            result = printLabelPage(printer, waybill, index);
        } catch (MachineException e) {
            e.printStackTrace();
            result = e.getMessge();
        }
        return result;
    }

    private static String printLabelPage(zpSDK.zpSDK.a printer, Waybill waybill, int index) {

        String result = null;
        // If printer.a(80, 53) returns false, the error text is returned and nothing else is sent.
        if (!printer.a(80, 53)) {
            result = "创建打印页面失败";
        } else {
            zpSDK.zpSDK.a.f = false;

            int total = waybill.copies;
            for (int i = index; i <= total; ++i) {
                printer.a(2, 3.4f, waybill.route, "宋体", 3.4, 0, true, false, false);
                printer.a(2, 7, waybill.waybillNo, "宋体", 2.8, 0, true, false, false); // 单号

                printer.a(2, 14, waybill.sortCode, "宋体", 4, 0, true, false, false);
                // 分拣码
                printer.a(2 + waybill.sortCode.length() * 4 + 2, 14, "-->", "宋体", 4d, 0, true, false, false);

                // x assumes 4 units per sort-code character. With a 3-character code the "-->"
                // text gets x 16 and x is 22, so the address gets 58 - 6 - 22 = 30 units, truncate
                // keeps (30 + 5) / 6 = 5 characters, and they are placed at 24.
                int x = 2 + waybill.sortCode.length() * 4 + 8;
                String fixedAddress = truncate(waybill.address, 58 - 2 * 3 - x, 6);
                printer.a(x + 2, 15, fixedAddress, "宋体", 6, 0, true, false, false); // 地址

                float lineOffset = 55f;
                // Numbered copies use lineOffset 78 instead of 55 and put the delivery mode after
                // the address; in the example, x grows by 6 * 5 + 2 to 54, so the mode goes at 56.
                if (i > 0) {
                    lineOffset = 78f;
                    printer.a(58 - 8, 4, i + "/" + waybill.total, "宋体", 3d, 0, false, false, false);

                    x += 6 * fixedAddress.length() + 2;
                    printer.a(x + 2, 15, waybill.deliveryMode, "宋体", 3, 0, false, false, false);

                    printer.a(2, 23, waybill.waybillNo, zpSDK_2.BARCODE_TYPE.BARCODE_CODE128, 10d, 2, 0);
                } else {
                    printer.a(2 + 58, 3.8, waybill.destination, "宋体", 2.5f, 0, true, false, false);

                    printer.a(2, 21, truncate(waybill.sender, 72, 2.5f), "宋体", 2.5f, 0, false, false, false);
                    printer.a(2, 25, truncate(waybill.receiver, 72, 2.5f), "宋体", 2.5f, 0, false, false, false);
                    // The goods text gives up 2.5 units per delivery-mode character; with a
                    // two-character mode it gets 67 units, which truncate turns into 27
                    // characters.
                    printer.a(2, 29, truncate(waybill.goods, 72 - 2.5f * waybill.deliveryMode.length(), 2.5f)
                            + " " + waybill.deliveryMode, "宋体", 2.5f, 0, false, false, false);
                    printer.a(2, 33, waybill.note, "宋体", 3, 0, true, false, false);

                    printer.a(58 + 10, 5.5, waybill.waybillNo, zpSDK_2.BARCODE_TYPE.BARCODE_CODE128, 10d, 2, 270);
                }

                printer.a(2, 36, lineOffset, 36, 2); // 分割线
                printer.a(2, 40, waybill.footer, "宋体", 2.8, 0, false, false, false);

                // Each copy ends with these three calls in this order, and printer.c() follows
                // once after the loop.
                printer.a(false);
                printer.e();
                printer.d(); // 页尾
            }
            printer.c();
        }
        return result;
    }

    private static int measureHeight(WaybillDetail waybill, final float lineWidth, final float singleCharWidth) {
        // 186 fixed units, plus 14 per goods item and 7 per wrapped extra line, matching the rows
        // PrintThread advances for each.
        int height = 24 + 56 + 56 + 50; // paddings;

        if (waybill.goodsList != null && waybill.goodsList.size() > 0) {
            height += waybill.goodsList.size() * 14;
        }

        // wrap the extra lines so that each fits into lineWidth
        if (waybill.extraLines != null && waybill.extraLines.length > 0) {
            final float singleCharWidthHalf = singleCharWidth / 2;
            List<String> lines = new ArrayList<String>();
            int len = waybill.extraLines.length;
            for (int i = 0; i < len; ++i) {
                if (!TextUtils.isEmpty(waybill.extraLines[i])) {
                    char[] chars = waybill.extraLines[i].toCharArray();
                    int start = 0;
                    float width = lineWidth;
                    for (int j = 0, cLen = chars.length; j < cLen; ++j) {
                        // A line is cut before the current character once no more than one wide
                        // character's width remains, with ASCII counting half. At 78 and 3 a line
                        // holds 25 wide or 50 ASCII characters, and 26 wide ones split into 25 and
                        // 1.
                        if (width <= singleCharWidth) {
                            lines.add(new String(chars, start, j - start));
                            start = j;
                            width = lineWidth;
                        }
                        if (chars[j] >= 0 && chars[j] <= 127) {
                            width -= singleCharWidthHalf;
                        } else {
                            width -= singleCharWidth;
                        }
                    }
                    lines.add(new String(chars, start, chars.length - start));
                }
            }
            // Replaces the caller's extraLines with the wrapped, non-empty lines, so PrintThread
            // prints exactly what was measured.
            waybill.extraLines = lines.toArray(new String[lines.size()]);
        }
        if (waybill.extraLines != null) {
            height += waybill.extraLines.length * 7;
        }
        return height;
    }

    public static String printWaybill(String address, WaybillDetail waybill) {
        String result = null;
        try {
            zpSDK.zpSDK.a printer = zpSDK.zpSDK.a.a(address);
            result = printWaybillPage(printer, waybill);
        } catch (MachineException e) {
            e.printStackTrace();
            result = e.getMessge();
        }
        return result;
    }

    private static String printWaybillPage(zpSDK.zpSDK.a printer, WaybillDetail waybill) {
        float height = measureHeight(waybill, 78, 3);
        String result = null;
        if (!printer.a(80, height)) {
            result = "创建打印页面失败";
        } else {
            // Layout continues on another thread, so null here means only that printer.a(80,
            // height) returned true; nothing the thread does reaches the returned value.
            new PrintThread(printer, waybill, height).start();
        }
        return result;
    }

    // Shortens text to about as many characters as fit into fixWidth.
    private static String truncate(String text, float fixWidth, float perCharacterWidth) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        // Rounds up by adding perCharacterWidth - 1 before integer division: 72 units at 2.5 give
        // (72 + 1.5) / 2.5 = 29.4, so 29 characters are kept.
        int width = (int) ((fixWidth + perCharacterWidth - 1) / perCharacterWidth);
        if (text.length() > width) {
            text = text.substring(0, width);
        }

        return text;
    }

}
