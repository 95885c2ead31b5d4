/*
 * Binds the age_button TextView of one age row to AgeRendererHolder.mAgeButton, and clears it on
 * unbind. The lookup throws when the row layout lacks that id or holds another view type there.
 */
package com.quasabex.talk.search.renderer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.quasabex.talk.R;

public class AgeRendererView$AgeRendererHolder_ViewBinding implements Unbinder {
    private AgeRendererView.AgeRendererHolder target;

    @UiThread
    public AgeRendererView$AgeRendererHolder_ViewBinding(AgeRendererView.AgeRendererHolder ageRendererHolder, View view) {
        this.target = ageRendererHolder;
        ageRendererHolder.mAgeButton = Utils.findRequiredViewAsType(view, R.id.age_button, "field 'mAgeButton'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        AgeRendererView.AgeRendererHolder ageRendererHolder = this.target;
        // unbind works once; because target is cleared, a second call throws
        // IllegalStateException.
        if (ageRendererHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        ageRendererHolder.mAgeButton = null;
    }
}
