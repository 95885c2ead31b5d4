/*
 * Request for one dialog's details, identified by the dialogId set before sending; the action name
 * comes from ActionBase.
 */
package com.quasabex.talk.messages.action;

import com.google.gson.annotations.SerializedName;

public class ActionDialogInfo extends ActionBase {
	@SerializedName("dialogId")
	private Long dialogId;

	@Override
	protected ActionEnum getActionEnum() {
		return ActionEnum.DIALOG_INFO;
	}

	public void setDialogId(Long dialogId) {
		this.dialogId = dialogId;
	}
}
