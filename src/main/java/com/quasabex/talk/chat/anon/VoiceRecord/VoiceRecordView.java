/*
 * Turns a press on the mic button into a voice-recording gesture and drives the input bar's views
 * through it: hold to record, slide left to cancel, slide up to lock, release to send or drop.
 * ACTION_DOWN in onTouch checks the VoiceRecordListener and posts a delayed startRecordingUi. Move
 * events then classify the drag and either cancel or lock. A release ends an unlocked recording
 * through finishRecording. Button clicks set recordingState first, and finishRecording branches on
 * that state to animate the views back and notify the listener. The gesture state (recording,
 * canSlide, pressed, the raw coordinates and recordingState) is shared by the touch, click and
 * teardown paths.
 */
package com.quasabex.talk.chat.anon.VoiceRecord;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quasabex.talk.R;
import com.quasabex.talk.chat.anon.VoicePlayer.VoicePlaybackListener;
import com.quasabex.talk.chat.anon.VoicePlayer.VoicePlayerManager;
import com.quasabex.talk.chat.anon.VoicePlayer.VoicePlayerView;
import com.quasabex.talk.utils.AppMetricaLogger;
import com.quasabex.talk.utils.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the touch listener of its own mic button and the click listener of its cancel, delete,
 * send and stop views; init wires them so that every one of them reaches onClick or onTouch here.
 */
public class VoiceRecordView extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
    /**
     * These three limits are read from AppPreferences once, at class load, and do not change for the
     * rest of the process. The fallbacks are 60, 2 and 60.
     */
    public static final int maxDuration = AppPreferences.getInstance().getInt(AppPreferences.VOICE_MAX_DURATION, 60);
    /**
     * finishRecording compares recordSeconds >= cancelDelay. With the fallback 2, a recording at
     * recordSeconds 2 is sent and one at 1 is cancelled.
     */
    static final int cancelDelay = AppPreferences.getInstance().getInt(AppPreferences.VOICE_CANCEL_DELAY, 2);
    static final int warnDuration = AppPreferences.getInstance().getInt(AppPreferences.VOICE_WARN_DURATION, 60);
    /** Seconds after the dialog start before the mic is unlocked. */
    public static final int MAX_TIMEOUT = 60;
    /**
     * Static, so every instance shares it, and each init overwrites it with the display width. It
     * is used as the distance that parks views just off the right edge.
     */
    private static int screenWidth;
    /**
     * While null, ACTION_DOWN never starts a recording, because its start condition needs a
     * non-null callback, and finishRecording sends no events.
     */
    VoiceRecordListener callback;
    TextView timeText;
    /**
     * Move events act only while both recording and canSlide are true. It is cleared once a cancel
     * or lock fires, so later moves in the same gesture are ignored.
     */
    private boolean canSlide = true;
    /**
     * True from startRecordingUi until finishRecording or a cancel-slide; each ACTION_DOWN also
     * resets it to false.
     */
    private boolean recording = false;
    /**
     * Screen coordinates where the gesture started. 0 means unset: ACTION_DOWN fills them only
     * when they are 0, and resetPositions or a release without recording clears them.
     */
    private float startRawX;
    private float startRawY;
    /**
     * The previous move's position, compared against the start to tell which way the finger has
     * been travelling. It is 0 after a reset, so on the first move the "less than start" tests
     * pass.
     */
    private float lastRawX;
    private float lastRawY;
    /**
     * Recomputed on each ACTION_DOWN from the mic button's x position: cancel at x/2.8 and lock at
     * x/4. For a mic at x=840 that is 300 px left to cancel and 210 px up to lock.
     */
    private float cancelThreshold;
    private float lockThreshold;
    /**
     * A single Timer is reused across ticks; finishRecording cancels it and nulls it, so the next
     * startRecordingUi creates a fresh one.
     */
    private Timer timer;
    private TimerTask timerTask;
    private View inputBar;
    private EditText editText;
    private ImageView sendButton;
    private ImageView micIcon;
    private View stopContainer;
    private VoicePlayerView voicePlayer;
    private TextView cancelText;
    private View deleteButton;
    private View micButton;
    private View stopButton;
    private View pulseView;
    private View lockArrow;
    private View lockIcon;
    private View lockView;
    private View slideView;
    private View lockHint;
    /**
     * Captured on the first lock drag and used to move the lock view by its top margin;
     * resetPositions writes topMargin back.
     */
    private ConstraintLayout.LayoutParams layoutParams;
    private int topMargin;
    /**
     * hintHandler schedules the revert of the input hint. pressHandler holds the delayed recording
     * start so that a release can remove it.
     */
    private Handler hintHandler;
    private Handler pressHandler;
    private Animation textAnimation;
    private Animation leftAnimation;
    private Animation centerAnimation;
    private Animation rightAnimation;
    /**
     * Only tints the mic icon, through setMicState.
     */
    private MicrophoneState micState = MicrophoneState.DISABLE;
    boolean pendingStop = false;
    boolean pendingSend = false;
    /**
     * Reset to 0 by startRecordingUi and read by finishRecording to choose between sending and
     * dropping.
     */
    int recordSeconds;
    /**
     * Both reset at each start; they become true only through markWarningShown and
     * markLimitReached.
     */
    boolean warningShown;
    boolean limitReached;
    int gestureCounter;
    /**
     * Set on ACTION_DOWN. The delayed start checks it, so a press released before the delay never
     * starts recording.
     */
    private boolean pressed = false;
    /**
     * init sets UTC on this format so that an elapsed-milliseconds value prints with no zone
     * shift; 75000 ms formats as 1:15.
     */
    final SimpleDateFormat timeFormat = new SimpleDateFormat("m:ss", Locale.getDefault());
    /**
     * Set before finishRecording runs to select its teardown branch. ACTION_UP ignores the LOCK
     * state.
     */
    RecordingViewState recordingState = RecordingViewState.NONE;
    /**
     * 0 means not yet captured. The first lock-drag move with a nonzero offset stores it and grabs
     * the lock view's layout params and top margin.
     */
    private float initialLockOffset;

    /**
     * Both constructors run init, which casts the context to Activity, so the view must be
     * inflated with an Activity context.
     */
    public VoiceRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VoiceRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final VoicePlayerView getVoicePlayer() {
        return this.voicePlayer;
    }

    public final boolean isRecording() {
        return this.recording;
    }

    public final boolean isMicPressed() {
        return this.pressed;
    }

    /**
     * Hands the listener to the embedded VoicePlayerView; the player view must already exist,
     * which init ensures.
     */
    public final void setPlayerListener(VoicePlaybackListener listener) {
        getVoicePlayer().setPlaybackManager(listener);
    }

    public final void setCallback(VoiceRecordListener callback) {
        this.callback = callback;
    }

    /**
     * Runs from the 200 ms delayed runnable posted by ACTION_DOWN. It resets the per-recording
     * flags, restarts the tick task, marks the state UNTOUCH and notifies the listener. It then
     * animates every parked view back to translation 0 and enlarges the mic button to twice its
     * size.
     */
    static void startRecordingUi(VoiceRecordView view) {
        view.recording = true;
        view.canSlide = true;
        view.pendingStop = false;
        view.pendingSend = false;
        view.recordSeconds = 0;
        view.warningShown = false;
        view.limitReached = false;
        if (view.timer == null) {
            view.timer = new Timer();
        }
        // Cancels any earlier tick task so that at most one task started here is scheduled on the
        // timer.
        TimerTask localTask = view.timerTask;
        if (localTask != null) {
            localTask.cancel();
            view.timerTask = null;
        }
        view.timerTask = new VoiceTickTimerTask(view);
        // The first tick comes 500 ms after the start and then one every 1000 ms.
        view.timer.schedule(
                view.timerTask,
                500L,
                1000L
        );
        // UNTOUCH means held but not locked, so a finger lift takes finishRecording's send-or-drop
        // branch.
        view.recordingState = RecordingViewState.UNTOUCH;
        VoiceRecordListener recordCallback = view.callback;
        if (recordCallback != null) {
            recordCallback.startVoiceRecording();
        }

        view.timeText.setVisibility(VISIBLE);
        view.lockHint.setVisibility(VISIBLE);
        view.slideView.setVisibility(VISIBLE);
        view.stopContainer.setVisibility(VISIBLE);
        view.lockView.startAnimation(view.centerAnimation);
        view.lockArrow.startAnimation(view.leftAnimation);
        view.lockIcon.startAnimation(view.rightAnimation);
        // The time text starts blinking only after its 300 ms slide-in ends.
        view.timeText.animate().translationX(0.0F).setDuration(300L)
                .withEndAction(() -> playTextAnimation(view)).start();
        view.stopContainer.animate().translationX(0.0F).setDuration(300L).start();
        view.voicePlayer.animate().translationX(0.0F).setDuration(300L).start();
        view.deleteButton.animate().translationX(0.0F).setDuration(300L).start();
        view.pulseView.animate().scaleY(1.0F).scaleX(1.0F).setDuration(300L).start();
        view.cancelText.animate().translationX(0.0F).setDuration(300L).start();
        view.slideView.animate().translationX(0.0F).setDuration(300L).start();
        view.lockHint.animate().translationY(0.0F).setDuration(300L).start();
        view.lockView.animate().translationY(0.0F).setDuration(300L).start();
        view.lockArrow.animate().translationY(0.0F).setDuration(300L).start();
        view.lockIcon.animate().translationY(0.0F).setDuration(300L).start();
        // The text input is hidden while recording, and the edit field is removed from layout.
        view.inputBar.setVisibility(INVISIBLE);
        view.deleteButton.setVisibility(GONE);
        view.editText.setVisibility(GONE);
        view.micButton.animate().scaleX(2.0F).scaleY(2.0F).setDuration(300L)
                .setInterpolator(new AccelerateInterpolator())
                .setInterpolator(new OvershootInterpolator()).start();
    }

    /**
     * Acts only once showHoldHint has created the handler. It drops the pending hint revert and
     * restores the same hint string that showHoldHint's runnable restores.
     */
    static void resetHint(VoiceRecordView view) {
        Handler localHandler = view.hintHandler;
        if (localHandler != null) {
            localHandler.removeCallbacksAndMessages(null);
            view.editText.setHint("\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435...");
        }

    }

    /**
     * Returns from the preview or recording layout to the plain mic. Each preview view slides off
     * right and is hidden at the end of its animation. The mic stays disabled until its scale-back
     * ends, so touches during the 300 ms transition are ignored.
     */
    private void resetToMic() {
        micButton.setEnabled(false);
        timeText.animate().translationX(screenWidth)
                .setDuration(300L)
                .withEndAction(() -> showInputField(this)).start();
        stopContainer.animate().translationX(screenWidth)
                .setDuration(300L)
                .withEndAction(() -> hideStopContainer(this)).start();
        voicePlayer.animate().translationX(screenWidth)
                .setDuration(300L)
                .withEndAction(() -> hideVoicePlayer(this)).start();
        deleteButton.animate().translationX(screenWidth)
                .setDuration(300L)
                .withEndAction(() -> hideDeleteButton(this)).start();
        cancelText.animate().translationX(screenWidth)
                .setDuration(300L)
                .withEndAction(() -> hideCancelText(this)).start();

        pulseView.setVisibility(GONE);
        stopButton.setVisibility(GONE);
        micButton.setVisibility(VISIBLE);
        micButton.animate().scaleX(1.0F).scaleY(1.0F).setDuration(300L)
                .withEndAction(() -> enableMicButton(this)).start();
        inputBar.setVisibility(VISIBLE);
        micButton.setVisibility(VISIBLE);

    }

    /**
     * Clears the raw coordinates to 0 so that the next ACTION_DOWN captures a fresh start. It
     * drops the lock widgets 200 px down and slides the slide view off right.
     */
    private void resetPositions() {
        startRawX = 0.0F;
        startRawY = 0.0F;
        lastRawX = 0.0F;
        lastRawY = 0.0F;
        slideView.setTranslationX(0.0F);
        micButton.animate().scaleX(1.0F).scaleY(1.0F)
                .translationX(0.0F).translationY(0.0F)
                .setDuration(300L).start();
        lockHint.animate().translationY(200.0F).setDuration(300L)
                .withEndAction(() -> hideLockHint(this)).start();
        lockView.animate().translationY(200.0F).setDuration(300L).start();
        lockArrow.animate().translationY(200.0F).setDuration(300L).start();
        lockIcon.animate().translationY(200.0F).setDuration(300L).start();
        slideView.animate().translationX(screenWidth)
                .setDuration(300L)
                .withEndAction(() -> hideSlideView(this)).start();
        lockView.setAlpha(1.0F);
        lockView.clearAnimation();
        lockArrow.clearAnimation();
        // Null until the first lock drag; after that the lock view's top margin returns to the
        // value captured then.
        ConstraintLayout.MarginLayoutParams marginLayoutParams = this.layoutParams;
        if (marginLayoutParams != null) {
            marginLayoutParams.setMargins(0, topMargin, 0, 0);
            lockView.setLayoutParams(layoutParams);
        }

    }

    private void init() {
        // Inflates with no parent and then adds the result as this layout's child.
        View view = inflate(getContext(), R.layout.view_record, null);
        addView(view);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        inputBar = view.findViewById(R.id.input_bar);
        editText = view.findViewById(R.id.edit_text);
        sendButton = view.findViewById(R.id.voice_btn);
        voicePlayer = view.findViewById(R.id.voice_player);
        // Clears the player before the view is first shown.
        getVoicePlayer().resetState();
        cancelText = view.findViewById(R.id.text_cancel);
        deleteButton = view.findViewById(R.id.voice_delete);
        micButton = view.findViewById(R.id.voice_mic);
        stopButton = view.findViewById(R.id.voice_stop);
        pulseView = view.findViewById(R.id.pulse);
        lockArrow = view.findViewById(R.id.lock_arrow);
        lockIcon = view.findViewById(R.id.lock_center);
        lockView = view.findViewById(R.id.lock_wrapper);
        timeText = view.findViewById(R.id.text_time);
        slideView = view.findViewById(R.id.slide_view);
        lockHint = view.findViewById(R.id.lock_text);
        stopContainer = view.findViewById(R.id.voice_stop_wrapper);
        micIcon = view.findViewById(R.id.ic_record);
        textAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.blink);
        leftAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.lock_anim_left);
        centerAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.lock_anim_center);
        rightAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.lock_anim_right);
        // Parks every recording widget off screen: the horizontal ones at screenWidth to the
        // right, the lock widgets 200 px down, and the stop button at scale 0. startRecordingUi
        // and the lock branch bring them back.
        timeText.animate().translationX(screenWidth).start();
        stopContainer.animate().translationX(screenWidth).start();
        voicePlayer.animate().translationX(screenWidth).start();
        deleteButton.animate().translationX(screenWidth).start();
        cancelText.animate().translationX(screenWidth).start();
        lockHint.setTranslationY(200.0F);
        lockView.setTranslationY(200.0F);
        lockArrow.setTranslationY(200.0F);
        lockIcon.setTranslationY(200.0F);
        stopButton.setScaleY(0.0F);
        stopButton.setScaleX(0.0F);
        // Only the mic gets a touch listener, since it needs the full press-move-release stream;
        // the other views need clicks only.
        micButton.setOnTouchListener(this);
        cancelText.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        // Applies the tint for the initial DISABLE state.
        setMicState(micState);
        TimeZone timezone = TimeZone.getTimeZone("UTC");
        timeFormat.setTimeZone(timezone);
    }

    /**
     * Shows the hold hint and reverts it after 2000 ms. Any pending revert is removed first, so a
     * repeated short tap restarts the full 2 s window.
     */
    private void showHoldHint() {
        Handler handler = hintHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        } else {
            hintHandler = new Handler();
        }

        editText.setHint("\u0423\u0434\u0435\u0440\u0436\u0438\u0432\u0430\u0439\u0442\u0435 \u0434\u043b\u044f \u0437\u0430\u043f\u0438\u0441\u0438");
        hintHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                editText.setHint("\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435...");
            }
        }, 2000L);

    }

    /**
     * Stops the tick timer, resets the drag positions and then tears down according to
     * recordingState.
     */
    final void finishRecording() {
        recording = false;
        canSlide = false;
        // A cancelled Timer cannot schedule again, so the field is nulled and startRecordingUi
        // builds a new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        resetPositions();
        int delay = cancelDelay;

        switch (recordingState) {
            // The finger was lifted while holding, so the result depends on the recorded length.
            case UNTOUCH:
                timeText.clearAnimation();
                timeText.animate().translationX(screenWidth).setDuration(300L)
                        .withEndAction(() -> switchToInputField(this)).start();
                stopContainer.animate().translationX(screenWidth).setDuration(300L)
                        .withEndAction(() -> hideStopContainer(this)).start();
                stopButton.setVisibility(GONE);
                inputBar.setVisibility(VISIBLE);
                pressed = false;
                if (callback != null) {
                    // A recording shorter than cancelDelay seconds is dropped, a longer one is sent.
                    if (recordSeconds >= delay) {
                        callback.sendVoiceRecord();
                    } else {
                        callback.onRecordingCancelled();
                        showHoldHint();
                    }
                }
                break;
            // A left slide past cancelThreshold always cancels and puts the hint back at once.
            case CANCEL_SLIDE:
                pressed = false;
                timeText.clearAnimation();
                timeText.animate().translationX(screenWidth).setDuration(300L)
                        .withEndAction(() -> switchToInputField(this)).start();
                stopContainer.animate().translationX(screenWidth).setDuration(300L)
                        .withEndAction(() -> hideStopContainer(this)).start();
                stopButton.setVisibility(GONE);
                inputBar.setVisibility(VISIBLE);
                if (callback != null) {
                    callback.onRecordingCancelled();
                }
                if (hintHandler != null) {
                    hintHandler.removeCallbacksAndMessages(null);
                    editText.setHint("\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435...");
                }
                break;
            // Reached from the cancel text or cancelRecording. The stop button shrinks away and
            // resetToMic restores the idle layout.
            case CANCEL_BTN:
                pressed = false;
                timeText.clearAnimation();
                stopButton.animate().scaleY(0.0F).scaleX(0.0F).setDuration(300L).start();
                resetToMic();
                if (callback != null) {
                    callback.onRecordingCancelled();
                }
                break;
            // The send button hides every preview view and restores the mic. The recording still
            // goes through the same minimum-length check as UNTOUCH.
            case SEND:
                pressed = false;
                timeText.clearAnimation();
                timeText.animate().translationX(screenWidth).setDuration(300L)
                        .withEndAction(() -> switchToInputField(this)).start();
                stopContainer.animate().translationX(screenWidth).setDuration(300L)
                        .withEndAction(() -> hideStopContainer(this)).start();
                voicePlayer.animate().translationX(screenWidth).setDuration(300L)
                        .withEndAction(() -> hideVoicePlayer(this)).start();
                deleteButton.animate().translationX(screenWidth).setDuration(300L)
                        .withEndAction(() -> hideDeleteButton(this)).start();
                cancelText.animate().translationX(screenWidth).setDuration(300L)
                        .withEndAction(() -> hideCancelText(this)).start();
                pulseView.setVisibility(GONE);
                stopButton.setVisibility(GONE);
                inputBar.setVisibility(VISIBLE);
                micButton.setVisibility(VISIBLE);
                micButton.animate().scaleX(1.0F).scaleY(1.0F).setDuration(300L).start();
                if (callback != null) {
                    // A recording shorter than cancelDelay seconds is dropped, a longer one is sent.
                    if (recordSeconds >= delay) {
                        callback.sendVoiceRecord();
                    } else {
                        callback.onRecordingCancelled();
                        showHoldHint();
                    }
                }
                break;
            // The stop button in locked mode keeps the recording for preview. The input bar is
            // hidden, the player, delete button and pulse are shown, and the listener gets
            // onRecordingFinished.
            case STOP:
                timeText.clearAnimation();
                stopButton.animate().scaleX(0.0F).scaleY(0.0F).setDuration(300L)
                        .withEndAction(() -> hideStopButton(this)).start();
                stopContainer.setVisibility(GONE);
                cancelText.animate().translationX(screenWidth).setDuration(300L).withEndAction(() -> hideCancelText(this)).start();
                inputBar.setVisibility(GONE);
                voicePlayer.setVisibility(VISIBLE);
                deleteButton.setVisibility(VISIBLE);
                pulseView.setVisibility(VISIBLE);
                timeText.setVisibility(VISIBLE);
                pulseView.animate().scaleX(1.0F).scaleY(1.0F).start();
                if (callback != null) {
                    callback.onRecordingFinished();
                }
                break;
            // For these states finishRecording only does the shared timer stop and position reset.
            case LOCK:
            case NONE:
            default:
                break;

        }


    }

    static void markWarningShown(VoiceRecordView view) {
        view.warningShown = true;
    }

    static void markLimitReached(VoiceRecordView view) {
        view.limitReached = true;
    }

    /** The time text blinks once the recording nears its limit. */
    static void showDurationWarning(VoiceRecordView view) {
        view.timeText.startAnimation(view.textAnimation);
    }

    /** A recorded voice message waits in the preview (stopped, neither sent nor deleted). */
    public final boolean hasVoiceMessage() {
        return recordingState == RecordingViewState.STOP;
    }

    /**
     * Drops the recording in progress or waiting to be sent, as the delete button does. With none,
     * the encoder's file is a sent message's, which stays (the chat and a saved chat play it).
     */
    public final void resetRecording() {
        // Computed before cancelRecording, because that call sets recording to false and the state
        // to CANCEL_BTN, which would make both checks false.
        boolean active = isRecording() || hasVoiceMessage();
        if (isRecording()) cancelRecording();
        // Runs the delete click path: playback stops, the encoder's recording is deleted, the
        // state becomes NONE and the mic layout returns.
        if (active) onClick(deleteButton);
    }

    /**
     * This and the helpers below are mostly end actions for 300 ms animations, so a view changes
     * visibility only after its slide or scale has finished.
     */
    public static void showInputField(VoiceRecordView view) {
        view.timeText.setVisibility(GONE);
        view.editText.setVisibility(VISIBLE);
    }

    public static void hideDeleteButton(VoiceRecordView view) {
        view.deleteButton.setVisibility(GONE);
    }

    public static void hideStopContainer(VoiceRecordView view) {
        view.stopContainer.setVisibility(GONE);
    }

    public static void resetInputField(VoiceRecordView view) {
        view.timeText.setVisibility(GONE);
        view.editText.setVisibility(VISIBLE);
    }

    public static void hideDeleteContainer(VoiceRecordView view) {
        view.deleteButton.setVisibility(GONE);
    }

    public static void hideSendContainer(VoiceRecordView view) {
        view.stopContainer.setVisibility(GONE);
    }

    public static void prepareInputField(VoiceRecordView view) {
        view.timeText.setVisibility(GONE);
        view.editText.setVisibility(VISIBLE);
    }

    public static void switchToInputField(VoiceRecordView view) {
        view.timeText.setVisibility(GONE);
        view.editText.setVisibility(VISIBLE);
    }

    public static void hideVoicePlayer(VoiceRecordView view) {
        view.voicePlayer.setVisibility(GONE);
    }

    public static void hideCancelText(VoiceRecordView view) {
        view.cancelText.setVisibility(GONE);
    }

    public static void playTextAnimation(VoiceRecordView view) {
        view.timeText.startAnimation(view.textAnimation);
    }

    public static void hideCancelLabel(VoiceRecordView view) {
        view.cancelText.setVisibility(GONE);
    }

    public static void hideRecordContainer(VoiceRecordView view) {
        view.stopContainer.setVisibility(GONE);
    }

    public static void hideVoicePreview(VoiceRecordView view) {
        view.voicePlayer.setVisibility(GONE);
    }

    public static void hideRecordArea(VoiceRecordView view) {
        view.stopContainer.setVisibility(GONE);
    }

    public static void hideLockHint(VoiceRecordView view) {
        view.lockHint.setVisibility(GONE);
    }

    public static void hideMicButton(VoiceRecordView view) {
        view.micButton.setVisibility(GONE);
    }

    public static void hideStopButton(VoiceRecordView view) {
        view.stopButton.setVisibility(GONE);
    }

    /**
     * End action of resetToMic's mic scale-back; it re-enables the mic button that resetToMic
     * disabled.
     */
    public static void enableMicButton(VoiceRecordView view) {
        view.micButton.setEnabled(true);
    }

    public static void hideSlideView(VoiceRecordView view) {
        view.slideView.setVisibility(GONE);
    }

    public static void hideCancelTextView(VoiceRecordView view) {
        view.cancelText.setVisibility(GONE);
    }

    /**
     * Stores the state and sets the mic icon's tint from a colour resource chosen for each of the
     * three values.
     */
    public final void setMicState(VoiceRecordView.MicrophoneState state) {
        this.micState = state;
        switch (state) {
            case DISABLE:
                micIcon.setColorFilter(getContext().getResources().getColor(R.color.mic_disable));
                break;
            case TIMEOUT:
                micIcon.setColorFilter(getContext().getResources().getColor(R.color.mic_timeout));
                break;
            case ENABLE:
                micIcon.setColorFilter(getContext().getResources().getColor(R.color.mic_enable));
                break;
        }

    }

    /**
     * Stops the shared player manager and clears this player before loading the file at path.
     */
    public final void setPlayerSource(String path) {
        VoicePlayerManager.getInstance().stop();
        getVoicePlayer().resetState();
        getVoicePlayer().loadAudio(path);
    }

    /**
     * Same outcome as tapping the cancel text.
     */
    public final void cancelRecording() {
        recordingState = RecordingViewState.CANCEL_BTN;
        finishRecording();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's resource id; each of the first, third and fourth cases
        // only sets the state that finishRecording will act on.
        switch (v.getId()) {
            case R.id.voice_btn:
                recordingState = RecordingViewState.SEND;
                finishRecording();
                break;
            case R.id.voice_delete:
                // Playback stops before the encoder deletes its recording.
                VoicePlayerManager.getInstance().stop();
                AudioEncoder.getInstance().deleteRecording();
                recordingState = RecordingViewState.NONE;
                AppMetricaLogger.reportSectionParam(R.string.metrica_cat_voice_rec, "\u0412\u043e\u0439\u0441\u044b",
                        "\u0423\u0434\u0430\u043b\u0438\u043b\u0438 \u0437\u0430\u043f\u0438\u0441\u044c");
                // Unlike the other cases, delete skips finishRecording and goes straight back to
                // the mic layout.
                resetToMic();
                pressed = false;
                break;
            case R.id.text_cancel:
                recordingState = RecordingViewState.CANCEL_BTN;
                finishRecording();
                break;
            case R.id.voice_stop:
                recordingState = RecordingViewState.STOP;
                finishRecording();
                break;
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recording = false;
                gestureCounter = 0;
                pressed = true;
                VoiceRecordListener callback = this.callback;
                // Recording starts only when a listener is set and both of its checks pass;
                // otherwise the press sets only pressed and the counters.
                if (callback != null && callback.canStartRecording() && callback.checkMicPermission()) {
                    // Removes any animator listener left on the mic's animator before the gesture
                    // begins.
                    micButton.animate().setListener(null);
                    cancelThreshold = (float) ((double) micButton.getX() / 2.8);
                    lockThreshold = micButton.getX() / 4.0F;
                    // Kept from an earlier press if no reset has cleared it since then.
                    if (startRawX == 0.0F) {
                        startRawX = event.getRawX();
                    }

                    if (startRawY == 0.0F) {
                        startRawY = event.getRawY();
                    }
                    showHoldHint();
                    if (pressHandler != null) {
                        pressHandler.removeCallbacksAndMessages(null);
                    } else {
                        pressHandler = new Handler();
                    }

                    // The 200 ms delay lets a quick tap end before recording: the release removes
                    // this runnable, and pressed is checked again when it runs.
                    pressHandler.postDelayed(() -> {
                        if (pressed) {
                            startRecordingUi(this);
                        }
                    }, 200L);
                }

                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored before the delayed start and after a cancel or lock has fired.
                if (recording && canSlide) {
                    UserBehaviour behaviour = UserBehaviour.NONE;
                    float deltaX = Math.abs(startRawX - event.getRawX());
                    float deltaY = Math.abs(startRawY - event.getRawY());
                    // A leftward drag cancels the recording, an upward drag locks it.
                    if (deltaX > 0.0F && lastRawX < startRawX && lastRawY < startRawY) {
                        if (deltaX > deltaY) {
                            behaviour = UserBehaviour.CANCELING;
                        } else if (deltaY > deltaX) {
                            behaviour = UserBehaviour.LOCKING;
                        }
                    } else if (deltaX > deltaY && deltaX > 0.0F && lastRawX < startRawX) {
                        behaviour = UserBehaviour.CANCELING;
                    } else if (deltaY > deltaX && deltaY > 0.0F && lastRawY < startRawY) {
                        behaviour = UserBehaviour.LOCKING;
                    }

                    float offset;
                    if (behaviour == UserBehaviour.CANCELING) {
                        // The offset is negative when the finger is left of the start. With
                        // threshold 300, a finger 320 px left gives -320 < -300 and cancels; at
                        // 200 px left the slide view just follows.
                        offset = -(startRawX - event.getRawX());
                        if (offset < -cancelThreshold) {
                            canSlide = false;
                            recording = false;
                            recordingState = RecordingViewState.CANCEL_SLIDE;
                            finishRecording();
                            micButton.setTranslationX(0.0F);
                            slideView.setTranslationX(0.0F);
                        } else {
                            slideView.setTranslationX(offset);
                            // The lock hint reappears while the slide stays within half the stop
                            // container's width.
                            if (Math.abs(offset) < stopContainer.getWidth() / 2 && lockHint.getVisibility() != VISIBLE) {
                                lockHint.setVisibility(VISIBLE);
                            }
                        }
                    } else if (behaviour == UserBehaviour.LOCKING) {
                        // The offset is negative above the start. With lockThreshold 210, a finger
                        // 220 px up locks.
                        offset = -(startRawY - event.getRawY());
                        // Locking swaps the mic for the stop button, pulse and cancel text, and it
                        // sets LOCK so that the finger lift does not end the recording.
                        if (offset < -lockThreshold) {
                            canSlide = false;
                            resetPositions();
                            stopButton.setVisibility(VISIBLE);
                            pulseView.setVisibility(VISIBLE);
                            cancelText.setVisibility(VISIBLE);
                            stopButton.animate().scaleY(1.0F).scaleX(1.0F).setDuration(300L).start();
                            pulseView.animate().scaleY(2.0F).scaleX(2.0F).start();
                            micButton.animate().scaleY(0.0F).scaleX(0.0F)
                                    .withEndAction(() -> hideMicButton(this)).start();
                            recordingState = RecordingViewState.LOCK;
                            micButton.setTranslationY(200.0F);
                            lockHint.setTranslationY(200.0F);
                            lockView.setTranslationY(200.0F);
                            lockArrow.setTranslationY(200.0F);
                            lockIcon.setTranslationY(200.0F);
                        } else {
                            if (lockHint.getVisibility() != VISIBLE) {
                                lockHint.setVisibility(VISIBLE);
                            }

                            if (initialLockOffset == 0.0F) {
                                initialLockOffset = offset;
                                layoutParams = (ConstraintLayout.LayoutParams) lockView.getLayoutParams();
                                topMargin = layoutParams.topMargin;
                            }
                            lockArrow.clearAnimation();
                            lockIcon.clearAnimation();
                            // Drag feedback scales with the offset. At offset -90 the arrow moves
                            // -4.5, the hint -99, and the margin topMargin-32. The lock view's
                            // alpha becomes 1 - 90/180 = 0.5, fading to 0 at -180.
                            lockArrow.setTranslationY(offset / 20.0F);
                            micButton.setTranslationY(offset);
                            lockHint.setTranslationY((float) ((int) ((double) offset * 1.1)));
                            layoutParams.setMargins(0, topMargin + (int) ((double) offset / 2.8), 0, 0);
                            lockView.setLayoutParams(layoutParams);
                            lockView.setAlpha(1.0F - offset / -180.0F);
                            micButton.setTranslationX(0.0F);
                        }
                    }

                    // Stored after every handled move, so the next move's direction test compares
                    // against this position.
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                }

                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removes the pending delayed start, so a press shorter than 200 ms never records.
                if (pressHandler != null) {
                    pressHandler.removeCallbacksAndMessages(null);
                }

                // When no recording is running, the press ends here and the start point is
                // forgotten.
                if (!recording) {
                    pressed = false;
                    startRawX = 0.0F;
                    startRawY = 0.0F;
                }

                // A locked recording outlives the finger lift and ends only through the stop, send
                // or cancel views.
                if (recording && recordingState != RecordingViewState.LOCK) {
                    finishRecording();
                }

                return true;
            default:
                return true;
        }
    }

    /**
     * Each value selects one tint in setMicState.
     */
    public enum MicrophoneState {
        DISABLE,
        TIMEOUT,
        ENABLE
    }


    /**
     * NONE is the state before the first start and after a delete, UNTOUCH holds while pressed,
     * and LOCK follows a lock drag. The other four are set just before finishRecording.
     */
    enum RecordingViewState {
        NONE,
        UNTOUCH,
        CANCEL_SLIDE,
        LOCK,
        CANCEL_BTN,
        SEND,
        STOP
    }

    /**
     * Worked out afresh on each move event. NONE leaves the views as they are.
     */
    private enum UserBehaviour {
        CANCELING,
        LOCKING,
        NONE
    }


}
