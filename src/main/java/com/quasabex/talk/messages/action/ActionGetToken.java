package com.quasabex.talk.messages.action;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for a new auth token, sent when none is stored; the server answers AUTH_TOKEN with a new
 * user.
 */
public class ActionGetToken extends ActionRegister {
	@SerializedName("pushToken")
	private String pushToken;
	@SerializedName("deviceModel")
	private String deviceModel;
	@SerializedName("mode")
	private String mode;

	@Override
	protected ActionEnum getActionEnum() {
		return ActionEnum.GET_TOKEN;
	}

	public void setPushToken(String pushToken) {
		this.pushToken = pushToken;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	/**
	 * Marks the request as one for a new token.
	 */
	public void setRequestMode() {
		this.mode = "new";
	}
}
