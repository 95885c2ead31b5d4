/*
 * Connects a TypingRendererHolder to its layout through ButterKnife: the constructor finds the
 * tv_typing view under the given root and stores it in headText, and unbind clears that field and
 * the link to the holder, so a second unbind throws.
 */
package com.quasabex.talk.chat.renderer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import com.quasabex.talk.R;

import butterknife.internal.Utils;

public class TypingRenderer$TypingRendererHolder_ViewBinding implements Unbinder {
    private TypingRenderer.TypingRendererHolder target;

    @UiThread
    public TypingRenderer$TypingRendererHolder_ViewBinding(TypingRenderer.TypingRendererHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with an error when tv_typing is absent or is not a
        // TextView.
        target.headText = Utils.findRequiredViewAsType(source, R.id.tv_typing, "field 'headText'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        TypingRenderer.TypingRendererHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.headText = null;
    }
}
