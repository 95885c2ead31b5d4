/*
 * Advances a voice recording by one second on each timer tick. Each tick shows the elapsed time,
 * bumps recordSeconds and reports progress to the view's callback. Once per recording it shows the
 * duration warning and enforces the maximum length. At the maximum, an untouched or locked
 * recording is finished by posting a runnable to the UI thread.
 */
package com.quasabex.talk.chat.anon.VoiceRecord;

import android.app.Activity;

import com.quasabex.talk.R;
import com.quasabex.talk.utils.AppMetricaLogger;

import dialog.DialogUtils;

import java.util.Date;

/**
 * One timer tick of a recording, run on the UI thread; target is the VoiceTickTimerTask.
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
        VoiceTickTimerTask voiceTickTimerTask = (VoiceTickTimerTask) this.target;
        VoiceRecordView voiceRecordView = voiceTickTimerTask.view;
        // The text is formatted from the count before it is incremented. On the first tick, with
        // recordSeconds at 0, the label shows zero seconds and the count then becomes 1.
        voiceRecordView.timeText.setText(voiceRecordView.timeFormat.format(new Date(voiceRecordView.recordSeconds * 1000)));
        voiceRecordView.recordSeconds++;
        // The listener receives the advanced count.
        if (voiceRecordView.callback != null) {
            voiceRecordView.callback.onVoiceProgress(voiceRecordView.recordSeconds);
        }
        // The flag is set before the warning is shown, so later ticks past warnDuration skip this
        // block.
        if (voiceRecordView.recordSeconds >= VoiceRecordView.warnDuration && !voiceRecordView.warningShown) {
            VoiceRecordView.markWarningShown(voiceRecordView);
            VoiceRecordView.showDurationWarning(voiceRecordView);
        }
        if (voiceRecordView.recordSeconds >= VoiceRecordView.maxDuration && !voiceRecordView.limitReached) {
            VoiceRecordView.markLimitReached(voiceRecordView);
            // Only the UNTOUCH and LOCK states finish here; in any other state the limit is marked
            // as reached and nothing more happens on this tick.
            if (voiceRecordView.recordingState == VoiceRecordView.RecordingViewState.UNTOUCH) {
                String message = voiceRecordView.getContext().getString(R.string.voice_max_duration, String.valueOf(VoiceRecordView.maxDuration));
                AppMetricaLogger.reportSectionJson(R.string.metrica_cat_voice, "\u0412\u043e\u0439\u0441\u044b",
                        "\u0414\u043b\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0441\u0442\u044c", message);
                DialogUtils.showToast(message);
                ((Activity) voiceRecordView.getContext()).runOnUiThread(new ChatHolderRunnable(voiceTickTimerTask, 3));
            } else if (voiceRecordView.recordingState == VoiceRecordView.RecordingViewState.LOCK) {
                // LOCK moves to STOP before the finish runnable is posted, so the state already
                // reads STOP when finishRecording runs.
                voiceRecordView.recordingState = VoiceRecordView.RecordingViewState.STOP;
                String message = voiceRecordView.getContext().getString(R.string.voice_max_duration, String.valueOf(VoiceRecordView.maxDuration));
                AppMetricaLogger.reportSectionJson(R.string.metrica_cat_voice, "\u0412\u043e\u0439\u0441\u044b",
                        "\u0414\u043b\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0441\u0442\u044c", message);
                DialogUtils.showToast(message);
                ((Activity) voiceRecordView.getContext()).runOnUiThread(new ChatHolderTaskRunnable(voiceTickTimerTask, 3));
            }
        }
    }
}
