/*
 * Request without parameters for the ads available to this app, read as AdEntity items from the
 * api.list field.
 */
package com.alsalio.ktms.network.request;

import com.alsalio.ktms.entity.AdEntity;
import com.alsalio.normandie.network.okhttp.form.FormApi;
import com.alsalio.normandie.network.okhttp.form.FormRequest;

@FormApi(resultField = "api.list", resultType = AdEntity.class, service = "simpleAppconfigService", method = "getAvailableAdForKTMS")
public class AvailableAdRequest implements FormRequest {
}
