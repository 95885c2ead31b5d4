package com.quasabex.talk.messages.action;

/**
 * Setter contract for the device, app and user details of a registration action.
 */
public interface IActionRegister {
	void setDeviceId(String deviceId);
	void setDeviceName(String deviceName);
	void setOsVersion(String osVersion);
	void setAppVersion(String appVersion);
	void setLanguage(String language);
	void setPushToken(String pushToken);
	void setPlatformType(int platformType);
	void setUserToken(String userToken);
}
