/*
 * Read notice for an anonymous dialog; the caller sets the dialog and the last message id, and the
 * base constructor stamps the action name.
 */
package com.quasabex.talk.messages.action;

import com.google.gson.annotations.SerializedName;

public class ActionAnonReadMessages extends ActionBase {
	/**
	 * Boxed, so it stays null until setLastMessageId is called.
	 */
	@SerializedName("lastMessageId")
	private Long lastMessageId;
	@SerializedName("dialogId")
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
