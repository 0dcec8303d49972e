/*
 * Holds one order's summary row: status, receipt needs, three addresses, collected payment and
 * freight, staff names, creation time and its cargo list.
 */
package com.alsalio.ktms.entity.bill;

import com.alsalio.ktms.entity.order.CargoEntity;

import java.util.List;

public class TmsOrderIndexEntity {

    /** 订单状态 */
    public String status;

    /** 回单份数 */
    public int receiptNumber;

    /** 是否需要回单 */
    public Boolean needReceipt;

    public String middleAddress;

    public String sourceAddress;

    public String targetAddress;

    /** 货款 */
    public Double paymentCollect;


    /**
     * Boxed fields such as this may be null when absent, while int fields such as paymentType
     * default to 0.
     */
    public Integer orderId;

    public String orderNumber;

    /** 运费 */
    public Double freight;

    /** 业务员编号 */
    public Integer employeeId;

    /** 付款方式 */
    public int paymentType;

    /** 货款费用类型 */
    public int collectType;

    public String targetOperatorName;

    public String operator;

    public String sourceOperatorName;

    /** 创建时间 */
    public Long created;

    /**
     * Cargo items of this order, using the shared cargo entity type.
     */
    public List<CargoEntity> cargoList;
}
