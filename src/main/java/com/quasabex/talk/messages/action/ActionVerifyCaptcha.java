package com.quasabex.talk.messages.action;

import C1.c_2;

/**
 * Submits a captcha solution; solution is null until set.
 */
public class ActionVerifyCaptcha extends ActionBase {
	@c_2("solution")
	private String solution;

	@Override
	protected ActionEnum getActionEnum() {
		return ActionEnum.CAPTCHA_VERIFY;
	}

	public void setSolution(String solution) { this.solution = solution; }

}
