package com.quasabex.talk.messages.action;

import C1.c_2;

public class ActionPush extends ActionBase {
	/**
	 * type is a primitive int, so it is 0 when setType is never called.
	 */
	@c_2("type")
	private int type;
	@c_2("pushToken")
	private String pushToken;
	@c_2("token")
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
