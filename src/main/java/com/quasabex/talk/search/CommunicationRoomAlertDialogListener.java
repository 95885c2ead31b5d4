/*
 * Runs when the communication-room alert dialog closes, whether or not a button closed it, and
 * follows it with the chat rules dialog. Taps on that dialog's buttons go to an
 * AlertInCommunicationListener holding this listener and the original error.
 */
package com.quasabex.talk.search;

import android.content.DialogInterface;

import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.socket.SocketError;
import com.quasabex.talk.utils.DialogDismissCallback;

final class CommunicationRoomAlertDialogListener extends DialogDismissCallback {
    final SearchFragment fragment;
    final SocketError error;

    CommunicationRoomAlertDialogListener(SearchFragment searchFragment, SocketError socketErrorType) {
        this.fragment = searchFragment;
        this.error = socketErrorType;
    }

    @Override
    public final void onDialogClosed(DialogInterface dialog, boolean withButton) {
        SearchFragment searchFragment = this.fragment;
        // getActivity() returns null once the fragment is detached, and showRulesDialog then
        // returns without showing anything.
        MainActivity mainActivity = (MainActivity) searchFragment.getActivity();
        SearchUtils.getSearchMode();
        SearchUtils.showRulesDialog(mainActivity, new AlertInCommunicationListener(this, this.error));
    }
}
