/*
 * Handles a tap on an interlocutor gender option. The gender comes from the tapped view's tag, is
 * turned into a code by SearchUtils.getGenderCode and is saved under KEY_INTERLOCUTOR_GENDER,
 * unless one of two guards returns first.
 */
package com.quasabex.talk.search.params;

import android.view.View;

import toast.ToastUtils;

import com.quasabex.talk.search.SearchUtils;
import com.quasabex.talk.utils.AppPreferences;

public final class CommunicationClickListener implements View.OnClickListener {
    public final  SearchCommunicationViewHolder viewHolder;

    public CommunicationClickListener(SearchCommunicationViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        SearchCommunicationViewHolder viewHolder = this.viewHolder;
        String gender = (String) view.getTag();
        // With no wish gender set and the Nekto option unchecked, a toast is shown, Nekto is
        // checked again and nothing is saved.
        if (SearchUtils.hasNoWishGender() && !viewHolder.mSearchInterlocutorNekto.isChecked()) {
            ToastUtils.show("Выберите свой пол");
            viewHolder.mSearchInterlocutorNekto.setChecked(true);
            return;
        }
        // Choosing the user's own gender code checks Nekto again and saves an empty string instead
        // of the code.
        if (SearchUtils.getGenderCode(gender).equals(SearchUtils.getMyGender())) {
            viewHolder.mSearchInterlocutorNekto.setChecked(true);
            AppPreferences.getInstance().putString(AppPreferences.KEY_INTERLOCUTOR_GENDER, "");
            return;
        }
        String result = SearchUtils.getGenderCode(gender);
        AppPreferences.getInstance().putString(AppPreferences.KEY_INTERLOCUTOR_GENDER, result);
    }

}
