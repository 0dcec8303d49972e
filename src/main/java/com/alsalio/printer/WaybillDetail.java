package com.alsalio.printer;

import android.graphics.Bitmap;

import java.util.List;

/**
 * The waybill (bill) print data: PrintDataMapper fills it, PrintThread prints it. Fields are print
 * slots filled in print order, so a slot may hold another line (pickupStation holds the insured
 * value); most values carry their caption.
 */
public class WaybillDetail {
    public String title;
    public String waybillNo;
    public String arrivalCity;
    public String routeFrom;
    public String routeTo;
    public String receiverName;
    public String receiverPhone;
    public String receiverAddress;
    public String senderName;
    public String senderPhone;
    public String senderAddress;
    public List<Goods> goodsList;
    public String returnReceipt;
    public String deliveryMode;
    public String paymentNote;
    public String paymentMethod;
    public String pickupStation;
    public String pickupStationPhone;
    public String pickupStationAddress;
    public String deliveryStation;
    public String deliveryStationPhone;
    public String expectedArrivalDate;
    public String expectedDeliveryDate;
    public String remark;
    public String[] extraLines;
    public String claim;
    public String claimAmount;
    public Bitmap image;
    public String servicePhone;

    public static class Goods {
        public String name;
        public String actualWeight;
        public String chargedWeight;
        public String freight;

        public Goods(String name, String actualWeight, String chargedWeight, String freight) {
            this.name = name;
            this.actualWeight = actualWeight;
            this.chargedWeight = chargedWeight;
            this.freight = freight;
        }
    }
}
