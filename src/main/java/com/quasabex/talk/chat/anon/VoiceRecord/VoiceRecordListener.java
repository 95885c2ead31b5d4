package com.quasabex.talk.chat.anon.VoiceRecord;

/**
 * What VoiceRecordView asks of the screen it records for.
 */
public interface VoiceRecordListener {

    /** Recording may start (premium, voice allowed in the dialog, timeout over). */
    boolean canStartRecording();

    /** The microphone permission is granted. */
    boolean checkMicPermission();

    void startVoiceRecording();

    /** The recording stopped for a preview. */
    void onRecordingFinished();

    void onRecordingCancelled();

    void sendVoiceRecord();

    void onVoiceProgress(int seconds);
}
