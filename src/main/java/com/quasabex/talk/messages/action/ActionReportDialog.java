package com.quasabex.talk.messages.action;

import C1.c_2;

public class ActionReportDialog extends ActionBase {
	@c_2("messageId")
	private Long messageId;
	@c_2("reasonId")
	private Integer reasonId;
	@c_2("dialogId")
	private Long dialogId;

	/**
	 * All three values are fixed here. There are no setters, so build a new instance to change
	 * them.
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
