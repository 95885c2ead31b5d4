package com.quasabex.talk.messages.action;

import com.google.gson.annotations.SerializedName;

/**
 * Resumes a session with the auth token the server gave before; the server answers AUTH_TOKEN,
 * or error 424 when it does not know the token.
 */
public class ActionAuth extends ActionRegister {
	@SerializedName("authToken")
	private String authToken;

	@Override
	protected ActionEnum getActionEnum() {
		return ActionEnum.AUTH;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}
}
