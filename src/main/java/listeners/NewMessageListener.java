package listeners;

import app.dns.AuthTokenListener;
import com.quasabex.talk.messages.MessageModel;

/**
 * NEW_MESSAGE: a message of the open dialog, as stored.
 */
public interface NewMessageListener extends AuthTokenListener {

    void onNewMessage(MessageModel message);
}
