/*
 * Runnable that calls VoiceRecordView.onViewUpdate on its stored view each time it runs.
 */
package com.quasabex.talk.chat.anon.VoiceRecord;

final class VoiceViewUpdateRunnable implements Runnable {
    final VoiceRecordView view;

    VoiceViewUpdateRunnable(VoiceRecordView voiceRecordView) {
        this.view = voiceRecordView;
    }

    @Override
    public final void run() {
        VoiceRecordView.onViewUpdate(this.view);
    }
}
