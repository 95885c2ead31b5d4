/*
 * Collapses the views referenced by this constraint group when their laid-out height is below a
 * threshold in dp, and makes the taller ones visible. Each constructor reads the threshold from
 * the first attribute of the SizeHelper styleable. updatePostLayout runs after the
 * ConstraintLayout solver has sized the children. It converts each referenced view's solved height
 * from pixels to dp. Views under the threshold get a layout height of 1 pixel.
 */
package com.quasabex.talk.chat;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.quasabex.talk.R;

public class SizeHelper extends Group {
    /**
     * Threshold in dp. It comes from the first SizeHelper styleable attribute and is 100 when that
     * attribute is not set.
     */
    private int minHeightDp;

    /**
     * Kept so that updatePostLayout can read the display density.
     */
    private Context context;

    public SizeHelper(Context context, AttributeSet attrs) {
        super(context, attrs);

        final Resources.Theme theme = context.getTheme();
        // The TypedArray is recycled in finally, so it is returned even if reading the attribute
        // throws.
        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.SizeHelper, 0, 0);
        try {
            minHeightDp = a.getInt(0, 100);
        } finally {
            a.recycle();
        }
        this.context = context;

    }

    @Override
    public final void updatePostLayout(ConstraintLayout container) {
        super.updatePostLayout(container);

        // mIds and mCount are the ids of this group's referenced views and their count, both
        // inherited from the helper base class.
        for (int i = 0; i < mCount; i++) {
            View view = container.getViewById(mIds[i]);
            // Converts pixels to dp with densityDpi / 160. For example, at densityDpi 480 the
            // factor is 3, so a 240px widget gives 80dp, and 80 is below the default 100, so that
            // view is collapsed.
            float dp = container.getViewWidget(view).getHeight() / (context.getResources().getDisplayMetrics().densityDpi / 160f);
            int heightDp = (int) dp;

            // Views shorter than the configured minimum (in dp) are collapsed to 1px
            if (heightDp < minHeightDp) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                // Sets 1 pixel rather than 0. The else branch only sets visibility, so it does not
                // restore a height collapsed here.
                layoutParams.height = 1;
                view.setLayoutParams(layoutParams);
            } else {
                view.setVisibility(VISIBLE);
            }
        }
    }

    public SizeHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final Resources.Theme theme = context.getTheme();
        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.SizeHelper, 0, 0);
        try {
            minHeightDp = a.getInt(0, 100);
        } finally {
            a.recycle();
        }
        this.context = context;
    }

}
