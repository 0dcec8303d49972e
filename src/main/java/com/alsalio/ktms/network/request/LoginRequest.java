/*
 * Login call to TMSAccountsAPI.generateAccessToken that sends a username, password and client type
 * and returns a UserEntity.
 */
package com.alsalio.ktms.network.request;

import com.alsalio.ktms.entity.account.UserEntity;
import com.alsalio.normandie.network.okhttp.form.FormApi;
import com.alsalio.normandie.network.okhttp.form.FormRequest;

@FormApi(service = "TMSAccountsAPI", method = "generateAccessToken", resultType = UserEntity.class)
public class LoginRequest implements FormRequest {

	public String username;
	public String password;

	public int clientType;

	/**
	 * Leaves the credentials null and clientType at 0.
	 */
	public LoginRequest() {
		super();
	}

	public LoginRequest(String username, String password, int clientType) {
		this.username = username;
		this.password = password;
		this.clientType = clientType;
	}
}
