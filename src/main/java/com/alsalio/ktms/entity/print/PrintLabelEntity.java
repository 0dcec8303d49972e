/*
 * Plain serializable holder of the page count and the text fields that make up one printed label.
 */
package com.alsalio.ktms.entity.print;

import java.io.Serializable;

public class PrintLabelEntity implements Serializable{

	public int pageCount;
	public String companyName;
	public String startCityName;
	public String endCityName;
	public String startContact;
	public String endContact;
	public String orderInfo;
	public String orderNo;
	public String billInfo;
	public String makeBillInfo;
	public String takeAndGive;
}
