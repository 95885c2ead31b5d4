package com.quasabex.talk.chat.anon.VoiceRecord;

/**
 * Finishes the recording of the VoiceTickTimerTask's view, on the UI thread; mode is unused.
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
        VoiceTickTimerTask voiceTickTimerTask = (VoiceTickTimerTask) target;
        voiceTickTimerTask.view.finishRecording();
    }
}
