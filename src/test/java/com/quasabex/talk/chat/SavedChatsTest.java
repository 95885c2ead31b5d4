/*
 * Drives the saved-chats screen and the HTML exporter under Robolectric against the shared
 * DialogsDataBase instance. Each test starts from an emptied store and adds dialogs through
 * dialog(), which writes them straight into that store, and only then builds SavedChatsActivity so
 * its list shows them. list() forces a measure and layout pass, so RecyclerView rows exist before
 * they are read. After clicks on dialog buttons the main looper is idled before the store and the
 * list are checked. The export test calls ChatHtmlExporter on a dialog directly and reads back the
 * file it returns.
 */
package com.quasabex.talk.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasabex.talk.R;
import com.quasabex.talk.chat.saved.SavedChatsActivity;
import com.quasabex.talk.database.Dialog;
import com.quasabex.talk.database.DialogsDataBase;
import com.quasabex.talk.messages.MessageModel;
import com.quasabex.talk.utils.ChatHtmlExporter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Saved chats: the list (SavedChatsActivity), rename and delete from a row, and the HTML export. */
@RunWith(RobolectricTestRunner.class)
public class SavedChatsTest {

    @Before
    public void emptyStore() {
        // Both calls run: after the static clear(), the instance's own dialog list is emptied as
        // well, so no dialog added by an earlier test reaches the next test's counts or indexes.
        DialogsDataBase.clear();
        DialogsDataBase.getInstance().getDialogs().clear();
    }

    /**
     * Builds a message without storing it anywhere. In the export test, who 1 is printed with the
     * user's own prefix and who 3 with no prefix at all.
     */
    private static MessageModel message(long id, int who, String type, String text) {
        MessageModel m = new MessageModel();
        m.setId(id);
        m.setWho(who);
        m.setMessageType(type);
        m.setMessage(text);
        return m;
    }

    /**
     * Adds the dialog to the store as a side effect, so callers must create their dialogs before
     * building the activity. The messages are copied into an ArrayList because List.of returns an
     * immutable list. The create time is fixed, so a row without a name gets the same date-based
     * title on every run.
     */
    private static Dialog dialog(long id, String name, MessageModel... messages) {
        Dialog d = new Dialog();
        d.setDialogId(id);
        d.setName(name);
        d.setCreateTime(1_700_000_000_000L);
        d.setMessages(new ArrayList<>(List.of(messages)));
        DialogsDataBase.getInstance().addDialog(d);
        return d;
    }

    /**
     * A RecyclerView has no child views until it is laid out. Measuring and laying out at exactly
     * 1080x1920 binds the rows, so getChildAt returns them. Each call lays the list out again,
     * which is how tests pick up rows rebound after a change.
     */
    private static RecyclerView list(SavedChatsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rvSavedChats);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void emptyStoreShowsTheEmptyView() {
        // No dialog was added, so the adapter reports zero rows and the empty view must be
        // visible.
        SavedChatsActivity activity = Robolectric.buildActivity(SavedChatsActivity.class).setup().get();
        assertEquals(0, list(activity).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.savedChatsEmpty).getVisibility());
    }

    @Test
    public void rowsShowNameOrDateAndRenameTrims() {
        // Dialog 1 has a null name, so its row falls back to a title that starts with the date
        // prefix; dialog 2 keeps "Second". The rows appear in the order the dialogs were added.
        dialog(1L, null, message(1, 0, "TEXT", "a"));
        dialog(2L, "Second", message(2, 1, "TEXT", "b"));
        SavedChatsActivity activity = Robolectric.buildActivity(SavedChatsActivity.class).setup().get();
        RecyclerView list = list(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.savedChatsEmpty).getVisibility());
        assertEquals(2, list.getChildCount());
        String first = ((TextView) list.getChildAt(0).findViewById(R.id.savedChatName)).getText().toString();
        assertTrue(first, first.startsWith("Переписка от "));
        assertEquals("Second", ((TextView) list.getChildAt(1).findViewById(R.id.savedChatName)).getText().toString());

        // The edit button of row 1 opens an AlertDialog whose field is filled with the chat's
        // current name.
        list.getChildAt(1).findViewById(R.id.editChat).performClick();
        androidx.appcompat.app.AlertDialog rename = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = rename.findViewById(R.id.et_rename_chat);
        assertEquals("Second", field.getText().toString());
        // The spaces around the new name are expected to be trimmed, both in the store and in the
        // row.
        field.setText("  Renamed  ");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's work finishes only after the main looper runs, so it is idled
        // before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 still holds the renamed dialog, so renaming must not reorder the store.
        assertEquals("Renamed", DialogsDataBase.getInstance().getDialogs().get(1).getName());
        // list() is called again so the re-laid-out row shows the rebound text.
        assertEquals("Renamed", ((TextView) list(activity).getChildAt(1).findViewById(R.id.savedChatName)).getText().toString());
    }

    @Test
    public void deleteFromRowRemovesTheChatAndItsAudioFiles() throws Exception {
        // A real one-byte file in filesDir, so its deletion can be observed.
        File audio = new File(RuntimeEnvironment.getApplication().getFilesDir(), "voice1.mp3");
        Files.write(audio.toPath(), new byte[]{1});
        // The voice message points at that file; deleting its chat is expected to remove the file
        // too.
        MessageModel voice = message(3, 0, "FILE_AUDIO", "");
        voice.setFilePath(audio.getPath());
        dialog(1L, "Gone", voice);
        dialog(2L, "Kept", message(4, 1, "TEXT", "b"));
        SavedChatsActivity activity = Robolectric.buildActivity(SavedChatsActivity.class).setup().get();

        // Row 0 is the "Gone" chat. Deleting it needs confirmation through the dialog's positive
        // button.
        list(activity).getChildAt(0).findViewById(R.id.deleteChat).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The audio file is gone, and only "Kept" remains, both in the store and in the adapter.
        assertFalse(audio.exists());
        assertEquals(1, DialogsDataBase.getInstance().getDialogs().size());
        assertEquals("Kept", DialogsDataBase.getInstance().getDialogs().get(0).getName());
        assertEquals(1, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void exportWritesEscapedHtmlUnderTheTitle() throws Exception {
        // The title contains a colon and a slash to test how the file name is built: "My chat:
        // 1/2" gives "My-chat--1-2". The space, the colon, the second space and the slash each
        // become '-', and the same form is used as the page title.
        Dialog d = dialog(5L, "My chat: 1/2",
                message(5, 1, "TEXT", "<b>hi</b> & bye"),
                message(6, 0, "FILE_AUDIO", "ignored"),
                message(7, 3, "TEXT", "system"));
        File file = ChatHtmlExporter.exportChatToHtml(d);
        assertEquals("My-chat--1-2.html", file.getName());
        String html = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // A who 1 line gets the user's prefix, and its text is HTML-escaped: <, > and & become
        // entities.
        assertTrue(html, html.contains("[Вы]: &lt;b&gt;hi&lt;/b&gt; &amp; bye\n"));
        // An audio message is written as a fixed label, and its own text ("ignored") never
        // appears.
        assertTrue(html, html.contains("Аудиосообщение\n"));
        assertFalse(html, html.contains("ignored"));
        // The who 3 line is written bare between newlines, with no sender prefix.
        assertTrue(html, html.contains("\nsystem\n"));
        assertTrue(html, html.contains("<title>My-chat--1-2</title>"));
    }
}
