package com.quasabex.talk.socket.impl;

import com.quasabex.talk.messages.MessageModel;
import com.quasabex.talk.messages.action.SocketAction;
import com.quasabex.talk.socket.SocketClient;

/**Заглушка для клиента*/
public class EmptyClient extends SocketClient {

    /**Заход в очередь*/
    @Override
    public boolean inSearch(SocketAction.ActionSearch actionSearch){
        // Every boolean method here returns true without sending anything, so callers treat the
        // action as accepted and go on.
        return true;
    }

    /**Выход из очереди*/
    @Override
    public void outSearch(){}

    /**Отправка сообщения*/
    @Override
    public boolean sendMessage(MessageModel messageModel){
        return true;
    }

    /**Завершение сеанса*/
    @Override
    public boolean leaveDialog(Long dialogId){
        // Unlike the real clients, ChatFragment.youCloseDialog is not set here.
        return true;
    }

    /**Получение истории диалога*/
    @Override
    public void getHistory(Long dialogId){}

    /**Чтение сообщений*/
    @Override
    public void readDialog(Long dialogId, Long lastMessageId){}

    /**Событие "Печатает"*/
    @Override
    public boolean setTyping(Long dialogId, boolean isTyping){
        return true;
    }


    /**Проверка капчи*/
    @Override
    public void sendCaptcha(String otvetCapthi) {}

    /**Подписка на изменение онлайна*/
    @Override
    public void joinRoomOnline(boolean on){}

    /**Получение онлайна*/
    @Override
    public void getOnline(){}
}
