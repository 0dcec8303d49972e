/*
 * Order creation request for TMSOrderAPI.create, combining the order, its transfer, its cargo
 * lines and the operator, and returning a BillEntity.
 */
package com.alsalio.ktms.network.request;

import com.alsalio.ktms.entity.BillEntity;
import com.alsalio.ktms.entity.order.CargoEntity;
import com.alsalio.ktms.entity.order.OrderEntity;
import com.alsalio.ktms.entity.order.TransferEntity;
import com.alsalio.normandie.network.okhttp.form.FormApi;
import com.alsalio.normandie.network.okhttp.form.FormRequest;

import java.util.List;

/**
 * 开单
 */
@FormApi(service = "TMSOrderAPI", method = "create", resultType = BillEntity.class)
public class MakeBillRequest implements FormRequest {

    /*订单信息*/
    OrderEntity order;

    /*订单配载*/
    TransferEntity transfer;

    /*货物明细*/
    List<CargoEntity> cargo;

    /*操作人*/
    String operator;

    /**
     * The constructor is private, so build is the only way to create an instance.
     */
    private MakeBillRequest() {
        super();
    }

    /**
     * Stores the given objects as they are; any of them may be null.
     */
    public static MakeBillRequest build(OrderEntity order, List<CargoEntity> cargo, TransferEntity transfer, String operator) {
        MakeBillRequest request = new MakeBillRequest();
        request.order = order;
        request.cargo = cargo;
        request.transfer = transfer;
        request.operator = operator;
        return request;
    }
}
