/*
 * Form request for the listNotices method of simpleAppconfigService, returning a String. Its
 * public fields carry the notice target, the city code and the paging values.
 */
package com.alsalio.ktms.network.request.message;

import com.alsalio.normandie.network.okhttp.form.FormApi;
import com.alsalio.normandie.network.okhttp.form.FormRequest;

@FormApi(service = "simpleAppconfigService", method = "listNotices", resultType = String.class)
public class SystemMsgRequest implements FormRequest {
	
	public static final int TYPE_ALL = 0;
	public static final int TYPE_FREIGHT = 1;
	public static final int TYPE_DRIVER = 2;
	public static final int TYPE_SHOP = 3;
	public static final int CITYCODE_SHOP = 0;
	
	/**
	 * Defaults to TYPE_SHOP; the other target values are the TYPE_ALL to TYPE_DRIVER constants.
	 */
	public int target = TYPE_SHOP;
	public int cityCode = CITYCODE_SHOP;
	public int size;
	public int page;
	
}
