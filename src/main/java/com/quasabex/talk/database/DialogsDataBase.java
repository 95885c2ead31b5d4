/*
 * Process-wide list of saved dialogs, loaded lazily from disk on the first getInstance and written
 * back by save. getInstance, save and clear share the class lock, so a load, a save and a clear
 * never run at the same time.
 */
package com.quasabex.talk.database;


import com.quasabex.talk.messages.MessageModel;

import java.util.ArrayList;
import java.util.List;

public class DialogsDataBase {
    /**
     * Gson skips static and transient fields, so only the dialogs list ends up in the saved JSON.
     */
    private static transient DialogsDataBase _instance;

    private List<Dialog> dialogs = new ArrayList<>();

    public static synchronized DialogsDataBase getInstance() {
        if (_instance == null) {
            _instance = DataBaseUtils.loadDialogs();
        }
        return _instance;
    }

    /**
     * Returns false when the file could not be written.
     */
    public static synchronized boolean save() {
        // If nothing was ever loaded there is nothing to write, and that counts as success.
        if (_instance == null) return true;
    
        return DataBaseUtils.saveDialogs(_instance);
    }
    
    public static void saveAsync() {
        // Runs save on a new thread and discards its result.
        new Thread(DialogsDataBase::save).start();
    }

    public static synchronized void clear() {
        _instance = null;
    }

    public void addDialog(Dialog dialog) {
        dialogs.add(dialog);
    }

    public List<Dialog> getDialogs() {
        return dialogs;
    }

    public void setDialogs(List<Dialog> dialogs) {
        this.dialogs = dialogs;
    }

    /**
     * Saves synchronously on the calling thread right after adding the new dialog.
     */
    public void addDialog(Long dialogId, List<MessageModel> messages) {
        Dialog d = new Dialog();
        d.setDialogId(dialogId);
        d.setMessages(messages);
        d.setCreateTime(System.currentTimeMillis());
    
        dialogs.add(d);
        DialogsDataBase.save();
    }
}
