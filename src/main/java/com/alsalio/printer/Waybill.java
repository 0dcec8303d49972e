/*
 * Holds the fields of a shipping label, filled only through create and read directly by
 * LabelPrinter, which loops copy numbers up to copies and shows total in each "i/total" counter.
 */
package com.alsalio.printer;

public class Waybill {
    String route;
    String destination;
    String waybillNo;
    String sortCode;
    String address;
    String sender;
    String receiver;
    String goods;
    String note;
    String footer;
    int total;
    int copies;
    /**
     * create always overwrites this default with its argument.
     */
    String deliveryMode = "自提";

    private Waybill() {
    }

    public static Waybill create(int copies, String route, String destination, String waybillNo, String sortCode, String address, String sender, String receiver, String goods, String note, String footer, int total, String deliveryMode) {
        Waybill w = new Waybill();
        w.route = route;
        w.destination = destination;
        w.waybillNo = waybillNo;
        w.sortCode = sortCode;
        w.address = address;
        // Sender and receiver carry their text labels here, so LabelPrinter's truncation counts
        // the label characters too.
        w.sender = "发货方：" + sender;
        w.receiver = "收货方：" + receiver;
        w.goods = goods;
        w.note = note;
        w.footer = footer;
        w.total = total;
        w.copies = copies;
        w.deliveryMode = deliveryMode;
        return w;
    }

}
