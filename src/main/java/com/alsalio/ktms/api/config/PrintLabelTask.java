/*
 * Wraps one LabelPrinter.printLabel call as a CallbackRequest; doInBackground returns the rendered
 * String, built only from the connect, shipment and order fixed at construction.
 */
package com.alsalio.ktms.api.config;

import com.alsalio.printer.LabelPrinter;
import com.alsalio.printer.WaybillDetail;
import com.alsalio.printer.Waybill;
import com.ralretia.bridge.CallbackRequest;
import com.ralretia.bridge.listener.IdentifiedCallback;

/**
 * Renders a label with LabelPrinter.printLabel from connect, shipment and order, all fixed at
 * construction.
 */
class PrintLabelTask extends CallbackRequest {

    private final ConfigApi configApi;

    private final String connect;

    private final Waybill shipment;
    private final WaybillDetail order;

    PrintLabelTask(ConfigApi configApi,IdentifiedCallback callback, String connect, Waybill entity, WaybillDetail orderEntity){
        super(callback);
        this.configApi = configApi;
        this.connect = connect;
        this.shipment = entity;
        this.order = orderEntity;
    }

    @Override
    public Object doInBackground(int taskTag, Object obj) throws Throwable {
        // obj is cast to Waybill but never read, so a non-null value of another type throws
        // ClassCastException; taskTag is ignored too.
        return executePrintLabel(taskTag,(Waybill)obj);
    }

    public String executePrintLabel(int taskTag, Waybill obj) throws Throwable{
        // Anything LabelPrinter throws leaves through the throws Throwable clause.
        return LabelPrinter.printLabel(connect, shipment,order);
    }
}
