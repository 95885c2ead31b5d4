/*
 * Before passing an uncaught exception on, moves the remembered ad type from check_ad to
 * check_ad_crush so it outlasts the crash.
 */
package com.quasabex.talk.utils;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Holds whatever default handler exists when this object is constructed.
     */
    private final Thread.UncaughtExceptionHandler defaultHandler =
            Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            if (Preference.getInstance().contains("check_ad")) {
                String lastAd = Preference.getInstance().getString("check_ad");
                Preference.getInstance().put("check_ad_crush", lastAd);
                Preference.getInstance().remove("check_ad");
            }
        } finally {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
            }
        }
    }
}
