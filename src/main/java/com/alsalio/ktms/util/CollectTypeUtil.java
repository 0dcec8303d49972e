/*
 * Maps a collection-type code (1 online, 2 offline, 3 cash on delivery) to its Chinese label; null
 * or any other code gives an empty string.
 */
package com.alsalio.ktms.util;

public class CollectTypeUtil {
	/**
	 * 获取代收类型描述
	 * @param collectType 1 线上 2 线下 3 代收货款
	 */
	public static String getCollectTypeName(Integer collectType) {
		if(collectType==null) {
			return "";
		}
		switch (collectType) {
		case 1:
			return "线上代收";
		case 2:
			return "线下代收";
		case 3:
			return "代收货款";
		default:
			return "";
		}
	}
}
