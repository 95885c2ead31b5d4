/*
 * Dialog button handler that dismisses the dialog, cancels the voice recording and then switches
 * the activity's bottom navigation to the menu tab.
 */
package com.quasabex.talk.chat.anon;

import android.content.DialogInterface;

import com.quasabex.talk.main.MainActivity;

public final class MainMenuDismissListener implements DialogInterface.OnClickListener {
    public final ChatFragment fragment;

    public MainMenuDismissListener(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ChatFragment chatFragment = this.fragment;
        dialogInterface.dismiss();
        // The recording is cancelled before navigation, so it does not continue after the tab
        // changes.
        chatFragment.recordingView.cancelRecording();
        ((MainActivity) chatFragment.getActivity()).selectBottomMenu(MainActivity.BottomMenu.MENU, true);
    }
}
