/*
 * Asks simpleAppconfigService.getAppVersion for version information of the given type, returned as
 * a VersionEntity.
 */
package com.alsalio.ktms.network.request;

import com.alsalio.ktms.entity.VersionEntity;
import com.alsalio.normandie.network.okhttp.form.FormApi;
import com.alsalio.normandie.network.okhttp.form.FormRequest;

/**
 * 版本请求
 */
@FormApi(resultType = VersionEntity.class, service = "simpleAppconfigService", method = "getAppVersion")
public class VersionRequest implements FormRequest {
		
		public int type;
		
}
