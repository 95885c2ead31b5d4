/*
 * Dialog button handler that dismisses the dialog and then cancels the fragment's voice recording.
 */
package com.quasabex.talk.chat.anon;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final ChatFragment fragment;

    public DismissClickListener(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ChatFragment chatFragment = this.fragment;
        dialogInterface.dismiss();
        chatFragment.recordingView.cancelRecording();
    }
}
