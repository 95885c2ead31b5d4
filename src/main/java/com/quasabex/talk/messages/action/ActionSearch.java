package com.quasabex.talk.messages.action;

import C1.c_2;

import java.util.ArrayList;
import java.util.List;

public class ActionSearch extends ActionBase {
	@c_2("mySex")
	private String mySex;
	@c_2("wishSex")
	private String wishSex;
	@c_2("myAge")
	private Integer[] myAge;
	@c_2("isAdult")
	private Boolean isAdult;
	@c_2("isVoiceDisable")
	private Boolean isVoiceDisable;
	@c_2("wishAge")
	private List<Integer[]> wishAge;

	/**
	 * Public and primitive, so callers set it directly and it defaults to false.
	 */
	@c_2("role")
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
	 * The raw list is stored unchecked as List<Integer[]>. Callers must pass only Integer[]
	 * elements, such as {18, 25}.
	 */
	public void setWishAge(ArrayList wishAge) {
		this.wishAge = wishAge;
	}

	public void setWishSex(String wishSex) {
		this.wishSex = wishSex;
	}
}
