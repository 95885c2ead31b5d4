/*
 * Search request in array form: the own age travels as one Integer pair and the wished ranges as a
 * list of pairs. SocketAction.ActionSearch.toActionSearch fills it through these setters and the
 * public isRole field.
 */
package com.quasabex.talk.messages.action;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ActionSearch extends ActionBase {
	@SerializedName("mySex")
	private String mySex;
	@SerializedName("wishSex")
	private String wishSex;
	/**
	 * Two-element array [from, to], for example [18, 25].
	 */
	@SerializedName("myAge")
	private Integer[] myAge;
	@SerializedName("isAdult")
	private Boolean isAdult;
	@SerializedName("isVoiceDisable")
	private Boolean isVoiceDisable;
	@SerializedName("wishAge")
	private List<Integer[]> wishAge;

	/**
	 * Public with no setter, so toActionSearch assigns it directly.
	 */
	@SerializedName("role")
	public boolean isRole;

	@Override
	protected ActionEnum getActionEnum() {
		return ActionEnum.SEARCH_RUN;
	}

	public void setIsAdult(Boolean isAdult) {
		this.isAdult = isAdult;
	}

	public void setMyAge(Integer[] myAge) {
		this.myAge = myAge;
	}

	public void setMySex(String mySex) {
		this.mySex = mySex;
	}

	public void setIsVoiceDisable(Boolean disable) {
		this.isVoiceDisable = disable;
	}

	/**
	 * Takes a raw list; its elements must be Integer[] pairs, as toActionSearch builds them, to
	 * match the List<Integer[]> field.
	 */
	public void setWishAge(ArrayList wishAge) {
		this.wishAge = wishAge;
	}

	public void setWishSex(String wishSex) {
		this.wishSex = wishSex;
	}
}
