/*
 * Lays out two copies of a waybill detail on its own thread, after printWaybillPage's size check
 * has passed, so the caller returns first. A single y coordinate, offsetTopY, grows by 7 per text
 * row as fields are placed from top to bottom. Goods items and extraLines add rows in the same
 * steps measureHeight counted, so those lines must already be wrapped. The two passes differ only
 * in their copy label, a sender signature row on the second, and a bottom separator on the first.
 */
package com.alsalio.printer;

import android.graphics.Paint;
import android.text.TextUtils;

import zpSDK.zpSDK.zpSDK_2;

final class PrintThread extends Thread {
    final zpSDK.zpSDK.a printer;
    final WaybillDetail waybill;
    /**
     * Page height from measureHeight; the first pass puts its last separator 3 units above it.
     */
    final float bottomY;

    PrintThread(zpSDK.zpSDK.a printer, WaybillDetail waybill, float bottomY) {
        this.printer = printer;
        this.waybill = waybill;
        this.bottomY = bottomY;
    }

    @Override
    public void run() {
        zpSDK.zpSDK.a.f = false;
        for (int n = 0; n < 2; ++n) {
            int offset = 0;
            float offsetCenter = 37; // text align center
            float offsetTopY = 7; // title

            printer.a(offsetCenter, offsetTopY, waybill.title, "宋体", 6, offset, true, false, false, Paint.Align.CENTER);
            String deliveryType = n == 0 ? "----发货联---" : "----存根联---";
            printer.a(37, 12, deliveryType, "宋体", 3, offset, false, false, false, Paint.Align.CENTER);

            offsetTopY = 14;
            printer.a(2, offsetTopY, 78, offsetTopY, 2); // 分割线
            printer.a(23, 16, waybill.waybillNo, zpSDK_2.BARCODE_TYPE.BARCODE_CODE128, 10d, 2, 0); // barcode // 单号
            // Jumps from 14 to 30, past the barcode call placed at y 16.
            offsetTopY += 16;
            printer.a(2, offsetTopY, "单号：" + waybill.waybillNo, "宋体", 3.4, offset, true, false, false); // 单号
            offsetTopY += 7;
            printer.a(2, offsetTopY, waybill.arrivalCity, "宋体", 3, offset, false, false, false);
            offsetTopY += 7;
            printer.a(2, offsetTopY, "路线：" + waybill.routeFrom + "---" + waybill.routeTo, "宋体", 3.4, offset, true, false, false); // 路线
            printer.a(2, offsetTopY + 7, waybill.receiverName, "宋体", 3.4, offset, true, false, false);
            printer.a(37, offsetTopY + 7, waybill.receiverPhone, "宋体", 3, offset, false, false, false);
            printer.a(2, offsetTopY + 14, waybill.receiverAddress, "宋体", 3, offset, false, false, false);
            offsetTopY += 21;
            printer.a(2, offsetTopY, waybill.senderName, "宋体", 3.4, offset, true, false, false);
            printer.a(37, offsetTopY, waybill.senderPhone, "宋体", 3, offset, false, false, false);
            printer.a(2, offsetTopY + 7, waybill.senderAddress, "宋体", 3, offset, false, false, false);
            offsetTopY += 14;
            // Each goods item takes two rows, name with actual weight and then charged weight with
            // freight, for 14 units in all.
            if (waybill.goodsList != null && waybill.goodsList.size() > 0) {
                for (WaybillDetail.Goods goods : waybill.goodsList) {
                    printer.a(2, offsetTopY, goods.name, "宋体", 3, offset, false, false, false);
                    printer.a(37, offsetTopY, goods.actualWeight, "宋体", 3, offset, false, false, false);
                    offsetTopY += 7;
                    printer.a(2, offsetTopY, goods.chargedWeight, "宋体", 3, offset, false, false, false);
                    printer.a(37, offsetTopY, goods.freight, "宋体", 3, offset, false, false, false);
                    offsetTopY += 7;
                }
            }
            printer.a(2, offsetTopY, "回单：" + waybill.returnReceipt, "宋体", 3, offset, false, false, false); // 回单
            printer.a(offsetCenter, offsetTopY, "送货方式：" + waybill.deliveryMode, "宋体", 3, offset, false, false, false); // 送货方式
            offsetTopY += 7;
            printer.a(2, offsetTopY, waybill.paymentNote, "宋体", 3, offset, false, false, false);
            printer.a(offsetCenter, offsetTopY, "付款方式：" + waybill.paymentMethod, "宋体", 3, offset, false, false, false);
            offsetTopY += 7;
            printer.a(2, offsetTopY, waybill.pickupStation, "宋体", 3, offset, false, false, false);
            printer.a(offsetCenter, offsetTopY, waybill.pickupStationPhone, "宋体", 3, offset, false, false, false);
            offsetTopY += 7;
            printer.a(2, offsetTopY, waybill.pickupStationAddress, "宋体", 3, offset, false, false, false);
            printer.a(offsetCenter, offsetTopY, waybill.deliveryStation, "宋体", 3, offset, false, false, false);
            offsetTopY += 7;
            printer.a(2, offsetTopY, waybill.deliveryStationPhone, "宋体", 3, offset, false, false, false);
            printer.a(offsetCenter, offsetTopY, waybill.expectedArrivalDate, "宋体", 3, offset, false, false, false);
            offsetTopY += 7;
            printer.a(2, offsetTopY, waybill.expectedDeliveryDate, "宋体", 3, offset, false, false, false);
            offsetTopY += 7;
            printer.a(2, offsetTopY, waybill.remark, "宋体", 3, offset, false, false, false);

            // With extra lines the separator ends up 3 units below the last printed row (+7, then
            // +7 per line, then -4); without them it sits 4 below the remark row. For a remark at
            // y and two lines, the lines land at y + 7 and y + 14 and the separator at y + 17.
            if (waybill.extraLines != null && waybill.extraLines.length > 0) {
                offsetTopY += 7;
                for (String text : waybill.extraLines) {
                    if (!TextUtils.isEmpty(text)) {
                        printer.a(2, offsetTopY, text, "宋体", 3, offset, false, false, false);
                        offsetTopY += 7;
                    }
                }
                offsetTopY -= 4;
            } else {
                offsetTopY += 4;
            }

            printer.a(2, offsetTopY, 78, offsetTopY, 2); // 分割线
            offsetTopY += 5;
            printer.a(2, offsetTopY, waybill.claim, "宋体", 3, offset, false, false, false);
            printer.a(offsetCenter - 5, offsetTopY, waybill.claimAmount, "宋体", 3, offset, false, false, false);
            // Only the second copy gets the sender signature row.
            if (n == 1) {
                offsetTopY += 5;
                printer.a(2, offsetTopY, "发货人签字：", "宋体", 3, offset, false, false, false); // 发货人签字
            }
            offsetTopY += 3;
            printer.a(2, offsetTopY, 78, offsetTopY, 2); // 分割线

            // waybill.image is passed with x 22, and 32 units are reserved before the service
            // phone, which is passed centred at 37.
            if (waybill.image != null) {
                offsetTopY += 4;
                printer.a(waybill.image, 22, offsetTopY);
                offsetTopY += 32;
                printer.a(offsetCenter, offsetTopY, waybill.servicePhone, "宋体", 3, offset, false, false, false, Paint.Align.CENTER);
            }

            if (n == 0) {
                // The first copy's last separator is pinned 3 units above the page height rather
                // than following offsetTopY, and its call takes an extra true argument.
                offsetTopY = bottomY - 3;
                printer.a(2, offsetTopY, 78, offsetTopY, 2, true); // 分割线
            }

            // Same closing calls as the label pages; printer.c() runs once after both passes.
            printer.a(false);
            printer.e();
            printer.d(); // 页尾
        }
        printer.c();
    }
}
