/*
 * Binds MainActivity's appbar and containerMain views from the source view, on top of the bindings
 * made by the parent MenuActivity binding, and clears them again on unbind.
 */
package com.quasabex.talk.main;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import com.google.android.material.appbar.AppBarLayout;
import com.quasabex.talk.R;
import com.quasabex.talk.base.MenuActivity_ViewBinding;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding extends MenuActivity_ViewBinding {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        super(target, source);

        this.target = target;
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'",
                AppBarLayout.class);
        // castView throws when the view with id container_main is not a FrameLayout, and the
        // message names the field.
        target.containerMain = Utils.castView(Utils.findRequiredView(source, R.id.container_main, "field 'containerMain'"),
                R.id.container_main, "field 'containerMain'", FrameLayout.class);
    }

    @Override
    public final void unbind() {
        MainActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appbar = null;
        target.containerMain = null;

        // The parent unbind runs last, after this class has cleared its own fields and rejected a
        // repeated call.
        super.unbind();
    }
}
