/*
 * A Toolbar whose touch handling can be switched off, and which shows or hides a navigation
 * indicator child depending on whether a title is set. setClickable only records a flag, which
 * onTouchEvent checks before delegating to Toolbar.
 */
package com.quasabex.talk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.quasabex.talk.R;

public class NonClickableToolbar extends Toolbar {

    /**
     * Starts true, so touches reach Toolbar until setClickable(false) is called.
     */
    private boolean clickable = true;

    public NonClickableToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NonClickableToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // With the flag false, && short-circuits: Toolbar's handler is never called, and returning
        // false tells the parent the event was not consumed.
        return clickable && super.onTouchEvent(event);
    }

    @Override
    public final void setClickable(boolean clickable) {
        // super.setClickable is not called, so the view's own clickable state is left unchanged.
        this.clickable = clickable;
    }

    // The navigation indicator is shown only while there is no title
    @Override
    public final void setTitle(CharSequence title) {
        super.setTitle(title);
        if (title != null) {
            // findViewById must find view_navigation_visual_indication among this toolbar's
            // descendants, or the setVisibility call throws NullPointerException.
            findViewById(R.id.view_navigation_visual_indication).setVisibility(GONE);
        } else {
            findViewById(R.id.view_navigation_visual_indication).setVisibility(VISIBLE);
        }
    }
}
