package com.quasabex.talk.messages.action;

import C1.c_2;

/**
 * Request to leave an anonymous dialog; dialogId stays null until set.
 */
public class ActionAnonDialogLeave extends ActionBase {
	@c_2("dialogId")
	private Long dialogId;

	@Override
	protected ActionEnum getActionEnum() {
		return ActionEnum.ANON_LEAVE;
	}

	public void setDialogId(Long dialogId) {
		this.dialogId = dialogId;
	}
}
