/*
 * Binds PrivacyActivity's web view field to the view with id wvPrivacy on construction, and clears
 * the field in unbind.
 */
package com.quasabex.talk.privacy;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quasabex.talk.R;

import butterknife.internal.Utils;

public class PrivacyActivity_ViewBinding implements Unbinder {
    private PrivacyActivity target;

    @UiThread
    public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
        this.target = target;

        // Throws at bind time if the layout has no wvPrivacy view or it is not a WebView.
        target.mPrivacyWebView = Utils.findRequiredViewAsType(source, R.id.wvPrivacy, "field 'mPrivacyWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind throw.
        this.target = null;

        target.mPrivacyWebView = null;
    }
}
