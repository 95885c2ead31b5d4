package com.quasabex.talk.messages.action;

/**
 * Setter contract for the device, app and user details of a registration action. The values are
 * named by letter as the caller (SocketIOHandler.connect) fills them: A device id, B client id,
 * C app version, D install id, E time zone, F and G an extra id and number sent only as a pair,
 * H language.
 */
public interface IActionRegister {
	void setValueA(String deviceId);
	void setValueB(String clientId);
	void setValueC(String appVersion);
	void setValueD(String installId);
	void setValueE(String timezone);
	void setValueF(String extraId);
	void setValueG(Integer extraNumber);
	void setValueH(String language);
}
