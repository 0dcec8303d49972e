/*
 * Bundles an order's full detail view: the order itself, its cargo list, current phase and status,
 * the receipt-image flag, transfer-in and transfer-out records, allot reference and employee name.
 */
package com.alsalio.ktms.entity.bill.detail;

import com.alsalio.ktms.entity.order.CargoEntity;
import com.alsalio.ktms.entity.order.OrderEntity;
import com.alsalio.ktms.entity.order.TransferEntity;

import java.util.List;

/**
 * Every field here is a reference type and stays null unless filled.
 */
public class OrderDetailResultEntity {


    /** 订单详情 */
    public OrderEntity order;

    /** 货物种类的详情 */
    public List<CargoEntity> cargo;

    /** 当前进度状态的 id */
    public Integer currentPhaseStatus;

    /** 当前状态 */
    public String currentStatus;

    /** 是否有回单图片 */
    public Boolean hasReceiptImage;

    /** 中转入的详情 */
    public TransferEntity transferIn;

    /** 中转出的详情 */
    public TransferEntity transferOut;

    /** 调拨编号 */
    public String allotNumber;

    /** 调拨 id */
    public Integer allotId;

    /** 员工名称 */
    public String employeeName;

}
