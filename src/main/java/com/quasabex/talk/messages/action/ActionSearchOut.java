/*
 * Stops a running search; it carries nothing beyond the action name.
 */
package com.quasabex.talk.messages.action;

public class ActionSearchOut extends ActionBase {

	@Override
	protected ActionEnum getActionEnum() {
		return ActionEnum.SEARCH_OUT;
	}
}
