package com.quasabex.talk.chat;

import static com.quasabex.talk.chat.ChatAreaApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasabex.talk.ApplicationChat;
import com.quasabex.talk.R;
import com.quasabex.talk.chat.saved.SavedChatsActivity;
import com.quasabex.talk.database.DialogsDataBase;
import com.quasabex.talk.messages.MessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;

/**
 * An update over a version that kept saved chats in the old store (filesDir/chatdb): the app's
 * start moves them into the saved-chats list. A class of its own, so that its app is the first of
 * its JVM and the saved-chats store lies in this app's files.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OldSavedChatsTest.PhoneWithOldStore.class)
public class OldSavedChatsTest {

    static final String OLD_STORE = "{\"chats\":[{\"chat\":{\"messages\":["
            + "{\"id\":1,\"dialogId\":77,\"who\":1,\"createTime\":1600000000,\"message\":\"old hello\"},"
            + "{\"id\":2,\"dialogId\":77,\"who\":0,\"createTime\":1600000005,\"message\":\"old reply\"}]},"
            + "\"end\":1600000010000}]}";

    /** The app on a phone whose files hold the old store when the app starts. */
    public static final class PhoneWithOldStore extends ApplicationChat {
        @Override
        protected void attachBaseContext(Context base) {
            super.attachBaseContext(base);
            try {
                Files.writeString(new File(getFilesDir(), "chatdb").toPath(), OLD_STORE);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    @Test
    public void chatsOfTheOldStoreAreMovedOnStartAndListed() {
        File old = new File(RuntimeEnvironment.getApplication().getFilesDir(), "chatdb");
        waitFor(() -> !old.exists());

        SavedChatsActivity activity = Robolectric.buildActivity(SavedChatsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvSavedChats);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        String name = ((TextView) list.getChildAt(0).findViewById(R.id.savedChatName)).getText().toString();
        assertTrue(name, name.startsWith("Переписка от "));

        List<MessageModel> messages = DialogsDataBase.getInstance().getDialogs().get(0).getMessages();
        assertEquals("old hello", messages.get(0).getMessage());
        assertEquals(1, messages.get(0).getWho());
        assertEquals("old reply", messages.get(1).getMessage());
        assertEquals(0, messages.get(1).getWho());
    }
}
