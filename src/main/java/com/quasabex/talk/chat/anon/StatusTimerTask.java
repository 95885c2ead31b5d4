package com.quasabex.talk.chat.anon;

import com.quasabex.talk.R;
import com.quasabex.talk.main.MainActivity;

import java.util.TimerTask;

/**
 * Timer tick that computes the typing status text off the UI thread, then posts it to the UI
 * thread.
 */
final class StatusTimerTask extends TimerTask {
    final ChatFragment fragment;

    StatusTimerTask(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        ChatFragment chatFragment = this.fragment;
        if (((MainActivity) chatFragment.getActivity()) == null || chatFragment.typingRenderer.getPresenter() == null) {
            return;
        }
        // Status stays active for 4000ms after typingStartTime. After that it is set to null.
        if (System.currentTimeMillis() - chatFragment.typingStartTime < 4000L) {
            // Restarts from the base string when absent or once it contains "...". Otherwise
            // appendTypingDot updates it.
            if (chatFragment.typingDots == null || chatFragment.typingDots.contains("...")) {
                // partnerTyping (the partner records a voice message) chooses the recording text, otherwise
                // the typing text.
                chatFragment.typingDots = chatFragment.getString(chatFragment.partnerTyping ? R.string.status_show_image : R.string.status_typing);
            } else {
                ChatFragment.appendTypingDot(chatFragment);
            }
        } else {
            chatFragment.typingDots = null;
        }
        // The activity is checked again because the fragment can detach during the tick.
        if (((MainActivity) chatFragment.getActivity()) != null) {
            ((MainActivity) chatFragment.getActivity()).runOnUiThread(new TimerUiUpdate(this));
        }
    }
}
