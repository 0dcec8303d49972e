/*
 * Empty form request; its annotation maps it to the getMessageChannel method of
 * simpleAppconfigService and expects a String result.
 */
package com.alsalio.ktms.network.request.message;

import com.alsalio.normandie.network.okhttp.form.FormApi;
import com.alsalio.normandie.network.okhttp.form.FormRequest;

@FormApi(service = "simpleAppconfigService", method = "getMessageChannel", resultType = String.class)
public class HomeMsgRequest implements FormRequest {
}
