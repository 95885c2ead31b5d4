/*
 * Timer task that moves each tick onto the UI thread as a VoiceRecordTickRunnable; the view's
 * context must be an Activity for the cast to work.
 */
package com.quasabex.talk.chat.anon.VoiceRecord;

import android.app.Activity;

import java.util.TimerTask;

final class VoiceTickTimerTask extends TimerTask {
    final VoiceRecordView view;

    VoiceTickTimerTask(VoiceRecordView voiceRecordView) {
        this.view = voiceRecordView;
    }

    @Override
    public final void run() {
        ((Activity) this.view.getContext()).runOnUiThread(new VoiceRecordTickRunnable(this, 3));
    }
}
