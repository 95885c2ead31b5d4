/*
 * Keeps dialog state in Preference: the last dialog id with its save time, one closed dialog id,
 * and open and close times for measuring chat length. All times are stored in epoch seconds.
 */
package com.quasabex.talk.utils;

import java.util.concurrent.TimeUnit;

public class ChatUtils {

    // Last open chat
    public static boolean isLastOpen() {
        Long timeLast = Preference.getInstance().getLong("dialog_last_time");
        Long lastID = Preference.getInstance().getLong("dialog_last");

        // True only if both keys exist and the save was less than five minutes ago; for example, a
        // save at 1000 seconds holds until 1299.
        return timeLast != null && lastID != null && System.currentTimeMillis()/1000 < (timeLast + TimeUnit.MINUTES.toSeconds(5));
    }

    public static Long getLastId() {
        return Preference.getInstance().getLong("dialog_last");
    }

    public static void saveLastId(Long id) {
        if (id == null) {
            return;
        }
        Preference.getInstance().put("dialog_last_time", System.currentTimeMillis() / 1000);
        Preference.getInstance().put("dialog_last", id);
    }

    /**
     * The id is only checked for null; whichever dialog is stored gets cleared, along with both
     * duration times.
     */
    public static void removeLastId(Long id) {
        if (id == null) {
            return;
        }
        clearDuration();
        Preference.getInstance().remove("dialog_last_time");
        Preference.getInstance().remove("dialog_last");
    }

    // Close chat
    public static boolean isClose(Long id) {
        // With no key stored, -10 is compared instead. Only one closed id is kept, and id must be
        // non-null.
        return id.equals(Preference.getInstance().getLong("dialog_close_id", -10L));
    }

    public static void close(Long id) {
        Preference.getInstance().put("dialog_close_id", id);
    }

    // Save start chat
    public static void setTimeOpen() {
        setTimeOpen(System.currentTimeMillis() / 1000);
    }

    public static void setTimeOpen(long time) {
        Preference.getInstance().put("dialog_time_open", time);
    }

    public static Long getTimeOpen() {
        return Preference.getInstance().getLong("dialog_time_open");
    }

    public static void setTimeClose() {
        Preference.getInstance().put("dialog_time_close", System.currentTimeMillis() / 1000);
    }

    public static Long getTimeClose() {
        return Preference.getInstance().getLong("dialog_time_close");
    }

    // Duration in seconds
    public static Long getDurationChat() {
        Long close = getTimeClose();
        Long open = getTimeOpen();

        Long duration = 0L;
        if (open == null) {
            duration = 0L;
        } else if (close != null && close > open) {
            duration = close - open;
        } else {
            Long now = System.currentTimeMillis() / 1000;
            setTimeClose();
            duration = now - open;
        }

        return duration;
    }

    public static void clearDuration() {
        Preference.getInstance().remove("dialog_time_open");
        Preference.getInstance().remove("dialog_time_close");
    }
}
