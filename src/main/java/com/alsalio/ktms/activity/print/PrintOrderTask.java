/*
 * Prints an order's label, waybill or both from an order detail that is either passed in directly
 * or fetched by id first. Both static entry points build a private task holding printer address,
 * printer name and copy count, and then reach onResult under tag 4097. That branch picks the print
 * calls from which of address and name are set. Each print call reports back under tag 4098.
 * Progress messages and toasts go to whatever KBaseActivity is on top of ActivityStack when each
 * callback runs.
 */
package com.alsalio.ktms.activity.print;

import com.alsalio.printer.WaybillDetail;
import com.alsalio.printer.Waybill;
import com.alsalio.ktms.activity.BasePresenter;
import com.alsalio.ktms.activity.KBaseActivity;
import com.alsalio.ktms.entity.bill.detail.OrderDetailResultEntity;
import com.alsalio.ktms.entity.print.PrintLabelEntity;
import com.alsalio.ktms.net.ApiRegistry;
import com.alsalio.ktms.util.http.PrintDataMapper;
import com.ralretia.activity.ActivityStack;
import com.ralretia.bridge.pool.AsynEventException;
import com.ralretia.util.DateFormatter;
import com.ralretia.util.Pair;
import com.ralretia.util.Validators;

public class PrintOrderTask extends BasePresenter<Void, Object> {

    /**
     * Target for label printing; a null or empty value skips the label path.
     */
    private String printerAddress;

    /**
     * Target for waybill printing; when it equals printerAddress, a single printLabel call covers
     * both.
     */
    private String printerName;

    /**
     * Label copy count, clamped to at least 1 by both entry points.
     */
    private int copies  = 1;

    /**
     * Only the two static entry points create tasks, so every task has its targets set before any
     * request is made.
     */
    private PrintOrderTask() {
        super(null);
        attach();
    }

    public static void printOrder(Pair<Integer,String> pair,String printFlag,OrderDetailResultEntity result) {

        // A null detail does nothing at all: there is no print and no toast.
        if(result != null) {
            PrintOrderTask task = new PrintOrderTask();
            if(pair != null) {
                task.printerAddress = pair.second;
                // A null count becomes 0 and is then raised to 1; pair (3, addr) gives 3 copies,
                // while 0 or -2 gives 1.
                task.copies = Math.max(1, pair.first == null ? 0 : pair.first);
            }
            task.printerName = printFlag;
            // Calls onResult directly on the caller's thread, skipping the fetch, so no onStart or
            // onFinish runs for 4097.
            task.onResult(4097, result);
        }
    }

    /**
     * Same setup as printOrder, but fetches the order detail first; the reply comes back through
     * onResult under tag 4097.
     */
    public static void printWithParams(Pair<Integer,String> pair,Integer orderId,String orderNo,Integer roleType,String printFlag) {
        PrintOrderTask task = new PrintOrderTask();
        if(pair != null) {
            task.printerAddress = pair.second;
            task.copies = Math.max(1, pair.first == null ? 0 : pair.first);
        }
        task.printerName = printFlag;
        task.sendPrintRequest(orderId, orderNo, roleType);
    }

    private void sendPrintRequest(Integer orderId,String orderNo,Integer roleType) {
        // Tag 4097 sends the reply and any failure to the order-data branches of onResult and
        // onError.
        ApiRegistry.getInstance().getOrderApi().queryOrderOne(this,orderId,orderNo,roleType,4097);
    }

    @Override
    public void onStart(int tag) {
        super.onStart(tag);
        switch (tag) {
            // Only printing shows a progress message; the order fetch under 4097 shows none.
            case 4098: {
                KBaseActivity activity = (KBaseActivity) ActivityStack.top();
                if (activity != null)
                    activity.showProgress("正在连接打印机...");
                break;
            }
        }
    }

    @Override
    public void onFinish(int tag) {
        super.onFinish(tag);
        // Runs for every tag, so it also dismisses any progress after the 4097 fetch.
        KBaseActivity activity = (KBaseActivity) ActivityStack.top();
        if (activity != null)
            activity.dismissProgress();
    }

    @Override
    public void onError(int tag, String resultString, AsynEventException exception) {
        KBaseActivity activity = (KBaseActivity) ActivityStack.top();
        switch (tag) {
            case 4097:
                if (activity != null)
                    activity.showToastOnUiThread("无法获取订单数据，打印失败");
                break;
            case 4098:
                if (activity != null)
                    activity.showToastOnUiThread(Validators.isEmpty(exception.getMessage()) ? "打印机连接失败" : exception.getMessage());
                break;
        }
    }

    @Override
    public void onResult(int tag, Object o) {
        KBaseActivity activity = (KBaseActivity) ActivityStack.top();
        switch (tag) {
            case 4097: {

                if (o == null) {
                    if (activity != null)
                        activity.showToastOnUiThread("无法获取订单数据，打印失败");
                    break;
                }

                // True only when both targets are set; it is sent to printLabelPages as 1 or 0.
                boolean isAllPrint = !Validators.isEmpty(printerAddress) && !Validators.isEmpty(printerName);

                /**
                 * 判断打印机名称与打印机地址是否相等
                 */
                if (!Validators.isEmpty(printerAddress) && printerAddress.equals(printerName)) {
                    // Address equal to name: one printLabel call sends the label and the waybill
                    // detail to that one address.
                    Waybill printLabel = PrintDataMapper.toPrintLabel(buildLabelEntity((OrderDetailResultEntity) o), copies);
                    WaybillDetail waybillDetail = PrintDataMapper.buildPrintData((OrderDetailResultEntity) o);
                    ApiRegistry.getInstance().getConfigApi().printLabel(printerAddress, printLabel, waybillDetail, this, 4098);
                } else {
                    //以打印机地址打印
                    if (!Validators.isEmpty(printerAddress)) {
                        Waybill printLabel = PrintDataMapper.toPrintLabel(buildLabelEntity((OrderDetailResultEntity) o), copies);
                        // Address "A" with name "B" gives isAllPrint true, so printLabelPages(1,
                        // "A", …) and printWaybill("B", …) are both issued; with an address only,
                        // the flag is 0.
                        ApiRegistry.getInstance().getConfigApi().printLabelPages(isAllPrint ? 1 : 0, printerAddress, printLabel, this, 4098);
                    }

                    //以打印机名称打印
                    if (!Validators.isEmpty(printerName)) {
                        WaybillDetail waybillDetail = PrintDataMapper.buildPrintData((OrderDetailResultEntity) o);
                        ApiRegistry.getInstance().getConfigApi().printWaybill(printerName, waybillDetail, this, 4098);
                    }
                }


                // With neither target set, nothing prints and no toast is shown.
                break;
            }
            case 4098:
                // A null success payload gets a generic "connected, printing" toast; otherwise the
                // returned string is shown as is.
                if (activity != null)
                    activity.showToastOnUiThread(o == null ? "打印机连接成功，正在打印"
                            : (String) o);
                break;
        }
    }

    /**
     * Flattens the order detail into label fields: destination station, order number, cargo
     * summary, cities, contacts, fee line, delivery mode and billing info.
     */
    private PrintLabelEntity buildLabelEntity(OrderDetailResultEntity entity) {
        if (entity != null) {
            PrintLabelEntity label = new PrintLabelEntity();
            // Returns null before setting any field when the transfer or order part is missing.
            if (entity.transferIn == null || entity.order == null)
                return null;
            label.companyName = entity.transferIn.getTargetStation();
            label.orderNo = entity.order.getNumber();
            String goods = "";
            int amount = 0;
            double weight = 0;
            double volume = 0;
            if (entity.cargo != null) {
                for (int i = 0; i < entity.cargo.size(); i++) {
                    // Page count and amount both add up cargo quantities, counting a null quantity
                    // as 0.
                    label.pageCount += entity.cargo.get(i).getQuantity() == null ? 0 : entity.cargo.get(i).getQuantity();
                    amount += entity.cargo.get(i).getQuantity() == null ? 0 : entity.cargo.get(i).getQuantity();
                    weight += entity.cargo.get(i).getWeight() == null ? 0 : entity.cargo.get(i).getWeight();
                    volume += entity.cargo.get(i).getVolume() == null ? 0 : entity.cargo.get(i).getVolume();
                    goods += entity.cargo.get(i).getName() + "  ";
                }
            }
            
            // Keeps at least one page, for example when the cargo list is null, empty or all zero.
            if (label.pageCount == 0) {
                label.pageCount = 1;
            }
            
            if (!Validators.isEmpty(goods)) {
                label.orderInfo = goods;
            }

            // Two items with quantities 2 and 3 and weight 1.5 give cargo names, then "5件  ", then
            // the weight with "吨  "; a zero volume is left out.
            if (amount > 0)
                label.orderInfo += amount + "件  ";
            if (weight > 0)
                label.orderInfo += weight + "吨  ";
            if (volume > 0)
                label.orderInfo += volume + "方  ";
            label.startCityName = entity.order.getSourceDistrictName();
            label.endCityName = entity.order.getTargetDistrictName();
            label.startContact = entity.order.getConsignerName() + " " + entity.order.getConsignerPhone();
            label.endContact = entity.order.getConsigneeName() + " " + entity.order.getConsigneePhone();
            // The rebate and the collected-payment amount appear only when payment collection is
            // positive. With freight 100, delivery 10, no pickup, rebate 5 and collect 200, the
            // fee sum is 115 followed by the 200 collected.
            if (entity.order.getPaymentCollect() != null
                    && entity.order.getPaymentCollect() > 0) {
                label.billInfo = "运费:" + ((entity.transferIn.getFreight()
                                + (entity.transferIn.getDeliverCharges() == null ? 0 : entity.transferIn.getDeliverCharges())
                                + (entity.transferIn.getPickupCharges() == null ? 0 : entity.transferIn.getPickupCharges())
                                + (entity.transferIn.getRebate() == null ? 0.0 : entity.transferIn.getRebate()))
                        + "元 代收货款" + entity.order.getPaymentCollect() + "元");
            } else
                label.billInfo = "运费:" + (entity.transferIn.getFreight()
                        + (entity.transferIn.getDeliverCharges() == null ? 0 : entity.transferIn.getDeliverCharges())
                        +(entity.transferIn.getPickupCharges() == null ? 0 : entity.transferIn.getPickupCharges())) + "元 ";
            // Delivery required gives the home-delivery text; otherwise the self-pickup text.
            label.takeAndGive = entity.order.getNeedDelivery() ? "送货" : "自提";
            // The employee name is prefixed only when it is non-null; the creation time is
            // formatted as yyyy-MM-dd HH:mm.
            label.makeBillInfo = "开单:" + (entity.employeeName == null ? "" : entity.employeeName + "  ") + DateFormatter.formatMillis(entity.order.getCreated(), "yyyy-MM-dd HH:mm");
            return label;
        }
        // A null entity yields no label.
        return null;
    }
}
