/*
 * Runs one VoiceRecordView recording callback on the stored view, chosen by mode. A mode of 0
 * calls onRecordStarted and 1 calls onRecordStopped; any other value, including negatives, calls
 * onRecordCanceled.
 */
package com.quasabex.talk.chat.anon.VoiceRecord;

public final class VoiceRecordViewRunnable implements Runnable {
    public final VoiceRecordView view;
    public final int mode;

    public VoiceRecordViewRunnable(VoiceRecordView voiceRecordView, int i) {
        this.mode = i;
        this.view = voiceRecordView;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                VoiceRecordView.onRecordStarted(this.view);
                break;
            case 1:
                VoiceRecordView.onRecordStopped(this.view);
                break;
            default:
                VoiceRecordView.onRecordCanceled(this.view);
                break;
        }
    }
}
