/*
 * Turns each chat operation into an action object from the messages.action package and passes it
 * to the shared SocketHandler singleton for sending. Methods that return boolean pass on the
 * result of send, while the void ones drop it. The class keeps no fields of its own; the only
 * shared state it touches is the static ChatFragment.youCloseDialog flag, set when leaving a
 * dialog. getOnline sends nothing here, and online updates are switched on or off through
 * joinRoomOnline instead.
 */
package com.quasabex.talk.socket.impl;

import com.quasabex.talk.chat.ChatFragment;
import com.quasabex.talk.messages.MessageModel;
import com.quasabex.talk.messages.action.ActionAnonDialogLeave;
import com.quasabex.talk.messages.action.ActionAnonMessage;
import com.quasabex.talk.messages.action.ActionAnonReadMessages;
import com.quasabex.talk.messages.action.ActionDialogInfo;
import com.quasabex.talk.messages.action.ActionOnlineTrack;
import com.quasabex.talk.messages.action.ActionSearchOut;
import com.quasabex.talk.messages.action.ActionTyping;
import com.quasabex.talk.messages.action.ActionVerifyCaptcha;
import com.quasabex.talk.messages.action.SocketAction;
import com.quasabex.talk.socket.SocketClient;
import com.quasabex.talk.socket.SocketHandler;

/**Java IO клиент*/
public class SocketIOClient extends SocketClient {

    /**Событие онлайн для Java Socket*/
    @Override
    public void joinRoomOnline(boolean on){
        // One action type carries both cases, with the boolean flag saying whether tracking is
        // switched on or off.
        ActionOnlineTrack io = new ActionOnlineTrack();
        io.setOn(on);
        SocketHandler.getInstance().send(io);
    }

    /**Запрос на получение онлайна*/
    @Override
    public void getOnline(){}

    /**Заход в очередь*/
    @Override
    public boolean inSearch(SocketAction.ActionSearch actionSearch){
        // The search descriptor is unwrapped through getActionSearch before sending, whereas the
        // WebSocket client sends the descriptor itself.
        return SocketHandler.getInstance().send(actionSearch.getActionSearch());
    }

    /**Отправка события "Печатает"*/
    @Override
    public boolean setTyping(Long dialogId, boolean isTyping){
        ActionTyping actionTyping = new ActionTyping();
        actionTyping.setDialogId(dialogId);
        actionTyping.setTyping(isTyping);
        return SocketHandler.getInstance().send(actionTyping);
    }

    /**Выход из очереди*/
    @Override
    public void outSearch(){
        SocketHandler.getInstance().send(new ActionSearchOut());
    }

    /**Отправка сообщения*/
    @Override
    public boolean sendMessage(MessageModel messageModel){
        ActionAnonMessage anonMessage = new ActionAnonMessage();
        anonMessage.setDialogId(messageModel.getDialogId());
        anonMessage.setMessage(messageModel.getMessage());
        // The request id of the message is sent in the action's random id field.
        anonMessage.setRandomId(messageModel.getRequestId());
        return SocketHandler.getInstance().send(anonMessage);
    }

    /**Завершение сеанса*/
    @Override
    public boolean leaveDialog(Long dialogId){
        // The flag is set before the request goes out and stays set whatever send returns.
        ChatFragment.youCloseDialog = true;
        ActionAnonDialogLeave actionAnonDialogLeave = new ActionAnonDialogLeave();
        actionAnonDialogLeave.setDialogId(dialogId);
        return SocketHandler.getInstance().send(actionAnonDialogLeave);
    }

    /**Получение истории диалога*/
    @Override
    public void getHistory(Long dialogId){
        ActionDialogInfo dialogInfo = new ActionDialogInfo();
        dialogInfo.setDialogId(dialogId);
        SocketHandler.getInstance().send(dialogInfo);
    }

    /**Чтение сообщений*/
    @Override
    public void readDialog(Long dialogId, Long lastMessageId){
        ActionAnonReadMessages anonReadMessages = new ActionAnonReadMessages();
        anonReadMessages.setDialogId(dialogId);
        // The last read message id is sent along with the dialog id, unlike in the WebSocket
        // client.
        anonReadMessages.setLastMessageId(lastMessageId);
        SocketHandler.getInstance().send(anonReadMessages);
    }

    /**Проверка капчи*/
    @Override
    public void sendCaptcha(String otvetCapthi){
        ActionVerifyCaptcha actionVerifyCaptcha = new ActionVerifyCaptcha();
        // The answer is sent exactly as given, with no case change.
        actionVerifyCaptcha.setSolution(otvetCapthi);
        SocketHandler.getInstance().send(actionVerifyCaptcha);
    }
}
