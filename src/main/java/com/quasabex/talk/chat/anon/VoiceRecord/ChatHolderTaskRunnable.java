package com.quasabex.talk.chat.anon.VoiceRecord;

/**
 * Modes 0 to 2 run send callbacks on a VoiceRecordView. Any other value expects a
 * VoiceTickTimerTask and finishes its view's recording.
 */
public final class ChatHolderTaskRunnable implements Runnable {
    public final Object target;
    public final int mode;

    public ChatHolderTaskRunnable(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (this.mode) {
            case 0:
                VoiceRecordView.onSendShown((VoiceRecordView) target);
                break;
            case 1:
                VoiceRecordView.onSendHidden((VoiceRecordView) target);
                break;
            case 2:
                VoiceRecordView.onSendReset((VoiceRecordView) target);
                break;
            default:
                VoiceTickTimerTask voiceTickTimerTask = (VoiceTickTimerTask) target;
                voiceTickTimerTask.view.finishRecording();
                break;
        }
    }
}
