/*
 * Runs on a java.util.Timer thread. When the network is down but dialogs are still active and the
 * fragment is attached, it posts a ToastRunnable to the activity's UI thread.
 */
package com.quasabex.talk.chat.anon;

import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.socket.SocketController;
import com.quasabex.talk.utils.NetworkUtils;

import java.util.TimerTask;

final class ConnectionCheckTask extends TimerTask {
    final ChatFragment fragment;

    ConnectionCheckTask(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        ChatFragment chatFragment = this.fragment;
        // Nothing is done if the network is connected, no dialog is active, or the fragment has no
        // activity.
        if (NetworkUtils.isNetworkConnected() || SocketController.getInstance().getActiveDialogIds().isEmpty() || ((MainActivity) chatFragment.getActivity()) == null) {
            return;
        }
        ((MainActivity) chatFragment.getActivity()).runOnUiThread(new ToastRunnable(this));
    }
}
