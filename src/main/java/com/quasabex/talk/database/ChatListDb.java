/*
 * Reads the old "chatdb" JSON file of ChatInfo entries and migrates it into DialogsDataBase.
 * reSave turns each stored chat into a Dialog, appends it to the singleton, saves synchronously,
 * and deletes the old file only when that write succeeds; if the write fails, the old file stays
 * so the migration can run again.
 */
package com.quasabex.talk.database;

import app.AppContextHolder;

import com.google.gson.Gson;
import com.quasabex.talk.messages.MessageModel;

import dialog.DialogUtils;

import io.appmetrica.analytics.AppMetrica;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatListDb {
    private static final String APP_CHAT_DB = "chatdb";
    private List<ChatInfo> chats = new ArrayList<>();

    /**
     * Returns null when the file is absent or when reading or parsing throws, so callers must
     * handle null.
     */
    public static ChatListDb loadChatList() {
        File file = new File(AppContextHolder.getContext().getFilesDir(), APP_CHAT_DB);
        if (file.exists()) {
            try {
                String json = DialogUtils.readFileText(file);
                Gson gson = new Gson();
                ChatListDb dialogs = gson.fromJson(json, ChatListDb.class);
                return dialogs;
            } catch (Exception ignored) {}
        }
    
        return null;
    }
    
    /**
     * Переносит старые сохраненные чаты в новую БД сохраненных диалогов и удаляет файл старого формата.
     */
    public static synchronized void reSave() {
        ChatListDb old = loadChatList();
        // With nothing to migrate, the new database is still loaded so its singleton is ready.
        if (old == null) {
            DialogsDataBase.getInstance();
            return;
        
        }
        // Each ChatInfo becomes a Dialog whose createTime comes from end and whose messages are
        // converted one by one with getMessageModel; no dialog id is set.
        for (ChatInfo info : old.getChats()) {
            try {
                Dialog dialog = new Dialog();
                dialog.setCreateTime(info.getEnd());
                ArrayList<MessageModel> messageModels = new ArrayList<>();
            
                // преобразовываем сообщения из уже готовых
                for (Message message : info.getChat().getMessages()) {
                    messageModels.add(message.getMessageModel());
                }
                dialog.setMessages(messageModels);
                DialogsDataBase dialogsDataBase = DialogsDataBase.getInstance();
                dialogsDataBase.addDialog(dialog);
            } catch (Throwable t) {
                AppMetrica.reportError("[ChatListDb] reSave", t);
            }
        }
        // сохраняем новые диалоги синхронно
        if (!DialogsDataBase.save()) return;
    
        // удаляем старый файл с диалогами
        new File(AppContextHolder.getContext().getFilesDir(), APP_CHAT_DB).delete();
    }

    public List<ChatInfo> getChats() {
        return chats;
    }
}
