package com.alsalio.ktms.network.request;

import com.alsalio.ktms.entity.AddEntity;
import com.alsalio.normandie.network.okhttp.form.FormApi;
import com.alsalio.normandie.network.okhttp.form.FormRequest;

/**
 * Sends no fields. The list is read from the api.list result field.
 */
@FormApi(resultField = "api.list", resultType = AddEntity.class, service = "simpleAppconfigService", method = "getAvailableAdForKTMS")
public class AvailableAddRequest implements FormRequest {
}
