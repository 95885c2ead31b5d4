/*
 * Holds the register fields sent with an auth or token request and fills them through the setters
 * of IActionRegister, each letter writing one field. Gson serializes each field under the key in
 * its SerializedName, so the JSON names are set here, not by the setter names.
 */
package com.quasabex.talk.messages.action;

import com.google.gson.annotations.SerializedName;

/**
 * The register fields shared by ActionAuth and ActionGetToken. Every field is boxed, so a value
 * never set stays null and Gson leaves its key out.
 */
abstract class ActionRegister extends ActionBase implements IActionRegister {
	@SerializedName("deviceId")
	private String deviceId;
	@SerializedName("clientId")
	private String clientId;
	@SerializedName("appVersion")
	private String appVersion;
	@SerializedName("installId")
	private String installId;
	@SerializedName("timezone")
	private String timezone;
	@SerializedName("extraId")
	private String extraId;
	@SerializedName("extraNumber")
	private Integer extraNumber;
	@SerializedName("language")
	private String language;

	/**
	 * The letters map to keys in order: A deviceId, B clientId, C appVersion, D installId, E
	 * timezone, F extraId, G extraNumber, H language. Calling the wrong letter sends the value
	 * under the wrong key.
	 */
	@Override
	public void setValueA(String deviceId) {
		this.deviceId = deviceId;
	}

	@Override
	public void setValueB(String clientId) {
		this.clientId = clientId;
	}

	@Override
	public void setValueC(String appVersion) {
		this.appVersion = appVersion;
	}

	@Override
	public void setValueD(String installId) {
		this.installId = installId;
	}

	@Override
	public void setValueE(String timezone) {
		this.timezone = timezone;
	}

	@Override
	public void setValueF(String extraId) {
		this.extraId = extraId;
	}

	@Override
	public void setValueG(Integer extraNumber) {
		this.extraNumber = extraNumber;
	}

	@Override
	public void setValueH(String language) {
		this.language = language;
	}
}
