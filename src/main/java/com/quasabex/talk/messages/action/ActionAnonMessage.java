package com.quasabex.talk.messages.action;

import C1.c_2;

/**
 * Sends an anonymous message to a dialog. Every field is boxed, so any field not set stays null.
 */
public class ActionAnonMessage extends ActionBase {
	@c_2("message")
	private String message;
	@c_2("fileId")
	private Integer fileId;
	@c_2("randomId")
	private String randomId;
	@c_2("dialogId")
	private Long dialogId;

	@Override
	protected ActionEnum getActionEnum() {
		return ActionEnum.ANON_MESSAGE;
	}

	public void setDialogId(Long dialogId) {
		this.dialogId = dialogId;
	}

	public void setFileId(Integer fileId) {
		this.fileId = fileId;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setRandomId(String randomId) {
		this.randomId = randomId;
	}
}
