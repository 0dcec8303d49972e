/*
 * Wraps one LabelPrinter.printLabelPages call as a CallbackRequest; doInBackground returns the
 * rendered String, built only from the connect, shipment and pageType fixed at construction.
 */
package com.alsalio.ktms.api.config;

import com.alsalio.printer.LabelPrinter;
import com.alsalio.printer.Waybill;
import com.ralretia.bridge.CallbackRequest;
import com.ralretia.bridge.listener.IdentifiedCallback;

/**
 * Renders label pages with LabelPrinter.printLabelPages from the constructor's connect, shipment
 * and pageType.
 */
class PrintLabelPagesTask extends CallbackRequest {

    private final ConfigApi configApi;

    private final String connect;

    private final Waybill shipment;
    private final int pageType;

    PrintLabelPagesTask(ConfigApi configApi,IdentifiedCallback callback, String connect, Waybill shipment, int pageType){
        super(callback);
        this.configApi = configApi;
        this.connect = connect;
        this.shipment = shipment;
        this.pageType = pageType;
    }

    @Override
    public Object doInBackground(int taskTag, Object obj) throws Throwable {
        // obj is cast to Waybill but never read, so a non-null value of another type throws
        // ClassCastException; taskTag is ignored too.
        return executePrintLabelPages(taskTag,(Waybill)obj);
    }

    public String executePrintLabelPages(int taskTag, Waybill obj) throws Throwable{
        // Anything LabelPrinter throws leaves through the throws Throwable clause.
        return LabelPrinter.printLabelPages(connect, shipment,pageType);
    }
}
