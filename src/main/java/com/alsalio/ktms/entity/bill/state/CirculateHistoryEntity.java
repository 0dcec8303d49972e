/*
 * Records one step in an order's history: the order and linked object it concerns, who acted, a
 * text template with its parameters, and timestamps.
 */
package com.alsalio.ktms.entity.bill.state;

/**
 * Function: 流程节点历史类
 */
public class CirculateHistoryEntity {

	public Integer id;
	
	/** 关联对象 id */
	public Integer associatedId;
	
	public String content;
	
	public Integer orderId;
	
	public Integer type;
	
	/** 操作者 */
	public String operator;
	
	/** 附带对象 */
	public String objects;
	
	/** 文本模板 */
	public String pattern;
	
	/** 模板参数 */
	public String[] params;
	
	public Boolean deleted;
	
	public Long updated;
	
	public Long created;
	
}
