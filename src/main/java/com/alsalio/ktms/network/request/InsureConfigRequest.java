/*
 * Request without parameters for the insurance configuration, read as one InsureConfigEntity.
 */
package com.alsalio.ktms.network.request;

import com.alsalio.ktms.entity.InsureConfigEntity;
import com.alsalio.normandie.network.okhttp.form.FormApi;
import com.alsalio.normandie.network.okhttp.form.FormRequest;

@FormApi(resultType = InsureConfigEntity.class, service = "TMSMemberConfigAPI", method = "getInsuranceConfig")
public class InsureConfigRequest implements FormRequest {


}
