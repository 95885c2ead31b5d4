/*
 * Runs one VoiceRecordView stop-control callback on the stored view, chosen by mode. A mode of 0
 * calls onStopShown and 1 calls onStopHidden; any other value, including negatives, calls
 * onStopReset.
 */
package com.quasabex.talk.chat.anon.VoiceRecord;

public final class VoiceRecordViewStopRunnable implements Runnable {
    public final VoiceRecordView view;
    public final int mode;

    public VoiceRecordViewStopRunnable(VoiceRecordView voiceRecordView, int i) {
        this.mode = i;
        this.view = voiceRecordView;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                VoiceRecordView.onStopShown(this.view);
                break;
            case 1:
                VoiceRecordView.onStopHidden(this.view);
                break;
            default:
                VoiceRecordView.onStopReset(this.view);
                break;
        }
    }
}
