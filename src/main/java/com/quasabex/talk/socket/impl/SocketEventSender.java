/*
 * Implements SocketManager's hooks by building one action per call and sending it through the
 * SocketController singleton. The methods that return boolean pass on sendAction's result; the
 * others drop it.
 */
package com.quasabex.talk.socket.impl;

import android.text.TextUtils;

import com.quasabex.talk.chat.anon.ChatFragment;
import com.quasabex.talk.messages.action.ActionAnonDialogLeave;
import com.quasabex.talk.messages.action.ActionAnonReadMessages;
import com.quasabex.talk.messages.action.ActionOnlineTrack;
import com.quasabex.talk.messages.action.ActionPush;
import com.quasabex.talk.messages.action.ActionSearchOut;
import com.quasabex.talk.messages.action.ActionTyping;
import com.quasabex.talk.socket.SocketController;
import com.quasabex.talk.utils.AppPreferences;

import app.dns.SocketManager;

public final class SocketEventSender extends SocketManager {

    @Override
    public final void setActive(boolean isActive) {
        // Sends online tracking switched on or off, as isActive says.
        ActionOnlineTrack actionOnlineTrack = new ActionOnlineTrack();
        actionOnlineTrack.setOn(isActive);
        SocketController.getInstance().sendAction(actionOnlineTrack);
    }

    @Override
    public final boolean isSubscribed(Long dialogId) {
        // Marks the chat as closed by the user before sending the leave action for dialogId.
        ChatFragment.closedByUser = true;
        ActionAnonDialogLeave actionAnonDialogLeave = new ActionAnonDialogLeave();
        actionAnonDialogLeave.setDialogId(dialogId);
        return SocketController.getInstance().sendAction(actionAnonDialogLeave);
    }

    @Override
    public final void disconnect() {
        // Sends a search-out action and nothing else.
        SocketController.getInstance().sendAction(new ActionSearchOut());
    }

    @Override
    public final void updateRange(Long dialogId, Long lastMessageId) {
        // Reports the messages in dialogId as read up to lastMessageId.
        ActionAnonReadMessages actionAnonReadMessages = new ActionAnonReadMessages();
        actionAnonReadMessages.setDialogId(dialogId);
        actionAnonReadMessages.setLastMessageId(lastMessageId);
        SocketController.getInstance().sendAction(actionAnonReadMessages);
    }

    @Override
    public final void reset() {
        // Registers for push only when a push token is stored and a push type is set; otherwise
        // nothing is sent. The stored user token from TOKEN_KEY is sent with it.
        final String pushToken = AppPreferences.getInstance().getString(AppPreferences.PUSH_TOKEN_KEY);
        final Integer type = AppPreferences.getInstance().getInt(AppPreferences.PUSH_TYPE_KEY);
        if (!TextUtils.isEmpty(pushToken) && type != null) {
            ActionPush actionPush = new ActionPush();
            final String userToken = AppPreferences.getInstance().getString(AppPreferences.TOKEN_KEY);
            actionPush.setToken(userToken);
            actionPush.setPushToken(pushToken);
            actionPush.setType(type);
            SocketController.getInstance().sendAction(actionPush);
        }
    }

    @Override
    public final boolean checkState(Long dialogId, boolean isTyping, boolean isVoice) {
        // Sends the typing state for the dialog, with the voice flag alongside it.
        ActionTyping actionTyping = new ActionTyping();
        actionTyping.setDialogId(dialogId);
        actionTyping.setTyping(isTyping);
        actionTyping.setVoice(isVoice);
        return SocketController.getInstance().sendAction(actionTyping);
    }

}
