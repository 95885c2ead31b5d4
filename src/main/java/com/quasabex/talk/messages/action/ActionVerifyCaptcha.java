/*
 * Sends the user's answer to a captcha as solution; the action name is filled by ActionBase.
 */
package com.quasabex.talk.messages.action;

import com.google.gson.annotations.SerializedName;

public class ActionVerifyCaptcha extends ActionBase {
	@SerializedName("solution")
	private String solution;

	@Override
	protected ActionEnum getActionEnum() {
		return ActionEnum.CAPTCHA_VERIFY;
	}

	public void setSolution(String solution) { this.solution = solution; }

}
