/*
 * Request to leave an anonymous dialog; the base constructor fills the action name and setDialogId
 * supplies the only payload key.
 */
package com.quasabex.talk.messages.action;

import com.google.gson.annotations.SerializedName;

public class ActionAnonDialogLeave extends ActionBase {
	@SerializedName("dialogId")
	private Long dialogId;

	@Override
	protected ActionEnum getActionEnum() {
		return ActionEnum.ANON_LEAVE;
	}

	public void setDialogId(Long dialogId) {
		this.dialogId = dialogId;
	}
}
