/*
 * Process-wide sender of chat actions over the active transport, chosen from ServerUtils.isSocket:
 * null gives an EmptyClient, true a Socket.IO client, false a WebSocket client. Subclasses
 * implement the history, read, message, captcha, search, typing, online and leave requests.
 */
package com.quasabex.talk.socket;

import com.quasabex.talk.messages.MessageModel;
import com.quasabex.talk.messages.action.SocketAction;
import com.quasabex.talk.socket.impl.EmptyClient;
import com.quasabex.talk.socket.impl.SocketIOClient;
import com.quasabex.talk.socket.impl.WebSocketClient;
import com.quasabex.talk.utils.ServerUtils;

public abstract class SocketClient {

    private static SocketClient _instance;

    /**
     * This overload replaces the shared instance rather than returning it; SocketHandler uses it
     * to keep the client on the same transport as the handler.
     */
    public static synchronized void getInstance(SocketClient instance) {
        _instance = instance;
    }
    public static synchronized SocketClient getInstance() {
        // An EmptyClient is re-resolved on every call, so the real client appears once isSocket
        // has been set.
        if (_instance == null || (_instance instanceof EmptyClient)) {
            if(ServerUtils.isSocket == null){
                _instance = new EmptyClient();
            }else if(ServerUtils.isSocket){
                _instance = new SocketIOClient();
            }else{
                _instance = new WebSocketClient();
            }
        }
        return _instance;
    }

    public abstract void getHistory(Long dialogId);

    public abstract void readDialog(Long dialogId, Long messageId);

    public abstract boolean sendMessage(MessageModel message);

    public abstract void sendCaptcha(String captcha);

    public abstract boolean inSearch(SocketAction.ActionSearch action);

    public abstract void outSearch();

    public abstract boolean setTyping(Long dialogId, boolean socketSend);

    public abstract void getOnline();

    public abstract boolean leaveDialog(Long dialogId);

    public abstract void joinRoomOnline(boolean force);
}
