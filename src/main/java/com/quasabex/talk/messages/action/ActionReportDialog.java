/*
 * Report of a dialog with a message id and a reason id, filled entirely through the constructor,
 * which is the only way to set them.
 */
package com.quasabex.talk.messages.action;

import com.google.gson.annotations.SerializedName;

public class ActionReportDialog extends ActionBase {
	@SerializedName("messageId")
	private Long messageId;
	@SerializedName("reasonId")
	private Integer reasonId;
	@SerializedName("dialogId")
	private Long dialogId;

	/**
	 * The implicit super() call has already set the action name before these assignments run.
	 */
	public ActionReportDialog(Long dialogId, Long messageId, Integer reasonId) {
		this.dialogId = dialogId;
		this.messageId = messageId;
		this.reasonId = reasonId;
	}

	@Override
	protected ActionEnum getActionEnum() {
		return ActionEnum.REPORT_DIALOG;
	}
}
