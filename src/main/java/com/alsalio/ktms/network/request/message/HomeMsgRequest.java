package com.alsalio.ktms.network.request.message;

import com.alsalio.normandie.network.okhttp.form.ApiMethod;
import com.alsalio.normandie.network.okhttp.form.ApiRequest;

/**
 * Takes no parameters; the service's reply is read as a raw String.
 */
@ApiMethod(service = "simpleAppconfigService", method = "getMessageChannel", responseType = String.class)
public class HomeMsgRequest implements ApiRequest {
}
