/*
 * Runs after every edit of the chat input. It first tidies whitespace: a lone whitespace character
 * is cleared, three trailing newlines become two, and a newline followed by two spaces becomes one
 * newline. It clears the input entirely while a voice recording is active. Otherwise it switches
 * between the audio button and the text button according to the trimmed length, animating the
 * switch at 0 and 1 characters. Finally it reports typing to SocketManager, at most once per 2000
 * ms.
 */
package com.quasabex.talk.chat.anon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.dns.SocketManager;

final class ChatTextWatcher implements TextWatcher {
    final ChatFragment fragment;

    ChatTextWatcher(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        ChatFragment chatFragment = this.fragment;
        if (chatFragment.editText == null || chatFragment.editText.getText() == null) {
            return;
        }
        // This is a snapshot of the field's text. Each later replacement works from this snapshot,
        // not from text that an earlier branch already changed.
        String charSequence = chatFragment.editText.getText().toString();
        // Example: typing a single space into an empty field clears it.
        if (chatFragment.editText.length() == 1 && (charSequence.endsWith("\n") || charSequence.endsWith("\t") || charSequence.endsWith(" "))) {
            ChatFragment.setTextSilently(chatFragment, this, "");
        }
        if (charSequence.endsWith("\n\n\n")) {
            // String.replace changes every occurrence, not only the trailing one. The caret is
            // then moved to the end because the text was replaced.
            ChatFragment.setTextSilently(chatFragment, this, charSequence.replace("\n\n\n", "\n\n"));
            chatFragment.editText.setSelection(chatFragment.editText.length());
        }
        if (charSequence.endsWith("\n  ")) {
            ChatFragment.setTextSilently(chatFragment, this, charSequence.replace("\n  ", "\n"));
            chatFragment.editText.setSelection(chatFragment.editText.length());
        }
        // While recording, all input is discarded and the rest is skipped, so the buttons and the
        // typing state stay unchanged.
        if (chatFragment.recordingView.isRecording()) {
            ChatFragment.setTextSilently(chatFragment, this, "");
            return;
        }
        // Whitespace-only text trims to length 0, so it counts as empty.
        int length = editable.toString().trim().length();
        if (length == 0) {
            chatFragment.audioHideAnimating = false;
            // With voice enabled, the text button shrinks and fades over 200 ms and is then
            // swapped for the audio button. Without voice, the text button simply stays.
            if (chatFragment.voiceEnabled) {
                chatFragment.imageViewText.animate().scaleX(0.6f).scaleY(0.6f).alpha(0.5f).setDuration(200L).setListener(new AnimatorListenerAdapter() {
                    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        // This runs after the animation ends, when unbind may already have cleared
                        // the views.
                        if (ChatTextWatcher.this.fragment.imageViewAudio == null) {
                            return;
                        }
                        ChatTextWatcher.this.fragment.imageViewAudio.setVisibility(View.VISIBLE);
                        ChatTextWatcher.this.fragment.imageViewText.setVisibility(View.INVISIBLE);
                        ChatTextWatcher.this.fragment.imageViewText.setScaleX(1.0f);
                        ChatTextWatcher.this.fragment.imageViewText.setScaleY(1.0f);
                        ChatTextWatcher.this.fragment.imageViewText.setAlpha(1.0f);
                    }
                });
            } else {
                chatFragment.imageViewAudio.setVisibility(View.INVISIBLE);
                chatFragment.imageViewText.setVisibility(View.VISIBLE);
            }
        } else if (length == 1) {
            // The flag is set while the audio button animates away, so the length > 1 branch does
            // not swap the buttons mid-animation. The end callback clears it.
            chatFragment.audioHideAnimating = true;
            chatFragment.imageViewAudio.animate().scaleX(0.6f).scaleY(0.6f).alpha(0.5f).setDuration(200L).setListener(new AnimatorListenerAdapter() {
                @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    ChatTextWatcher.this.fragment.audioHideAnimating = false;
                    if (ChatTextWatcher.this.fragment.imageViewAudio == null) {
                        return;
                    }
                    ChatTextWatcher.this.fragment.imageViewAudio.setVisibility(View.INVISIBLE);
                    ChatTextWatcher.this.fragment.imageViewText.setVisibility(View.VISIBLE);
                    ChatTextWatcher.this.fragment.imageViewAudio.setScaleX(1.0f);
                    ChatTextWatcher.this.fragment.imageViewAudio.setScaleY(1.0f);
                    ChatTextWatcher.this.fragment.imageViewAudio.setAlpha(1.0f);
                }
            });
        } else if (length > 1 && !chatFragment.audioHideAnimating) {
            chatFragment.imageViewAudio.setVisibility(View.INVISIBLE);
            chatFragment.imageViewText.setVisibility(View.VISIBLE);
        }
        if (length == 0) {
            // Clearing the text sends a not-typing state and resets the timestamp, so the next
            // character reports typing at once.
            SocketManager.getInstance().checkState(chatFragment.dialogId, false, false);
            chatFragment.typingSentTime = 0L;
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Example: with typingSentTime 10000, an edit at 11500 is within 2000 ms and is skipped,
        // while one at 12500 calls checkState. The timestamp advances only when checkState returns
        // true, so a false result is retried on the next edit.
        if (currentTimeMillis - chatFragment.typingSentTime <= 2000 || !SocketManager.getInstance().checkState(chatFragment.dialogId, true, false)) {
            return;
        }
        chatFragment.typingSentTime = System.currentTimeMillis();
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
