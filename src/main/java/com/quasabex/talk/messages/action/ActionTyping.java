package com.quasabex.talk.messages.action;

import C1.c_2;

public class ActionTyping extends ActionBase {
	@c_2("dialogId")
	private Long dialogId;
	@c_2("typing")
	private Boolean typing;
	@c_2("voice")
	private Boolean voice;

	@Override
	protected ActionEnum getActionEnum() {
		return ActionEnum.DIALOG_TYPING;
	}

	public void setDialogId(Long dialogId) {
		this.dialogId = dialogId;
	}

	/**
	 * These setters take primitives, so typing and voice are never null once set. Until then they
	 * are null.
	 */
	public void setTyping(boolean typing) {
		this.typing = typing;
	}

	public void setVoice(boolean voice) {
		this.voice = voice;
	}
}
