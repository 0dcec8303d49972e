/*
 * Carries a waybill's order id, order number, consignee id and consigner id.
 */
package com.alsalio.ktms.entity;

/**
 * Function: 运单 Model
 */
public class BillEntity {

	public Integer orderId;
	public String orderNumber;
	public Integer consigneeId;
	public Integer consignerId;

}
