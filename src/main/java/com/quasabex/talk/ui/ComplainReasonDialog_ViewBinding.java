/*
 * Wires the dialog's skip button to onViewClicked and undoes that wiring on unbind. The
 * constructor looks up the button in the source view, keeps it for unbind, and installs a
 * ComplainReasonClickListener on it.
 */
package com.quasabex.talk.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import com.quasabex.talk.R;

import butterknife.Unbinder;

public class ComplainReasonDialog_ViewBinding implements Unbinder {
    private ComplainReasonDialog target;
    private View view2131362204;

    @UiThread
    public ComplainReasonDialog_ViewBinding(ComplainReasonDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if skip_button is absent from source, and puts the quoted
        // description in its message.
        view = Utils.findRequiredView(source, R.id.skip_button, "method 'onViewClicked'");
        this.view2131362204 = view;
        view.setOnClickListener(new ComplainReasonClickListener(target));
    }

    @Override
    @CallSuper
    public final void unbind() {
        ComplainReasonDialog target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            this.view2131362204.setOnClickListener(null);
            this.view2131362204 = null;
        }
    }
}
