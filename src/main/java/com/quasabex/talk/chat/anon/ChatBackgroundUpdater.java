/*
 * Applies or hides the chat background image for the fragment and shows a toast when a requested
 * image is missing.
 */
package com.quasabex.talk.chat.anon;

import android.graphics.drawable.Drawable;
import android.view.View;

import dialog.DialogUtils;

public final class ChatBackgroundUpdater {
    public final ChatFragment fragment;

    public ChatBackgroundUpdater(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    public final void updateBackground(Drawable drawable, boolean z) {
        ChatFragment chatFragment = this.fragment;
        // Stops when the fragment is detached or its views were cleared by unbind.
        if (chatFragment.getActivity() == null || chatFragment.mChatBackground == null) {
            return;
        }
        if (!z) {
            chatFragment.mChatBackground.setVisibility(View.GONE);
        } else if (drawable == null) {
            chatFragment.mChatBackground.setVisibility(View.GONE);
            DialogUtils.showToast("Не удалось отобразить фон для чата");
        } else {
            chatFragment.mChatBackground.setImageDrawable(drawable);
            // The minimum height is the fragment's screen height, so the image is never shorter
            // than the screen.
            chatFragment.mChatBackground.setMinimumHeight(ChatFragment.screenHeight);
            chatFragment.mChatBackground.setVisibility(View.VISIBLE);
        }
    }
}
