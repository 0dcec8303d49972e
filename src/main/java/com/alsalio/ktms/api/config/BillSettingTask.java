package com.alsalio.ktms.api.config;

import com.alsalio.printer.LabelPrinter;
import com.alsalio.printer.OrderInfo;
import com.ralretia.bridge.CallbackRequest;
import com.ralretia.bridge.listener.IdentifiedCallback;

/**
 * Renders a waybill with LabelPrinter.printWaybill from pageSize and entity.
 */
class BillSettingTask extends CallbackRequest {

    private final ConfigApi configApi;

    private final String pageSize;

    private final OrderInfo entity;

    BillSettingTask(ConfigApi configApi, IdentifiedCallback callback, String billJson, OrderInfo entity){
        super(callback);
        this.configApi = configApi;
        // The billJson argument is stored as pageSize and used as the page size.
        this.pageSize = billJson;
        this.entity = entity;
    }

    @Override
    public Object doInBackground(int taskTag, Object obj) throws Throwable {
        return executePrintConfig(taskTag,(OrderInfo)obj);
    }

    public String executePrintConfig(int taskTag, OrderInfo obj) throws Throwable{
        return LabelPrinter.printWaybill(pageSize, entity);
    }
}
