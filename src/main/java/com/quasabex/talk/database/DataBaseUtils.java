/*
 * Persists DialogsDataBase as a single JSON file in the app's files directory using Gson, and
 * loads an empty database when the file is missing or unreadable.
 */
package com.quasabex.talk.database;

import app.AppContextHolder;

import com.google.gson.Gson;

import dialog.DialogUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

class DataBaseUtils {
    private static final String SAVED_DIALOGS = "saved_dialogs.db";
    /**
     * Resolved once when the class loads, so the app context must already be available before this
     * class is first used.
     */
    private static final File file = new File(AppContextHolder.getContext().getFilesDir(), SAVED_DIALOGS);

    public static DialogsDataBase loadDialogs() {
        if (file.exists()) {
            try {
                String json = DialogUtils.readFileText(file);
                Gson gson = new Gson();
                DialogsDataBase dialogs = gson.fromJson(json, DialogsDataBase.class);
                // A null parse result falls through to a new empty database, so callers never
                // receive null.
                if (dialogs != null) return dialogs;
            } catch (Exception ignored) {}
        }
        
        return new DialogsDataBase();
    }

    /**
     * Returns false when the file could not be written.
     */
    public static boolean saveDialogs(DialogsDataBase dialogs) {
        String result = new Gson().toJson(dialogs);
    
        // FileWriter truncates, so every save rewrites the whole file with the full JSON.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            writer.write(result);
        } catch (Throwable ignored) {
            return false;
        }
        return true;
    }
}
