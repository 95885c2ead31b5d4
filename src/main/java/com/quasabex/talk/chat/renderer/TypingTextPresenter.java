/*
 * Wraps one TypingRendererHolder and updates its headText: showText writes the given text, and the
 * visibility it then sets depends on whether that text was null.
 */
package com.quasabex.talk.chat.renderer;

public final class TypingTextPresenter {

    public final TypingRenderer.TypingRendererHolder holder;

    public TypingTextPresenter(TypingRenderer.TypingRendererHolder rendererHolder) {
        this.holder = rendererHolder;
    }

    public final void showText(String messageText) {
        TypingRenderer.TypingRendererHolder holder = this.holder;
        int i = 0;
        if (messageText != null) {
            holder.headText.setText(messageText);
        } else {
            i = 4;
        }
        holder.headText.setVisibility(i);
    }
}
