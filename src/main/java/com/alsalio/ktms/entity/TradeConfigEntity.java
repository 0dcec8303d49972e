/*
 * Holds cash-on-delivery collection settings as strings and derives from them whether collection
 * is on, whether it is charged, and a fee held between the limits.
 */
package com.alsalio.ktms.entity;

/**
 * Function: 货款相关
 */
public class TradeConfigEntity {
	
	/** 是否允许代收货款 true.是  false.否 */
	public String TRADE_COLLECT_ENABLED;
	
	/** 代收货款上限值 */
	public String TRADE_COLLECT_MAXIMUM;
	
	/** 代收货款下限值 */
	public String TRADE_COLLECT_MINIMUM;
	
	/** 代收货款默认值 */
	public String TRADE_COLLECT_DEFAULT;
	
	/** 代收货款费率（/10000） */
	public String TRADE_COLLECT_RATE;
	
	/** 代收货款计费方式（1 收取） */
	public String TRADE_COLLECT_CHARGE_TYPE;
	
	public boolean isCollectCharge() {
		return "1".equals(TRADE_COLLECT_CHARGE_TYPE);
	}
	
	/**
	 * Only the text "true", in any letter case, turns collection on; null or any other text gives
	 * false.
	 */
	public boolean isOpen() {
		return Boolean.parseBoolean(TRADE_COLLECT_ENABLED);
	}
	
	public int verifyTradeCharge(double tradeFee) {
		int max = Integer.parseInt(TRADE_COLLECT_MAXIMUM);
		int min = Integer.parseInt(TRADE_COLLECT_MINIMUM);
		int rate = Integer.parseInt(TRADE_COLLECT_RATE);
		// The rate is per 10000 and the fraction is cut off: 5000 at rate 30 gives 15.
		int retValue = (int) (tradeFee * rate / 10000);
		if (retValue < min) {
			retValue = min;
		}else if (retValue > max) {
			retValue = max;
		}
		return retValue;
	}

}
