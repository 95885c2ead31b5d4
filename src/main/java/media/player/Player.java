/*
 * Declares a media player with prepare, load, play, pause and release operations and queries for
 * position, buffering, duration, video size and error or ended state. It also declares four nested
 * listener types through which state, progress, volume and size changes are reported. A
 * CacheConfig is passed in through load or setConfig, and getViewTarget exposes the target the
 * player draws into.
 */
package media.player;

import app.cache.config.CacheConfig;

import playback.PlaybackInfo;

public interface Player {

    interface StateListener {

        void onBuffering();

        void onReady();

        void onIdle();

        void onEnded();

        /**
         * Position and duration arrive together, so a listener can derive progress directly; for
         * example 30000 of 120000 is a quarter.
         */
        void onProgress(long position, long duration);
    }

    interface ProgressListener {

        /**
         * Reports the buffered position and a ready-made percentage, so listeners need not compute
         * the percent.
         */
        void onBufferUpdate(long bufferedPosition, int bufferedPercent);

        void onPositionChanged(long position, long duration);

        void onBufferProgress(long progress, int bufferedPercent);

        void onStart();
    }

    interface VolumeListener {

        void onVolumeChanged(boolean enable);
    }

    interface SizeListener {

        void onSizeChanged(int width, int height);
    }

    void prepare();

    ViewTarget getViewTarget();

    void play();

    void pause();

    boolean isPlaying();

    boolean isBuffering();

    void release();

    void setPlayWhenReady(boolean playWhenReady);

    /**
     * Overload of the method above that takes an extra int argument.
     */
    void setPlayWhenReady(boolean playWhenReady, int arg2);

    void setAutoPlay(boolean playWhenReady);

    void setLooping(boolean looping);

    boolean load(CacheConfig cacheConfig);

    boolean isPrepared();

    void seekTo(long position);

    long getPosition();

    PlaybackInfo getPlaybackInfo();

    long getBufferedPosition();

    int getBufferedPercent();

    long getDuration();

    long getTimeShift();

    void setProgressInterval(long interval);

    void setProgressListener(ProgressListener progressCallback);

    void setSizeListener(SizeListener resizeCallback);

    void setVolumeListener(VolumeListener volumeListener);

    void setMuted(boolean mute);

    int getVideoWidth();

    void setScaleToFill(boolean scaleToFill);

    void setConfig(CacheConfig config);

    void setStartPosition(long startPosition);

    boolean hasError();

    boolean isEnded();
}
