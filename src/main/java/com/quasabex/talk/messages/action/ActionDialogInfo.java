package com.quasabex.talk.messages.action;

import C1.c_2;

/**
 * Requests info for one dialog; dialogId stays null unless set.
 */
public class ActionDialogInfo extends ActionBase {
	@c_2("dialogId")
	private Long dialogId;

	@Override
	protected ActionEnum getActionEnum() {
		return ActionEnum.DIALOG_INFO;
	}

	public void setDialogId(Long dialogId) {
		this.dialogId = dialogId;
	}
}
