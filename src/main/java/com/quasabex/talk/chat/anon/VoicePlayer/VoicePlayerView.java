/*
 * Builds a voice message bubble from a layout and styled attributes, then shows one of three faces
 * per message: a loading placeholder, a deleted-file notice, or a playable waveform with a play
 * button and a time label. bind or resetState must supply an AudioFileState before loadAudio,
 * release or any touch handler runs. setPlaybackManager must be called before canPlay is reached.
 * Clicks and finished seek gestures change that state and hand it, with the listener, to the
 * VoicePlayerManager singleton to play or stop. Drags seek the state's player directly.
 */
package com.quasabex.talk.chat.anon.VoicePlayer;

import utils.StringChecks;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.quasabex.talk.R;
import com.quasabex.talk.messages.MessageModel;
import com.rey.material.widget.ProgressView;

public class VoicePlayerView extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private LinearLayout container;
    private TextView durationText;
    private TextView statusText;
    private ImageView playIcon;
    private ProgressView progressView;
    private ConstraintLayout playButton;
    private PlayerVisualizerSeekbar visualizer;
    /**
     * Per-message playback state passed to VoicePlayerManager; bind and resetState replace it.
     */
    private AudioFileState audioState;
    private Context context;
    private VoicePlaybackListener playbackManager;
    private Drawable playBackground;
    private Drawable bubbleBackground;
    private int messageTextColor;
    private int progressUnplayedColor;
    private int progressPlayedColor;
    private int timeTextColor;
    private int playButtonTint;
    private int timeBackgroundColor;
    private int iconColor, backgroundTint;
    private int buttonSize;

    public VoicePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyledAttributes(context, attrs);
        this.context = context;
    }

    public VoicePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyledAttributes(context, attrs);
        this.context = context;
    }

    private void readStyledAttributes(Context context, AttributeSet attrs) {
        TypedArray array;
        // Each color falls back to white, except the time text (gray) and the time background
        // (transparent). The array is recycled in finally even if a read throws.
        array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VoicePlayer, 0, 0);
        try {
            playBackground = array.getDrawable(R.styleable.VoicePlayer_playButtonBackground);
            bubbleBackground = array.getDrawable(R.styleable.VoicePlayer_bubbleBackground);
            messageTextColor = array.getColor(R.styleable.VoicePlayer_statusTextColor, getResources().getColor(R.color.md_white_1000));
            progressUnplayedColor = array.getColor(R.styleable.VoicePlayer_progressUnplayedColor, getResources().getColor(R.color.md_white_1000));
            progressPlayedColor = array.getColor(R.styleable.VoicePlayer_progressPlayedColor, getResources().getColor(R.color.md_white_1000));
            iconColor = array.getColor(R.styleable.VoicePlayer_iconColor, getResources().getColor(R.color.md_white_1000));
            backgroundTint = array.getColor(R.styleable.VoicePlayer_bubbleTint, getResources().getColor(R.color.md_white_1000));
            playButtonTint = array.getColor(R.styleable.VoicePlayer_playButtonTint, getResources().getColor(R.color.md_white_1000));
            timeTextColor = array.getColor(R.styleable.VoicePlayer_timeTextColor, Color.GRAY);
            timeBackgroundColor = array.getColor(R.styleable.VoicePlayer_timeBackground, getResources().getColor(android.R.color.transparent));
            buttonSize = array.getInt(R.styleable.VoicePlayer_buttonSize, 40);
            // The attribute is read as an int, 40 by default, and passed through
            // StringChecks.dpToPx before it becomes the play button's width and height.
            buttonSize = StringChecks.dpToPx(context, buttonSize);
        } finally {
            array.recycle();
        }
        LayoutInflater.from(context).inflate(R.layout.fragment_voice_player, this);
        container = findViewById(R.id.container);
        durationText = findViewById(R.id.duration_text);
        statusText = findViewById(R.id.status_text_view);
        visualizer = findViewById(R.id.visualizer);
        progressView = findViewById(R.id.play_progress);
        playIcon = findViewById(R.id.play_icon);
        playIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        playButton = findViewById(R.id.play_background);
        // Both drawable attributes are used without a null check, so any layout using this view
        // must set playButtonBackground and bubbleBackground.
        playBackground.setColorFilter(playButtonTint, PorterDuff.Mode.SRC_IN);
        playButton.setBackground(playBackground);
        playButton.getLayoutParams().width = buttonSize;
        playButton.getLayoutParams().height = buttonSize;
        bubbleBackground.setColorFilter(backgroundTint, PorterDuff.Mode.SRC_IN);
        container.setBackground(bubbleBackground);
        statusText.setTextColor(messageTextColor);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(timeBackgroundColor);
        drawable.setCornerRadius(25);
        durationText.setBackground(drawable);
        durationText.setPadding(16, 0, 16, 0);
        durationText.setTextColor(timeTextColor);
        // The stock SeekBar track and thumb are tinted transparent, so only the custom bars show
        // while the SeekBar still handles touch.
        visualizer.getProgressDrawable().setColorFilter(getResources().getColor(android.R.color.transparent), PorterDuff.Mode.SRC_IN);
        visualizer.getThumb().setColorFilter(getResources().getColor(android.R.color.transparent), PorterDuff.Mode.SRC_IN);
        visualizer.setColors(progressPlayedColor, progressUnplayedColor);
    }

    /**
     * Swaps in the drawable and starts it only when forceAnimate is true; otherwise the transition
     * stays at its first frame. Both the compat and the platform animated vector types are
     * checked.
     */
    private void setPlayIcon(@DrawableRes int playIconId, boolean forceAnimate) {
        playIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), playIconId));
        Drawable imageDrawable = playIcon.getDrawable();

        if (imageDrawable instanceof AnimatedVectorDrawableCompat) {
            AnimatedVectorDrawableCompat animatedDrawable = (AnimatedVectorDrawableCompat) imageDrawable;
            if (forceAnimate) {
                animatedDrawable.start();
            }
        } else if (imageDrawable instanceof AnimatedVectorDrawable) {
            AnimatedVectorDrawable animatedDrawable = (AnimatedVectorDrawable) imageDrawable;
            if (forceAnimate) {
                animatedDrawable.start();
            }
        }
    }

    /**
     * Hides the play button and shows a running spinner in its place.
     */
    private void showLoading() {
        progressView.start();
        progressView.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
    }

    /**
     * Playback is allowed when the listener is not busy, or at any time when this state is locked.
     * playbackManager must be set first, because it is called unconditionally.
     */
    public final boolean canPlay() {
        return !playbackManager.isBusy() || audioState.locked;
    }

    public final void bind(MessageModel messageModel, AudioFileState state) {
        // A null state shows only a spinner and placeholder text, and audioState keeps its
        // previous value.
        if (state == null) {
            durationText.setVisibility(View.GONE);
            visualizer.setVisibility(View.GONE);
            showLoading();
            statusText.setVisibility(VISIBLE);
            statusText.setText("Аудиосообщение");
        } else {
            // A file id of -3000 hides every control and shows a deleted-file notice; no listeners
            // are attached on this path.
            if (messageModel.getFileId() == -3000) {
                durationText.setVisibility(View.GONE);
                visualizer.setVisibility(View.GONE);
                progressView.setVisibility(GONE);
                playButton.setVisibility(View.GONE);
                statusText.setVisibility(VISIBLE);
                statusText.setText("Файл удалён");
            } else {
                audioState = state;
                if (audioState.filePath != null) {
                    // Listeners are attached only on this path and in loadAudio.
                    visualizer.setOnSeekBarChangeListener(this);
                    playButton.setOnClickListener(this);
                    durationText.setVisibility(View.VISIBLE);
                    // Both values are divided by 1000 before formatting, e.g. progress 65400 and
                    // duration 120000 pass 65 and 120.
                    durationText.setText(VoiceFileInfo.format(audioState.progress / 1000) + "/" + VoiceFileInfo.format(audioState.duration / 1000));
                    statusText.setVisibility(View.GONE);
                    visualizer.setVisibility(View.VISIBLE);
                    visualizer.setMax(audioState.duration);
                    visualizer.setProgress(audioState.progress);
                    // The fraction sets the painted boundary. With duration 0 and progress 0 it is
                    // NaN, which the seekbar's int cast turns into 0.
                    visualizer.setWaveformAndProgress(audioState.waveform, ((float) audioState.progress / audioState.duration));
                    // The icon is picked from the playing flag without animation, so each
                    // transition stays at its first frame.
                    if (audioState.playing) {
                        setPlayIcon(R.drawable.avd_pause_to_play, false);
                    } else {
                        setPlayIcon(R.drawable.avd_play_to_pause, false);
                    }
                    // Only a sent message gets a visible play button; otherwise the spinner stays
                    // up, even though a file path exists.
                    if (messageModel.isSend()) {
                        progressView.stop();
                        progressView.setVisibility(View.GONE);
                        playButton.setVisibility(View.VISIBLE);
                    } else {
                        showLoading();
                    }
                } else {
                    durationText.setVisibility(View.GONE);
                    visualizer.setVisibility(View.GONE);
                    showLoading();
                    statusText.setVisibility(VISIBLE);
                    statusText.setText("Аудиосообщение");
                }
            }
        }
    }

    /**
     * Records the path, reads duration and waveform from the file through VoiceFileInfo, and
     * switches from the spinner to the waveform while keeping the saved progress. Unlike bind, it
     * hides the time label. audioState must already be set.
     */
    public final void loadAudio(String path) {
        visualizer.setOnSeekBarChangeListener(this);
        playButton.setOnClickListener(this);
        audioState.filePath = path;
        audioState.duration = VoiceFileInfo.getDuration(path);
        audioState.waveform = VoiceFileInfo.getWaveform(path);
        durationText.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        progressView.stop();
        progressView.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        visualizer.setVisibility(View.VISIBLE);
        visualizer.setMax(audioState.duration);
        visualizer.setWaveform(audioState.waveform);
        updateProgress((float) audioState.progress / audioState.duration, audioState.progress);
        if (audioState.playing) {
            setPlayIcon(R.drawable.avd_pause_to_play, false);
        } else {
            setPlayIcon(R.drawable.avd_play_to_pause, false);
        }
    }

    public final void release() {
        audioState.release();
    }

    public final void startIconAnimation() {
        setPlayIcon(R.drawable.avd_pause_to_play, true);
    }

    /**
     * Starts a fresh state marked locked, which makes canPlay true even while the listener is
     * busy, and marked fromRecorder.
     */
    public final void resetState() {
        this.audioState = new AudioFileState();
        audioState.locked = true;
        audioState.fromRecorder = true;
    }

    public final void setDurationText(String text) {
        durationText.setText(text);
    }

    public final void setPlaybackManager(VoicePlaybackListener playbackManager) {
        this.playbackManager = playbackManager;
    }

    /**
     * Moves both the painted boundary and the SeekBar's own position, which callers pass
     * separately, e.g. 0.25 and 30000 for a duration of 120000.
     */
    public final void updateProgress(float progress, int position) {
        visualizer.setPlayedFraction(progress);
        visualizer.setProgress(position);
    }

    @Override
    public final void onClick(View v) {
        // Only the play button toggles playback, and only once a file path exists. On start, the
        // flag is reverted if prepare fails, so the state never claims to be playing an unprepared
        // player; stopping does not change the icon here.
        if (v.getId() == R.id.play_background && canPlay()) {
            if (audioState.filePath == null) {
                return;
            }
            audioState.playing = !audioState.playing;
            if (audioState.playing) {
                if (!audioState.prepare()) {
                    audioState.playing = false;
                    return;
                }
                setPlayIcon(R.drawable.avd_play_to_pause, true);
                VoicePlayerManager.getInstance().play(audioState, playbackManager);
            } else {
                VoicePlayerManager.getInstance().stop();
            }
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Ignores programmatic updates, such as those from updateProgress, and acts only on user
        // drags.
        if (!fromUser) {
            return;
        }
        if (!canPlay()) {
            return;
        }
        if (!audioState.prepare()) {
            return;
        }
        // Seeks during the drag and repaints the boundary at once.
        audioState.player().seekTo(progress);
        visualizer.setPlayedFraction((float) progress / audioState.duration);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (!canPlay()) {
            return;
        }
        // Shows the transition drawable without animation while the finger is down.
        setPlayIcon(R.drawable.avd_play_to_pause, false);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (!canPlay()) {
            return;
        }
        // Releasing the thumb always resumes playback, even if playback was paused before the
        // drag; the flag is rolled back if prepare fails.
        audioState.playing = true;
        if (!audioState.prepare()) {
            audioState.playing = false;
            return;
        }
        setPlayIcon(R.drawable.avd_play_to_pause, true);
        VoicePlayerManager.getInstance().play(audioState, playbackManager);
    }
}
