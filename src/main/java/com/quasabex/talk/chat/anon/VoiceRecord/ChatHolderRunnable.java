package com.quasabex.talk.chat.anon.VoiceRecord;

/**
 * Modes 0 to 2 run slide callbacks on a VoiceRecordView. Any other value expects a
 * VoiceTickTimerTask and finishes its view's recording.
 */
public final class ChatHolderRunnable implements Runnable {
    public final Object target;
    public final int mode;

    public ChatHolderRunnable(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (this.mode) {
            case 0:
                VoiceRecordView.onSlideShown((VoiceRecordView) target);
                break;
            case 1:
                VoiceRecordView.onSlideHidden((VoiceRecordView) target);
                break;
            case 2:
                VoiceRecordView.onSlideReset((VoiceRecordView) target);
                break;
            default:
                VoiceTickTimerTask voiceTickTimerTask = (VoiceTickTimerTask) target;
                voiceTickTimerTask.view.finishRecording();
                break;
        }
    }
}
