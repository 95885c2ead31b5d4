/*
 * Common root of the request classes; each subclass names its ActionEnum, and the constructor
 * turns it into the serialized action string.
 */
package com.quasabex.talk.messages.action;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public abstract class ActionBase implements Serializable {
	public static final String FIELD_ACTION = "action";
	@SerializedName(FIELD_ACTION)
	private String action;
	private Integer page;

	protected abstract ActionEnum getActionEnum();
	public ActionBase() {
		// Runs before subclass fields are initialized, so getActionEnum must return a constant and
		// not read instance state.
		action = getActionEnum().getMethodName();
	}
}
