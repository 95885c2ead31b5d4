/*
 * Lets the message renderer ask, on each message click, whether a voice recording is active. The
 * answer is the recording view's current state.
 */
package com.quasabex.talk.chat.anon;

import com.quasabex.talk.chat.renderer.MessageRenderer;

public final class RecordingBackListener implements MessageRenderer.MessageClickInterceptor {
    public final ChatFragment fragment;

    public RecordingBackListener(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override // com.quasabex.talk.chat.renderer.MessageRenderer.MessageClickInterceptor
    public final boolean onClick() {
        return this.fragment.recordingView.isRecording();
    }
}
