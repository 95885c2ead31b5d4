/*
 * Runs one VoiceRecordView mic callback on the stored view, chosen by mode. A mode of 0 calls
 * onMicShown and 1 calls onMicHidden; any other value, including negatives, calls onMicReset.
 */
package com.quasabex.talk.chat.anon.VoiceRecord;

public final class VoiceRecordViewCallRunnable implements Runnable {
    public final VoiceRecordView view;
    public final int mode;

    public VoiceRecordViewCallRunnable(VoiceRecordView voiceRecordView, int i) {
        this.mode = i;
        this.view = voiceRecordView;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                VoiceRecordView.onMicShown(this.view);
                break;
            case 1:
                VoiceRecordView.onMicHidden(this.view);
                break;
            default:
                VoiceRecordView.onMicReset(this.view);
                break;
        }
    }
}
