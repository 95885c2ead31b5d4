/*
 * Binds a message row's views into the holder fields and clears them again on unbind. Only message
 * is required. The other fields come from findViewById, so a layout without that id leaves the
 * field null.
 */
package com.quasabex.talk.chat.renderer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quasabex.talk.R;
import com.quasabex.talk.chat.anon.VoicePlayer.VoicePlayerView;

import butterknife.internal.Utils;

public class MessageRenderer$MessageRendererHolder_ViewBinding implements Unbinder {
    private MessageRenderer.MessageRendererHolder target;

    @UiThread
    public MessageRenderer$MessageRendererHolder_ViewBinding(MessageRenderer.MessageRendererHolder messageRendererHolder, View view) {
        this.target = messageRendererHolder;
        // Throws if the row has no message view or that view is not a TextView.
        messageRendererHolder.message = Utils.findRequiredViewAsType(view, R.id.message, "field 'message'", TextView.class);
        messageRendererHolder.voice = Utils.castView(view.findViewById(R.id.llAudio), R.id.llAudio, "field 'voice'", VoicePlayerView.class);
        messageRendererHolder.time = Utils.castView(view.findViewById(R.id.time), R.id.time, "field 'time'", TextView.class);
        // read is stored as a plain View, with no type check.
        messageRendererHolder.read = view.findViewById(R.id.status);
        messageRendererHolder.send = Utils.castView(view.findViewById(R.id.send), R.id.send, "field 'send'", ImageView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        MessageRenderer.MessageRendererHolder messageRendererHolder = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (messageRendererHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            messageRendererHolder.message = null;
            messageRendererHolder.voice = null;
            messageRendererHolder.time = null;
            messageRendererHolder.read = null;
            messageRendererHolder.send = null;
        }
    }
}
