package com.quasabex.talk.chat.anon.VoicePlayer;

/**
 * Told by VoicePlayerManager how the playing voice message goes. isBusy tells VoicePlayerView that
 * playing must wait (a voice message is being recorded or previewed).
 */
public interface VoicePlaybackListener {

    void onPlaybackProgress(AudioFileState state);

    void onPlaybackStopped(AudioFileState state);

    void onPlaybackComplete(AudioFileState state);

    boolean isBusy();
}
