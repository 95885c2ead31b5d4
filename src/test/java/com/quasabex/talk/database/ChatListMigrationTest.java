package com.quasabex.talk.database;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The old saved-chat file (chatdb) moves into the saved dialogs at start, and goes only once they are written. */
@RunWith(RobolectricTestRunner.class)
public class ChatListMigrationTest {

    @Test
    public void oldChatsStayUntilTheSavedDialogsAreWritten() throws Exception {
        File dir = AppContextHolder.getContext().getFilesDir();
        File old = new File(dir, "chatdb"), saved = new File(dir, "saved_dialogs.db");
        Files.write(old.toPath(), "{\"chats\":[{\"end\":5,\"chat\":{\"messages\":[{\"who\":1,\"message\":\"kept\"}]}}]}"
                .getBytes(StandardCharsets.UTF_8));
        saved.delete();
        // A directory in the file's place: writing the saved dialogs fails.
        assertTrue(saved.mkdir());

        ChatListDb.reSave();

        assertTrue(old.exists());
        assertTrue(saved.delete());

        ChatListDb.reSave();

        assertFalse(old.exists());
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("\"kept\""));
    }
}
