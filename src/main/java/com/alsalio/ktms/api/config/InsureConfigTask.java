package com.alsalio.ktms.api.config;

import com.alsalio.printer.LabelPrinter;
import com.alsalio.printer.Waybill;
import com.ralretia.bridge.CallbackRequest;
import com.ralretia.bridge.listener.IdentifiedCallback;

/**
 * Renders label pages with LabelPrinter.printLabelPages from the constructor's pageSize, shipment
 * and pageType.
 */
class InsureConfigTask extends CallbackRequest {

    private final ConfigApi configApi;

    private final String pageSize;

    private final Waybill shipment;
    private final int pageType;

    InsureConfigTask(ConfigApi configApi,IdentifiedCallback callback, String pageSize, Waybill shipment, int pageType){
        super(callback);
        this.configApi = configApi;
        this.pageSize = pageSize;
        this.shipment = shipment;
        this.pageType = pageType;
    }

    @Override
    public Object execute2(int taskTag, Object obj) throws Throwable {
        return executeBillConfig(taskTag,(Waybill)obj);
    }

    public String executeBillConfig(int taskTag, Waybill obj) throws Throwable{
        return LabelPrinter.printLabelPages(pageSize, shipment,pageType);
    }
}
