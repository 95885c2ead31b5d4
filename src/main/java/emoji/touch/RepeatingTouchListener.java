/*
 * Repeats a click while a view is held down. A touch down clicks once right away and schedules a
 * runnable on the handler; while a view is held, that runnable reschedules itself every
 * repeatInterval and clicks again. Up, cancel and outside events clear pending runs and the
 * pressed state.
 */
package emoji.touch;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * A class, whose instance is a touch listener that controls another button
 * view. This class allows to hold a button pressed
 * and continuously repeat the button’s click action.
 */
public final class RepeatingTouchListener implements View.OnTouchListener {
    private final long initialDelay;
    final long repeatInterval;
    View pressedView;
    final View.OnClickListener clickListener;
    /**
     * new Handler() binds to the constructing thread's Looper, so the listener must be created on
     * a thread that has one, such as the main thread.
     */
    final Handler handler = new Handler();
    private final Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (RepeatingTouchListener.this.pressedView != null) {
                RepeatingTouchListener.this.handler.removeCallbacksAndMessages(RepeatingTouchListener.this.pressedView);
                // Rescheduling first leaves one pending run per press. Example: with initialDelay
                // 400, clicks come at 0, about 400, 450 and 500 ms.
                RepeatingTouchListener.this.handler.postAtTime(this, RepeatingTouchListener.this.pressedView, SystemClock.uptimeMillis() + RepeatingTouchListener.this.repeatInterval);
                RepeatingTouchListener.this.clickListener.onClick(RepeatingTouchListener.this.pressedView);
            }
        }
    };

    public RepeatingTouchListener(final long initialAwait, final View.OnClickListener clickListener) {
        // Zero is allowed and starts repeating without an initial delay; the repeat interval is
        // fixed at 50 ms.
        if (initialAwait < 0) {
            throw new IllegalArgumentException("negative interval");
        } else {
            this.initialDelay = initialAwait;
            this.repeatInterval = 50L;
            this.clickListener = clickListener;
        }
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            // Codes follow MotionEvent: 0 down, 1 up, 2 move, 3 cancel, 4 outside. Returning true
            // on down keeps the rest of the gesture's events coming here.
            case 0:
                // On button tap, save the view, continuously trigger after initial delay
                this.handler.removeCallbacks(this.repeatRunnable); // Clear any existing callbacks
                this.handler.postAtTime(this.repeatRunnable, this.pressedView, SystemClock.uptimeMillis() + this.initialDelay);
                this.pressedView = view;
                view.setPressed(true);
                clickListener.onClick(view);
                return true;
            case 1:
            case 3:
            case 4:
                // Stop repeater after lift
                handler.removeCallbacksAndMessages(pressedView);
                pressedView.setPressed(false);
                pressedView = null;
                return true;
            case 2:
            default:
                // Move events are not consumed and leave the repeating running.
                return false;
        }
    }
}
