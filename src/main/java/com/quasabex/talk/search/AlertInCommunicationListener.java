/*
 * Handles button taps in the rules dialog that follows a communication-room alert. It reaches the
 * search fragment through the parent dialog listener. It either dismisses the dialog, restarting
 * the search only for the communication-room alert error, or dismisses it and opens the rules
 * screen.
 */
package com.quasabex.talk.search;

import android.content.DialogInterface;

import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.socket.SocketError;
import com.quasabex.talk.utils.RulesFragment;

public final class AlertInCommunicationListener implements DialogInterface.OnClickListener {
    public final CommunicationRoomAlertDialogListener parentListener;
    public final SocketError error;

    public AlertInCommunicationListener(CommunicationRoomAlertDialogListener parentListener, SocketError error) {
        this.parentListener = parentListener;
        this.error = error;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SearchFragment fragment = parentListener.fragment;
        // The which value comes from RulesDialog.onClick, which parses it from the tapped button's
        // view tag, so it is not a platform button constant; any value other than 0 or 1 does
        // nothing.
        if (which == 0) {
            dialog.dismiss();
            if (error == SocketError.AlertInCommunicationRoom) {
                SearchFragment.restartSearchIfMain(fragment);
            }
        } else if (which == 1) {
            dialog.dismiss();
            ((MainActivity) fragment.getActivity()).showFragment(new RulesFragment());
        }
    }
}
