package com.quasabex.talk.messages.action;

/**
 * Actions the client emits as "action" events. getMethodName() is the wire name put under the
 * "action" key; the chat server reads the same names.
 */
public enum ActionEnum {
	AUTH("auth.login"),
	GET_TOKEN("auth.register"),
	PUSH_TOKEN("auth.push"),
	SEARCH_RUN("search.run"),
	SEARCH_OUT("search.out"),
	ANON_MESSAGE("anon.message"),
	ANON_READ_MESSAGES("anon.read"),
	ANON_LEAVE("anon.leave"),
	DIALOG_INFO("dialog.info"),
	DIALOG_TYPING("dialog.typing"),
	REPORT_DIALOG("dialog.report"),
	ONLINE_TRACK("online.track"),
	CAPTCHA_VERIFY("captcha.verify");

	private final String methodName;

	ActionEnum(String methodName) {
		this.methodName = methodName;
	}

	public String getMethodName() {
		return methodName;
	}
}
