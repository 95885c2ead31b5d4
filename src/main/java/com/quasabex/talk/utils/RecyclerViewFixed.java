/*
 * A RecyclerView whose upward scroll check also counts a first child that sits partly above the
 * top edge, and whose stopScroll ignores a NullPointerException thrown by the base class.
 */
package com.quasabex.talk.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewFixed extends RecyclerView {
    public RecyclerViewFixed(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean canScrollVertically(int i) {
        if (i >= 1) {
            return super.canScrollVertically(i);
        }
        boolean canScrollVertically = super.canScrollVertically(i);
        // For upward checks (direction below 1), the base result is widened: a first child with
        // top -12 makes this return true even when the base says false.
        if (!canScrollVertically && getChildAt(0) != null && getChildAt(0).getTop() < 0) {
            return true;
        }
        return canScrollVertically;
    }

    @Override
    public final void stopScroll() {
        try {
            super.stopScroll();
        } catch (NullPointerException unused) {
        }
    }

    public RecyclerViewFixed(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
