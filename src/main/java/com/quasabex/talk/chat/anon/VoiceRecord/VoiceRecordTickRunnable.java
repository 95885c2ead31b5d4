package com.quasabex.talk.chat.anon.VoiceRecord;

import android.app.Activity;

import toast.ToastUtils;

import com.quasabex.talk.chat.anon.ChatFragment;
import com.quasabex.talk.utils.AppMetricaLogger;

import java.util.Date;

/**
 * The type of target depends on mode: modes 0 to 2 expect a VoiceRecordView, and any other value
 * expects a VoiceTickTimerTask.
 */
public final class VoiceRecordTickRunnable implements Runnable {
    public final Object target;
    public final int mode;

    public VoiceRecordTickRunnable(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (this.mode) {
            case 0:
                VoiceRecordView.onLockShown((VoiceRecordView) target);
                break;
            case 1:
                VoiceRecordView.onLockHidden((VoiceRecordView) target);
                break;
            case 2:
                VoiceRecordView.onLockReset((VoiceRecordView) target);
                break;
            // One timer tick, run on the UI thread.
            default: {
                VoiceTickTimerTask voiceTickTimerTask = (VoiceTickTimerTask) target;
                VoiceRecordView voiceRecordView = voiceTickTimerTask.view;
                // The label shows the count before it is advanced, so the first tick displays zero
                // seconds.
                voiceRecordView.timerText.setText(voiceRecordView.timerFormat.format(new Date(voiceRecordView.recordSeconds * 1000)));
                voiceRecordView.recordSeconds++;
                // The listener receives the advanced count. This cast and the ones below require
                // it to be a ChatFragment.
                if (voiceRecordView.recordListener != null) {
                    ((ChatFragment) voiceRecordView.recordListener).onVoiceProgress(voiceRecordView.recordSeconds);
                }
                // The flags make the warning and the limit handling fire once per recording,
                // although ticks keep arriving.
                if (voiceRecordView.recordSeconds >= VoiceRecordView.WARNING_SECONDS && !voiceRecordView.warningShown) {
                    VoiceRecordView.markWarningShown(voiceRecordView);
                    VoiceRecordView.showDurationWarning(voiceRecordView);
                }
                if (voiceRecordView.recordSeconds >= VoiceRecordView.MAX_SECONDS && !voiceRecordView.limitReached) {
                    VoiceRecordView.markLimitReached(voiceRecordView);
                    // Past the limit, a touch-held recording is finished through
                    // ChatHolderRunnable. A locked one is switched to STOP first and finished
                    // through ChatHolderTaskRunnable. In other states only the flag is set.
                    if (voiceRecordView.recordingState == VoiceRecordView.RecordingViewState.UNTOUCH) {
                        String message = ((ChatFragment) voiceRecordView.recordListener).getString(2131887095, String.valueOf(VoiceRecordView.MAX_SECONDS));
                        AppMetricaLogger.logEvent(2131886627, "\u0412\u043e\u0439\u0441\u044b",
                                "\u0414\u043b\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0441\u0442\u044c", message);
                        ToastUtils.show(message);
                        ((Activity) voiceRecordView.getContext()).runOnUiThread(new ChatHolderRunnable(voiceTickTimerTask, 3));
                    } else if (voiceRecordView.recordingState == VoiceRecordView.RecordingViewState.LOCK) {
                        voiceRecordView.recordingState = VoiceRecordView.RecordingViewState.STOP;
                        String message = ((ChatFragment) voiceRecordView.recordListener).getString(2131887095, String.valueOf(VoiceRecordView.MAX_SECONDS));
                        AppMetricaLogger.logEvent(2131886627, "\u0412\u043e\u0439\u0441\u044b",
                                "\u0414\u043b\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0441\u0442\u044c", message);
                        ToastUtils.show(message);
                        ((Activity) voiceRecordView.getContext()).runOnUiThread(new ChatHolderTaskRunnable(voiceTickTimerTask, 3));
                    }
                }
                break;
            }
        }
    }
}
