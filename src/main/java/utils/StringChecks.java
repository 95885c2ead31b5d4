/*
 * Static helpers for text and screen size: checks for null or empty text and their negations, a
 * blank check that trims the text first, and a conversion from dp to pixels by screen density.
 */
package utils;

import android.content.Context;

/**
 * Small string and size helpers.
 */
public final class StringChecks {

    private StringChecks() {
    }

    public static int dpToPx(Context context, int dp) {
        // The result is rounded to the nearest pixel, so 10 dp at density 2.625 gives 26.25 and
        // then 26 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean notEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNullOrBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }
}
