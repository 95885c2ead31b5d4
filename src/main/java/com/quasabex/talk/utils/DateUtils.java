/*
 * Writes the current time as a "dd.MM.yyyy HH:mm" string and tells whether such a string is more
 * than 24 hours old; both use one shared SimpleDateFormat.
 */
package com.quasabex.talk.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", new Locale("RU"));

    public static boolean isOlderThanDay(String preferenceTime) {
        boolean isOlder = false;
        try {
            final Date time = Calendar.getInstance().getTime();
            final Date savedTime = dateFormat.parse(preferenceTime);

            // Hours are truncated, so 24 h 59 min gives 24 and is not older. Unparseable or null
            // input also yields false.
            final long working = (time.getTime() - savedTime.getTime()) / (1000 * 60 * 60);
            isOlder = working > 24;
        } catch (Throwable ignored) {
        }
        return isOlder;
    }

    public static String now() {
        final Date time = Calendar.getInstance().getTime();
        return dateFormat.format(time);
    }

}
