/*
 * Offers the same chat operations as the Java IO client but builds each request from the nested
 * SocketAction classes before handing it to the SocketHandler singleton. Boolean methods return
 * the result of send. Online figures are fetched on demand through getOnline, while joinRoomOnline
 * does nothing in this client.
 */
package com.quasabex.talk.socket.impl;

import com.quasabex.talk.chat.ChatFragment;
import com.quasabex.talk.messages.MessageModel;
import com.quasabex.talk.messages.action.SocketAction;
import com.quasabex.talk.socket.SocketClient;
import com.quasabex.talk.socket.SocketHandler;

/**WebSocket клиент*/
public class WebSocketClient extends SocketClient {

    /**Приватное получение онлайна*/
    @Override
    public void getOnline(){
        SocketHandler.getInstance().send(new SocketAction.ActionOnlineCount());
    }

    /**Заход в очередь*/
    @Override
    public boolean inSearch(SocketAction.ActionSearch actionSearch){
        // The search descriptor is sent as it is, without unwrapping.
        return SocketHandler.getInstance().send(actionSearch);
    }

    /**Отправка события "Печатает"*/
    @Override
    public boolean setTyping(Long dialogId, boolean isTyping){
        return SocketHandler.getInstance().send(new SocketAction.ActionTyping(dialogId, isTyping));
    }

    /**Выход из очереди*/
    @Override
    public void outSearch(){
        SocketHandler.getInstance().send(new SocketAction.ActionOutSearch());
    }

    /**Отправка сообщения*/
    @Override
    public boolean sendMessage(MessageModel messageModel){
        SocketAction.ActionSendMessage actionSendMessage = new SocketAction.ActionSendMessage(
                messageModel.getDialogId(),
                messageModel.getMessage(),
                messageModel.getRequestId()
        );
        return SocketHandler.getInstance().send(actionSendMessage);
    }

    /**Завершение сеанса*/
    @Override
    public boolean leaveDialog(Long dialogId){
        // The static flag is set before sending and is not reset if send returns false.
        ChatFragment.youCloseDialog = true;
        return SocketHandler.getInstance().send(new SocketAction.ActionLeaveDialog(dialogId));
    }

    /**Получение истории диалога*/
    @Override
    public void getHistory(Long dialogId){
        SocketHandler.getInstance().send(new SocketAction.ActionMessagesFromDialogs(dialogId));
    }
    /**Чтение сообщений*/
    @Override
    public void readDialog(Long dialogId, Long lastMessageId){
        // lastMessageId is not sent: the action gets the flag true and a one-element array holding
        // the dialog id, so dialog 42 is sent as {42}.
        SocketHandler.getInstance().send(new SocketAction.ActionReadMessage(true, new Long[]{dialogId}));
    }

    /**Проверка капчи*/
    @Override
    public void sendCaptcha(String otvetCapthi){
        // The answer is upper-cased before sending, so "ab3x" goes out as "AB3X"; a null answer
        // throws a NullPointerException here.
        SocketHandler.getInstance().send(new SocketAction.ActionCaptcha(otvetCapthi.toUpperCase()));
    }

    /**Метод для JS WebSocket*/
    @Override
    public void joinRoomOnline(boolean on){}
}
