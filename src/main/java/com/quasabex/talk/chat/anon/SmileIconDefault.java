/*
 * Restores the emoji button's default icon. It does nothing after unbind has cleared the button.
 */
package com.quasabex.talk.chat.anon;

import android.widget.ImageView;

import com.quasabex.talk.R;

public final class SmileIconDefault {
    public final ChatFragment fragment;

    public SmileIconDefault(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    public final void apply() {
        ImageView imageView = this.fragment.smileButton;
        if (imageView != null) {
            imageView.setImageResource(R.drawable.emoji);
        }
    }
}
