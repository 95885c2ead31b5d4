/*
 * UI-thread step posted by ConnectionCheckTask. If the fragment is still attached, it registers
 * the activity's connectivity receiver. It shows the reconnecting toast in either case.
 */
package com.quasabex.talk.chat.anon;

import com.quasabex.talk.R;
import com.quasabex.talk.main.MainActivity;

import dialog.DialogUtils;

public final class ToastRunnable implements Runnable {
    public final ConnectionCheckTask timerTask;

    public ToastRunnable(ConnectionCheckTask connectionCheckTask) {
        this.timerTask = connectionCheckTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ChatFragment chatFragment = this.timerTask.fragment;
        if (((MainActivity) chatFragment.getActivity()) != null) {
            ((MainActivity) chatFragment.getActivity()).registerConnectivityReceiver();
        }
        DialogUtils.showToastRes(R.string.connection_reconnecting);
    }
}
