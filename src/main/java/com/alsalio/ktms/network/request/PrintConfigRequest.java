/*
 * Request without parameters for the print configuration, returned as a String.
 */
package com.alsalio.ktms.network.request;

import com.alsalio.normandie.network.okhttp.form.FormApi;
import com.alsalio.normandie.network.okhttp.form.FormRequest;

@FormApi(resultType = String.class, service = "TMSMemberConfigAPI", method = "getPrintConfig")
public class PrintConfigRequest implements FormRequest {


}
