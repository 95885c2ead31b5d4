/*
 * Singleton that keeps the AudioFileState being played and the listener told about it. play starts
 * the state's player and a main-looper tick that copies the player position into progress every 50
 * ms until the state stops or completes. stop pauses without releasing, so a later play of the
 * same state resumes where it paused; release frees the current player.
 */
package com.quasabex.talk.chat.anon.VoicePlayer;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays one voice message at a time and reports its progress about every 50 ms.
 */
public class VoicePlayerManager {

    private static VoicePlayerManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AudioFileState current;
    private VoicePlaybackListener listener;
    private int playingPosition = -1;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (current == null || current.player() == null) {
                return;
            }
            current.progress = current.player().getCurrentPosition();
            if (listener != null) {
                listener.onPlaybackProgress(current);
            }
            handler.postDelayed(this, 50);
        }
    };

    public static synchronized VoicePlayerManager getInstance() {
        if (instance == null) {
            instance = new VoicePlayerManager();
        }
        return instance;
    }

    public void play(AudioFileState state, VoicePlaybackListener playbackListener) {
        // The old state is stopped before listener is replaced, so its onPlaybackStopped reaches
        // the listener it was played with. Replaying the same state skips this and resumes its
        // existing player.
        if (current != null && current != state) {
            stop();
        }
        if (!state.prepare()) {
            state.playing = false;
            return;
        }
        current = state;
        listener = playbackListener;
        playingPosition = state.index;
        state.playing = true;
        MediaPlayer player = state.player();
        // Completion reports to the listener passed to this play call, rewinds to 0 so the next
        // play starts over, and clears current.
        player.setOnCompletionListener(mp -> {
            handler.removeCallbacks(tick);
            state.playing = false;
            state.progress = 0;
            mp.seekTo(0);
            current = null;
            if (playbackListener != null) {
                playbackListener.onPlaybackComplete(state);
            }
        });
        player.start();
        // Removing first keeps a single tick chain when play is called again on a running state.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stop() {
        handler.removeCallbacks(tick);
        AudioFileState state = current;
        // current is cleared before the listener runs, so a play called from that callback starts
        // fresh instead of stopping this state again.
        current = null;
        if (state == null) {
            return;
        }
        if (state.player() != null && state.player().isPlaying()) {
            state.player().pause();
            state.progress = state.player().getCurrentPosition();
        }
        state.playing = false;
        if (listener != null) {
            listener.onPlaybackStopped(state);
        }
    }

    public void stopPlayback() {
        stop();
    }

    public void release() {
        handler.removeCallbacks(tick);
        if (current != null) {
            current.release();
        }
        current = null;
        listener = null;
        playingPosition = -1;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
        if (current != null) {
            current.index = playingPosition;
        }
    }
}
