/*
 * Public aggregate totals with no accessors; each boxed field is null until assigned.
 */
package com.alsalio.ktms.entity.order;

public class OrderStatisticsEntity {

    public Double totalFreight;

    public Integer totalNumber;

    public Double totalPaymentCollect;

    public Integer totalQuantity;

    public Double totalVolume;

    public Double totalWeight;

}
