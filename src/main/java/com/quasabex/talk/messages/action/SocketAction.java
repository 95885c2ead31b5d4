package com.quasabex.talk.messages.action;

import C1.c_2;

import app.AppContextHolder;

import android.provider.Settings;

import com.google.gson.Gson;
import com.quasabex.talk.messages.model.Age;
import com.quasabex.talk.utils.AdManager;
import com.quasabex.talk.utils.AppPreferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class SocketAction implements Serializable {

	/**
	 * Final, so every action serializes the same way through Gson.
	 */
	@Override
	public final String toString() {
		return new Gson().toJson(this);
	}

	public static class ActionAuth extends SocketAction {
		@c_2("action")
		private final String action;
		@c_2("id_device")
		private String idDevice;
		@c_2("user_token")
		private String user_token;

		/**
		 * Sends the stored user token if one exists. Otherwise it sends only a device id, taken
		 * from preferences, then ANDROID_ID, then a random UUID.
		 */
		public ActionAuth() {
			action = "auth";
			if (AppPreferences.getInstance().hasKey(AppPreferences.USER_TOKEN_KEY)) {
				user_token = AppPreferences.getInstance().getString(AppPreferences.USER_TOKEN_KEY);
			} else {
				idDevice = AppPreferences.getInstance().getString(AppPreferences.DEVICE_ID_KEY);
				// Any failure while reading ANDROID_ID is swallowed, so the UUID fallback below
				// still applies.
				try {
					if (idDevice == null || idDevice.isEmpty()) {
						idDevice = Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
					}
				} catch (Throwable ignored) {
				}

				// The UUID is not saved here, so each instance without a stored id gets a
				// different one.
				if (idDevice == null || idDevice.isEmpty()) {
					idDevice = UUID.randomUUID().toString();
				}
			}
		}
	}

	public static class ActionInSearchCount extends SocketAction {
		@c_2("action")
		private final String action;

		public ActionInSearchCount() {
			action = "count_insearch_users";
		}
	}

	public static class ActionMessagesFromDialogs extends SocketAction {
		@c_2("action")
		private String action;
		@c_2("dialog_ids")
		private Long[] dialogIds;
	}

	public static class ActionOnlineCount extends SocketAction {
		@c_2("action")
		private final String action;

		public ActionOnlineCount() {
			action = "count_online_users";
		}
	}

	public static class ActionOutSearch extends SocketAction {
		@c_2("action")
		private final String action;

		public ActionOutSearch() {
			action = "out_search_company";
		}
	}

	public static class ActionSearch extends SocketAction {
		@c_2("my_sex")
		public final String mySex;
		@c_2("wish_sex")
		public final String wishSex;
		@c_2("action")
		public final String action;

		@c_2("my_age_from")
		public Integer myAgeFrom;
		@c_2("my_age_to")
		public Integer myAgeTo;
		@c_2("wish_age")
		public List<Age> wishAge;
		@c_2("isAdult")
		public boolean isAdult;

		@c_2("role")
		public boolean isRole;

		@c_2("isVoiceDisable")
		private boolean isVoiceDisable;

		private boolean isGenderNotSelected;
		private boolean isAgeNotSelected;

		/**
		 * filterStr must not be null, because a switch on a null String throws
		 * NullPointerException. Values other than "Role" or "Adult" leave both flags false.
		 */
		public ActionSearch(String mySex, String wishSex, Age age, ArrayList wishAge, String filterStr, boolean isVoiceDisable) {
			action = "search_company";
			this.mySex = mySex;
			this.wishSex = wishSex;
			this.isVoiceDisable = isVoiceDisable;
			if (age != null) {
				myAgeFrom = age.getFrom();
				myAgeTo = age.getTo();
			}

			this.wishAge = wishAge;
			switch (filterStr) {
				case "Role":
					isRole = true;
					break;
				case "Adult":
					isAdult = true;
					break;
			}
		}

		/**
		 * Constructor for the not-selected case. The final sex fields must be assigned, so they
		 * get empty strings.
		 */
		public ActionSearch(boolean isGenderNotSelected, boolean isAgeNotSelected, boolean isRole) {
			action = "search_company";
			this.isAgeNotSelected = isAgeNotSelected;
			this.isGenderNotSelected = isGenderNotSelected;
			this.isRole = isRole;
			this.mySex = "";
			this.wishSex = "";
		}

		/**
		 * Converts to the action-package ActionSearch. The filter flags and the voice setting copy
		 * over unchanged.
		 */
		public com.quasabex.talk.messages.action.ActionSearch toActionSearch() {
			com.quasabex.talk.messages.action.ActionSearch actionSearch = new com.quasabex.talk.messages.action.ActionSearch();
			actionSearch.setMySex(mySex);
			actionSearch.setWishSex(wishSex);

			actionSearch.setIsVoiceDisable(isVoiceDisable);

			Integer age = myAgeFrom;
			// Called even when age is null.
			AdManager.setAge(age);
			// myAge is sent only when the lower bound exists. The upper bound may still be null
			// inside the pair.
			if (age != null) {
				actionSearch.setMyAge(new Integer[]{myAgeFrom, myAgeTo});
			}
			if (wishAge != null) {
				ArrayList wishAge = new ArrayList<>();
				// Each Age becomes a {from, to} pair, e.g. an Age of 18 to 25 gives {18, 25}.
				for (Age ageTemp : this.wishAge) {
					wishAge.add(new Integer[]{ageTemp.getFrom(), ageTemp.getTo()});
				}
				actionSearch.setWishAge(wishAge);
			}
			actionSearch.setIsAdult(isAdult);
			actionSearch.isRole = isRole;
			return actionSearch;
		}

		public boolean isAgeNotSelected() {
			return isAgeNotSelected;
		}

		public boolean isGenderNotSelected() {
			return isGenderNotSelected;
		}

	}

	public static class ActionSendMessage extends SocketAction {
		@c_2("dialog_id")
		private long dialogId;
		@c_2("request_id")
		private String requestId;
		@c_2("text")
		private String text;
		@c_2("action")
		private String action;
	}

	public static class InviteToFriend extends SocketAction {
		@c_2("dialog_id")
		private Long dialogId;
		@c_2("action")
		private String action;
	}

	public static class CancelInvite extends SocketAction {
		@c_2("dialog_id")
		private Long dialogId;
		@c_2("action")
		private String action;
	}

	public static class ActionTyping extends SocketAction {
		@c_2("dialog_id")
		private long dialogId;
		@c_2("typing")
		private int typing;
		@c_2("voice")
		private int voice;
		@c_2("action")
		private String action;
	}

	public static class ActionReadMessage extends SocketAction {
		@c_2("dialog_ids")
		private Long[] dialogIds;
		@c_2("message_ids")
		private Long[] messageIds;
		@c_2("action")
		private String action;
		@c_2("dialog_id")
		private Long dialogId;
	}

	public static class ActionLeaveDialog extends SocketAction {
		@c_2("action")
		private String action;
		@c_2("dialog_id")
		private long dialogId;
	}

	public static class ActionCaptcha extends SocketAction {
		@c_2("action")
		private String action;
		@c_2("word")
		private String word;
	}

}
