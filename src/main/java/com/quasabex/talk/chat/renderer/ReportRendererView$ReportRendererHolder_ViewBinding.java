/*
 * Binds a report row's reason text view into the holder and clears it on unbind.
 * findRequiredViewAsType throws when the row lacks sReason or when that view is not a TextView.
 */
package com.quasabex.talk.chat.renderer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quasabex.talk.R;

import butterknife.internal.Utils;

public class ReportRendererView$ReportRendererHolder_ViewBinding implements Unbinder {
    private ReportRendererView.ReportRendererHolder target;

    @UiThread
    public ReportRendererView$ReportRendererHolder_ViewBinding(ReportRendererView.ReportRendererHolder reportRendererHolder, View view) {
        this.target = reportRendererHolder;
        reportRendererHolder.mReasonButton = Utils.findRequiredViewAsType(view, R.id.sReason, "field 'mReasonButton'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        ReportRendererView.ReportRendererHolder reportRendererHolder = this.target;
        // target is cleared on the first unbind, so calling it again throws.
        if (reportRendererHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            reportRendererHolder.mReasonButton = null;
        }
    }
}
