/*
 * Request that carries one message into an anonymous dialog, with text, a file id and a randomId
 * string under the JSON keys shown; the action name comes from the ActionBase constructor.
 */
package com.quasabex.talk.messages.action;

import com.google.gson.annotations.SerializedName;

public class ActionAnonMessage extends ActionBase {
	@SerializedName("message")
	private String message;
	@SerializedName("fileId")
	private Integer fileId;
	@SerializedName("randomId")
	private String randomId;
	@SerializedName("dialogId")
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
