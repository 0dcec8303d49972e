/*
 * Changes the password through simpleUserService.updatePassword by sending an auth code together
 * with the new password; the result is a Boolean.
 */
package com.alsalio.ktms.network.request;

import com.alsalio.normandie.network.okhttp.form.FormApi;
import com.alsalio.normandie.network.okhttp.form.FormRequest;

/**
 * 修改密码请求
 */
@FormApi(resultType = Boolean.class, service = "simpleUserService", method = "updatePassword")
public class PwdChangeRequest implements FormRequest {
		
		public String authCode;
		
		public String password;

	public PwdChangeRequest(String authCode, String password) {
		this.authCode = authCode;
		this.password = password;
	}
}
