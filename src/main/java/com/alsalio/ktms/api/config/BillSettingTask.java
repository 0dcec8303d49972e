package com.alsalio.ktms.api.config;

import com.alsalio.printer.LabelPrinter;
import com.alsalio.printer.WaybillDetail;
import com.ralretia.bridge.CallbackRequest;
import com.ralretia.bridge.listener.IdentifiedCallback;

/**
 * Renders a waybill with LabelPrinter.printWaybill from pageSize and entity.
 */
class BillSettingTask extends CallbackRequest {

    private final ConfigApi configApi;

    private final String pageSize;

    private final WaybillDetail entity;

    BillSettingTask(ConfigApi configApi, IdentifiedCallback callback, String billJson, WaybillDetail entity){
        super(callback);
        this.configApi = configApi;
        // The billJson argument is stored as pageSize and used as the page size.
        this.pageSize = billJson;
        this.entity = entity;
    }

    @Override
    public Object execute2(int taskTag, Object obj) throws Throwable {
        return executePrintConfig(taskTag,(WaybillDetail)obj);
    }

    public String executePrintConfig(int taskTag, WaybillDetail obj) throws Throwable{
        return LabelPrinter.printWaybill(pageSize, entity);
    }
}
