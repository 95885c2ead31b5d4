package com.quasabex.talk.messages.action;

import C1.c_2;

/**
 * Toggle for online tracking; on is boxed, so it is null until set.
 */
public class ActionOnlineTrack extends ActionBase {
	@c_2("on")
	private Boolean on;

	@Override
	protected ActionEnum getActionEnum() {
		return ActionEnum.ONLINE_TRACK;
	}

	public void setOn(Boolean on) {
		this.on = on;
	}
}
