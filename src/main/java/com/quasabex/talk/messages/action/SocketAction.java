/*
 * Request payloads in a flat JSON form with snake_case keys: each nested class holds an action
 * string plus its fields, and toString renders the whole object with Gson.
 */
package com.quasabex.talk.messages.action;

import com.google.gson.annotations.SerializedName;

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
	 * Final, so every subclass prints as its JSON; a default Gson leaves out null fields, so unset
	 * boxed keys vanish from the output.
	 */
	@Override
	public final String toString() {
		return new Gson().toJson(this);
	}

	public static class ActionAuth extends SocketAction {
		@SerializedName("action")
		private final String action;
		@SerializedName("id_device")
		private String idDevice;
		@SerializedName("user_token")
		private String user_token;

		/**
		 * Sends either user_token or id_device, never both. A stored user token wins; otherwise
		 * the device id comes from preferences, then from ANDROID_ID, and failing both it is a
		 * random UUID.
		 */
		public ActionAuth() {
			action = "auth";
			if (AppPreferences.getInstance().hasKey(AppPreferences.USER_TOKEN_KEY)) {
				user_token = AppPreferences.getInstance().getString(AppPreferences.USER_TOKEN_KEY);
			} else {
				idDevice = AppPreferences.getInstance().getString(AppPreferences.DEVICE_ID_KEY);
				// Any Throwable from the ANDROID_ID lookup is swallowed, so the code falls through
				// to the UUID below.
				try {
					if (idDevice == null || idDevice.isEmpty()) {
						idDevice = Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
					}
				} catch (Throwable ignored) {
				}

				// The UUID is not saved here, so each new ActionAuth built without a stored id
				// sends a different one.
				if (idDevice == null || idDevice.isEmpty()) {
					idDevice = UUID.randomUUID().toString();
				}
			}
		}
	}

	public static class ActionInSearchCount extends SocketAction {
		@SerializedName("action")
		private final String action;

		public ActionInSearchCount() {
			action = "count_insearch_users";
		}
	}

	public static class ActionMessagesFromDialogs extends SocketAction {
		@SerializedName("action")
		private String action;
		@SerializedName("dialog_ids")
		private Long[] dialogIds;
	}

	public static class ActionOnlineCount extends SocketAction {
		@SerializedName("action")
		private final String action;

		public ActionOnlineCount() {
			action = "count_online_users";
		}
	}

	public static class ActionOutSearch extends SocketAction {
		@SerializedName("action")
		private final String action;

		public ActionOutSearch() {
			action = "out_search_company";
		}
	}

	/**
	 * isGenderNotSelected and isAgeNotSelected have no SerializedName and are not copied by
	 * toActionSearch, but Gson still writes them under their field names in toString.
	 */
	public static class ActionSearch extends SocketAction {
		@SerializedName("my_sex")
		public final String mySex;
		@SerializedName("wish_sex")
		public final String wishSex;
		@SerializedName("action")
		public final String action;

		@SerializedName("my_age_from")
		public Integer myAgeFrom;
		@SerializedName("my_age_to")
		public Integer myAgeTo;
		@SerializedName("wish_age")
		public List<Age> wishAge;
		@SerializedName("isAdult")
		public boolean isAdult;

		@SerializedName("role")
		public boolean isRole;

		@SerializedName("isVoiceDisable")
		private boolean isVoiceDisable;

		private boolean isGenderNotSelected;
		private boolean isAgeNotSelected;

		/**
		 * filterStr must be non-null, since a switch on a null String throws NullPointerException.
		 * "Role" sets isRole, "Adult" sets isAdult, and any other value leaves both false. A null
		 * age leaves both age bounds null.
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
		 * Bare search with empty sexes, no ages and no wishAge; the two not-selected flags are
		 * readable only through the getters.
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
		 * Converts to the array form; for example, age 18–25 and wishAge [Age(20,30)] become myAge
		 * [18, 25] and wishAge [[20, 30]].
		 */
		public com.quasabex.talk.messages.action.ActionSearch toActionSearch() {
			com.quasabex.talk.messages.action.ActionSearch actionSearch = new com.quasabex.talk.messages.action.ActionSearch();
			actionSearch.setMySex(mySex);
			actionSearch.setWishSex(wishSex);

			actionSearch.setIsVoiceDisable(isVoiceDisable);

			Integer age = myAgeFrom;
			// Hands the lower bound to AdManager even when it is null, before the null check
			// below.
			AdManager.setAge(age);
			// myAge is set only when the lower bound exists; a null upper bound still goes in as
			// the second element.
			if (age != null) {
				actionSearch.setMyAge(new Integer[]{myAgeFrom, myAgeTo});
			}
			if (wishAge != null) {
				// This local list shadows the field, which the loop therefore reads as
				// this.wishAge.
				ArrayList wishAge = new ArrayList<>();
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
		@SerializedName("dialog_id")
		private long dialogId;
		@SerializedName("request_id")
		private String requestId;
		@SerializedName("text")
		private String text;
		@SerializedName("action")
		private String action;
	}

	public static class InviteToFriend extends SocketAction {
		@SerializedName("dialog_id")
		private Long dialogId;
		@SerializedName("action")
		private String action;
	}

	public static class CancelInvite extends SocketAction {
		@SerializedName("dialog_id")
		private Long dialogId;
		@SerializedName("action")
		private String action;
	}

	public static class ActionTyping extends SocketAction {
		@SerializedName("dialog_id")
		private long dialogId;
		/**
		 * typing and voice travel as int values, unlike the Boolean flags of the package-level
		 * ActionTyping.
		 */
		@SerializedName("typing")
		private int typing;
		@SerializedName("voice")
		private int voice;
		@SerializedName("action")
		private String action;
	}

	/**
	 * Holds both plural id arrays and a single dialog_id; with a default Gson, whichever is null
	 * is left out of the JSON.
	 */
	public static class ActionReadMessage extends SocketAction {
		@SerializedName("dialog_ids")
		private Long[] dialogIds;
		@SerializedName("message_ids")
		private Long[] messageIds;
		@SerializedName("action")
		private String action;
		@SerializedName("dialog_id")
		private Long dialogId;
	}

	public static class ActionLeaveDialog extends SocketAction {
		@SerializedName("action")
		private String action;
		/**
		 * Primitive long, so it is always written, as 0 when unset.
		 */
		@SerializedName("dialog_id")
		private long dialogId;
	}

	public static class ActionCaptcha extends SocketAction {
		@SerializedName("action")
		private String action;
		@SerializedName("word")
		private String word;
	}

}
