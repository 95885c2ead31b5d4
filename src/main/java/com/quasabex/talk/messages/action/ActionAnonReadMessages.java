package com.quasabex.talk.messages.action;

import C1.c_2;

/**
 * Carries the dialog id and the last read message id; both start null until set.
 */
public class ActionAnonReadMessages extends ActionBase {
	@c_2("lastMessageId")
	private Long lastMessageId;
	@c_2("dialogId")
	private Long dialogId;

	@Override
	protected ActionEnum getActionEnum() {
		return ActionEnum.ANON_READ_MESSAGES;
	}

	public void setDialogId(Long dialogId) {
		this.dialogId = dialogId;
	}

	public void setLastMessageId(Long lastMessageId) {
		this.lastMessageId = lastMessageId;
	}
}
