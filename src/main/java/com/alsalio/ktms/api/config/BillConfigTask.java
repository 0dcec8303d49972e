package com.alsalio.ktms.api.config;

import com.alsalio.printer.LabelPrinter;
import com.alsalio.printer.WaybillDetail;
import com.alsalio.printer.Waybill;
import com.ralretia.bridge.CallbackRequest;
import com.ralretia.bridge.listener.IdentifiedCallback;

/**
 * Renders a label with LabelPrinter.printLabel from pageSize, shipment and order, all fixed at
 * construction.
 */
class BillConfigTask extends CallbackRequest {

    private final ConfigApi configApi;

    private final String pageSize;

    private final Waybill shipment;
    private final WaybillDetail order;

    BillConfigTask(ConfigApi configApi,IdentifiedCallback callback, String billJson, Waybill entity, WaybillDetail orderEntity){
        super(callback);
        this.configApi = configApi;
        // The billJson argument is stored as pageSize.
        this.pageSize = billJson;
        this.shipment = entity;
        this.order = orderEntity;
    }

    @Override
    public Object execute2(int taskTag, Object obj) throws Throwable {
        return executePrintSettings(taskTag,(Waybill)obj);
    }

    public String executePrintSettings(int taskTag, Waybill obj) throws Throwable{
        return LabelPrinter.printLabel(pageSize, shipment,order);
    }
}
