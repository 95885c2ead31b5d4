package com.quasabex.talk.chat.anon.VoicePlayer;

import android.media.MediaPlayer;

/**
 * Playback state of one voice message: its file, duration and waveform, its row in the list, and
 * the position reached. The MediaPlayer is made on the first prepare.
 */
public class AudioFileState {

    public String filePath;
    /** Duration in milliseconds. */
    public int duration;
    /** 5-bit packed samples, as PlayerVisualizerSeekbar draws them. */
    public byte[] waveform;
    /** Row of the message in its list. */
    public int index = -1;
    /** Position reached, in milliseconds. */
    public int progress;
    public boolean playing;
    public boolean locked;
    public boolean fromRecorder;
    private MediaPlayer player;

    public boolean prepare() {
        if (player != null) {
            return true;
        }
        if (filePath == null) {
            return false;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.seekTo(progress);
        } catch (Exception e) {
            mediaPlayer.release();
            return false;
        }
        player = mediaPlayer;
        return true;
    }

    public MediaPlayer player() {
        return player;
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        playing = false;
    }
}
