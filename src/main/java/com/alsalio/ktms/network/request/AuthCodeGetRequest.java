/*
 * Asks simpleAuthCodeService.createAuthCode to issue an auth code for a phone number, with type
 * and option passed as given; the result is a Boolean.
 */
package com.alsalio.ktms.network.request;

import com.alsalio.normandie.network.okhttp.form.FormApi;
import com.alsalio.normandie.network.okhttp.form.FormRequest;

@FormApi(resultType = Boolean.class, service = "simpleAuthCodeService", method = "createAuthCode")
public class AuthCodeGetRequest implements FormRequest {

    public String phone;

    public int type;
    
    public int option;

    public AuthCodeGetRequest(String phone, int type,int option) {
        this.phone = phone;
        this.type = type;
        this.option = option;
    }
}
