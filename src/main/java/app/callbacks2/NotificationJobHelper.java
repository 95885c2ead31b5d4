/*
 * Static pass-throughs to API 26 platform calls for notification channels, receiver registration,
 * audio focus builders and job scheduling. Each forwards its arguments to one framework method and
 * holds no state.
 */
package app.callbacks2;

import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;

/** Wrapper methods around APIs that became available in API 26. */
public final class NotificationJobHelper {

  /**
   * Creates a notification channel delegating to {@link NotificationChannel#NotificationChannel(String,
   * CharSequence, int)}.
   */
  public static NotificationChannel createNotificationChannel(
          String unavailableMessage) {
    // 4: NotificationManager.IMPORTANCE_HIGH
    return new NotificationChannel(
            "com.google.android.gms.availability", unavailableMessage, 4);
  }

  /**
   * The exported flag lets broadcasts from other apps reach the receiver. The return value is the
   * first sticky intent that matches the filter, or null when there is none.
   */
  public static Intent registerReceiverExported(
          Context context,
          BroadcastReceiver deviceDownloadManager,
          IntentFilter intentFilter) {
    // 2: Context.RECEIVER_EXPORTED
    return context.registerReceiver(deviceDownloadManager, intentFilter, 2);
  }

  /**
   * Starts a builder prefilled from an existing request, so callers can change some fields and
   * keep the rest.
   */
  public static AudioFocusRequest.Builder audioFocusRequestBuilder(AudioFocusRequest afr) {
    return new AudioFocusRequest.Builder(afr);
  }

  public static void enableLights(NotificationChannel channel) {
    channel.enableLights(true);
  }

  /** Delegates to {@link JobInfo.Builder#setRequiresStorageNotLow(boolean)}. */
  public static void setStorageNotLowRequired(
          JobInfo.Builder builder, boolean requiresStorageNotLow) {
    builder.setRequiresStorageNotLow(requiresStorageNotLow);
  }

  /**
   * The int result of enqueue is dropped, so callers can't tell from this method whether the work
   * was accepted.
   */
  public static void enqueueWork(JobScheduler jobScheduler, JobInfo jobInfo, JobWorkItem jobWorkItem) {
    jobScheduler.enqueue(jobInfo, jobWorkItem);
  }
}
