/*
 * Wraps one LabelPrinter.printWaybill call as a CallbackRequest; doInBackground returns the
 * rendered String, built from the connect and entity fixed at construction.
 */
package com.alsalio.ktms.api.config;

import com.alsalio.printer.LabelPrinter;
import com.alsalio.printer.WaybillDetail;
import com.ralretia.bridge.CallbackRequest;
import com.ralretia.bridge.listener.IdentifiedCallback;

/**
 * Renders a waybill with LabelPrinter.printWaybill from connect and entity.
 */
class PrintWaybillTask extends CallbackRequest {

    private final ConfigApi configApi;

    private final String connect;

    private final WaybillDetail entity;

    PrintWaybillTask(ConfigApi configApi, IdentifiedCallback callback, String connect, WaybillDetail entity){
        super(callback);
        this.configApi = configApi;
        this.connect = connect;
        this.entity = entity;
    }

    @Override
    public Object doInBackground(int taskTag, Object obj) throws Throwable {
        // obj is cast to WaybillDetail but never read, so a non-null value of another type throws
        // ClassCastException; taskTag is ignored.
        return executePrintWaybill(taskTag,(WaybillDetail)obj);
    }

    public String executePrintWaybill(int taskTag, WaybillDetail obj) throws Throwable{
        return LabelPrinter.printWaybill(connect, entity);
    }
}
