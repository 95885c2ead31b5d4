/*
 * Turns online tracking on or off; the on flag stays null until setOn is called.
 */
package com.quasabex.talk.messages.action;

import com.google.gson.annotations.SerializedName;

public class ActionOnlineTrack extends ActionBase {
	@SerializedName("on")
	private Boolean on;

	@Override
	protected ActionEnum getActionEnum() {
		return ActionEnum.ONLINE_TRACK;
	}

	public void setOn(Boolean on) {
		this.on = on;
	}
}
