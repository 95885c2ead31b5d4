/*
 * Runs one VoiceRecordView timer callback on the stored view, chosen by mode. A mode of 0 calls
 * onTimerShown and 1 calls onTimerHidden; any other value, including negatives, calls
 * onTimerReset.
 */
package com.quasabex.talk.chat.anon.VoiceRecord;

public final class VoiceRecordViewTaskRunnable implements Runnable {
    public final VoiceRecordView view;
    public final int mode;

    public VoiceRecordViewTaskRunnable(VoiceRecordView voiceRecordView, int i) {
        this.mode = i;
        this.view = voiceRecordView;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                VoiceRecordView.onTimerShown(this.view);
                break;
            case 1:
                VoiceRecordView.onTimerHidden(this.view);
                break;
            default:
                VoiceRecordView.onTimerReset(this.view);
                break;
        }
    }
}
