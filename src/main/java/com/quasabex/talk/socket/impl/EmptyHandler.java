package com.quasabex.talk.socket.impl;

import com.quasabex.talk.socket.SocketHandler;

import java.util.ArrayList;
import java.util.List;

/**Заглушка для хэндлера сокетов*/
public class EmptyHandler extends SocketHandler {

    /**
     * Внутреннее состояние открытости
     */
    @Override
    protected boolean isOpenInternal() {
        // Always reports closed, so anything gated on the open state sees no connection.
        return false;
    }

    /**
     * Отправка действия
     */
    @Override
    public boolean send(Object object) {
        // Returns true although nothing is emitted.
        return true;
    }

    @Override
    public void connect() {

    }

    /**
     * Подключение и инициализация
     */
    @Override
    public void init(){
    }

    /**
     * Валидация текущего клиента
     */
    @Override
    public void auth(){
    }

    /**
     * Статус валидации клиента
     */
    @Override
    public boolean getAuth(){
        // Never authorised, so code gated on auth stays on its unauthorised path.
        return false;
    }

    /**
     * Закрытие сокета
     */
    @Override
    public void close() {
    }

    /**
     * Получение адреса сервера
     */
    @Override
    public String getAddressSite(){
        return "";
    }

    /**
     * Получение открытых диалогов
     */
    @Override
    public List<Long> getOpenDialogs(){
        // A new empty list on each call, so callers may modify it.
        return new ArrayList<>();
    }

}
