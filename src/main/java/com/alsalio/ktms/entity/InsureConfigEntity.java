/*
 * Keeps insurance settings as strings and turns a computed fee into a whole amount, rounded by the
 * fee type and never below the minimum.
 */
package com.alsalio.ktms.entity;

/**
 * Function: 保价配置
 */
public class InsureConfigEntity {
	
	/** 是否允许保价 */
	public String INSURANCE_ENABLED;
	
	/** 保价费费率 */
	public String INSURANCE_RATE;

	/** 保价费类型 2.向上取1元 其他.四舍五入到元 */
	public String INSURANCE_FEE_TYPE;
	
	/** 保价最低费用*/
	public String INSURANCE_MINIMUN_FEE;
	
	public int verifyInsureFee(double insureFee) {
		int minFee = Integer.parseInt(INSURANCE_MINIMUN_FEE);
		int type = Integer.parseInt(INSURANCE_FEE_TYPE);
		int itg = 0;
		if (type == 2) {
			itg = (int) Math.ceil(insureFee);
		}else {
			int f = (int) insureFee;
			// Half-up rounding on the cents: 12.5 gives e = 50, so 13; 12.25 gives e = 25, so 12.
			int e = (int) (insureFee * 100) % 100;
			itg = e >= 50 ? f + 1 : f;
		}
		return Math.max(itg, minFee);
	}
	
}
