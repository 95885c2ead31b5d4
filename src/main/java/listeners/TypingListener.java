package listeners;

import app.dns.AuthTokenListener;

/**
 * DIALOG_TYPING: the partner types or records a voice message.
 */
public interface TypingListener extends AuthTokenListener {

    void onTypingChanged(Long dialogId, boolean isTyping, boolean isVoice);
}
