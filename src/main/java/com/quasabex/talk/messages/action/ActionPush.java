/*
 * Registers a push token with the server, together with a second token string and a numeric type.
 */
package com.quasabex.talk.messages.action;

import com.google.gson.annotations.SerializedName;

public class ActionPush extends ActionBase {
	/**
	 * Primitive int, so it holds 0 until setType is called and is never null.
	 */
	@SerializedName("type")
	private int type;
	@SerializedName("pushToken")
	private String pushToken;
	@SerializedName("token")
	private String token;

	@Override
	protected ActionEnum getActionEnum() {
		return ActionEnum.PUSH_TOKEN;
	}

	public void setPushToken(String pushToken) {
		this.pushToken = pushToken;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setType(int type) {
		this.type = type;
	}
}
