/*
 * Typing notice for a dialog, with separate typing and voice flags.
 */
package com.quasabex.talk.messages.action;

import com.google.gson.annotations.SerializedName;

public class ActionTyping extends ActionBase {
	@SerializedName("dialogId")
	private Long dialogId;
	@SerializedName("typing")
	private Boolean typing;
	@SerializedName("voice")
	private Boolean voice;

	@Override
	protected ActionEnum getActionEnum() {
		return ActionEnum.DIALOG_TYPING;
	}

	public void setDialogId(Long dialogId) {
		this.dialogId = dialogId;
	}

	/**
	 * Takes a primitive and autoboxes it, so a flag that was set is never null, while unset flags
	 * stay null.
	 */
	public void setTyping(boolean typing) {
		this.typing = typing;
	}

	public void setVoice(boolean voice) {
		this.voice = voice;
	}
}
