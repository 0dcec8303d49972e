/*
 * Request for the analysisAccessToken method of simpleAccountService, sending one access token and
 * expecting a Boolean result.
 */
package com.alsalio.ktms.network.request;

import com.alsalio.normandie.network.okhttp.form.FormApi;
import com.alsalio.normandie.network.okhttp.form.FormRequest;

/**
 * 解析token
 */
@FormApi(resultType = Boolean.class, service = "simpleAccountService", method = "analysisAccessToken")
public class AnalysisAccessTokenRequest implements FormRequest {

    String accessToken;

    public AnalysisAccessTokenRequest() {
    }

    /**
     * Sets the token to check; the no-argument form leaves it null.
     */
    public AnalysisAccessTokenRequest(String accessToken) {
        this.accessToken = accessToken;
    }
}
