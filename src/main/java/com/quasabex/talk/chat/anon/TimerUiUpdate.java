/*
 * UI-thread step posted by StatusTimerTask. It shows the fragment's current typingDots text
 * through the typing renderer's presenter.
 */
package com.quasabex.talk.chat.anon;

public final class TimerUiUpdate implements Runnable {
    public final StatusTimerTask timerTask;

    public TimerUiUpdate(StatusTimerTask statusTimerTask) {
        this.timerTask = statusTimerTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ChatFragment chatFragment = this.timerTask.fragment;
        // Skipped when the renderer or its presenter is gone, because it runs later than the timer
        // tick that posted it.
        if (chatFragment.typingRenderer == null || chatFragment.typingRenderer.getPresenter() == null) {
            return;
        }
        chatFragment.typingRenderer.getPresenter().showText(chatFragment.typingDots);
    }
}
