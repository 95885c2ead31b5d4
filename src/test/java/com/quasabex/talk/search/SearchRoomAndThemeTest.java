/*
 * Drives the search screen of a started app against the test server's config and live state. An
 * alert card set on the server appears with its header and text. The room radio buttons switch the
 * search mode and which options block is shown. The in-chats count tracks two socket clients that
 * get paired, and the theme switch is hidden only after a confirm dialog. Each test starts the app
 * through SearchAppStart and polls the main looper with await or idle, since the screen updates
 * arrive asynchronously.
 */
package com.quasabex.talk.search;

import static com.quasabex.talk.search.SearchAppStart.await;
import static com.quasabex.talk.search.SearchAppStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quasabex.talk.R;
import com.quasabex.talk.TestServer;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.messages.action.ActionEnum;
import com.quasabex.talk.messages.notice.NoticeEnum;
import com.quasabex.talk.socket.SocketAreaHarness;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SearchRoomAndThemeTest {

    /** The alert card of the server's config (a test's own, at the stand-in) is shown on the search screen. */
    @Test
    public void alertOfTheConfigIsShownOnTheSearchScreen() throws Exception {
        // The alert is held by the server for every client, so the finally block clears it to keep
        // later tests on a screen without the card.
        TestServer.server().setAlert(Map.<String, Object>of("header", "Работы на сервере", "text", "Ночью чат недоступен", "closable", true));
        try {
            MainActivity main = SearchAppStart.start();
            View root = SearchAppStart.search(main).getView();
            // The card is checked only after it turns visible, since it shows up after the app has
            // started, not at once.
            await(() -> root.findViewById(R.id.alert).getVisibility() == View.VISIBLE);
            assertEquals("Работы на сервере", ((TextView) root.findViewById(R.id.alert_header)).getText().toString());
            assertEquals("Ночью чат недоступен", ((TextView) root.findViewById(R.id.alert_text)).getText().toString());
        } finally {
            TestServer.server().setAlert(null);
        }
    }

    /** The rooms of the server's config are offered and chosen. */
    @Test
    public void roomsFromConfigAreOfferedAndChosen() throws Exception {
        MainActivity main = SearchAppStart.start();
        View root = SearchAppStart.search(main).getView();
        // Waits for both room buttons to become visible before clicking them.
        await(() -> root.findViewById(R.id.rbRoomAdult).getVisibility() == View.VISIBLE
                && root.findViewById(R.id.rbRoomRole).getVisibility() == View.VISIBLE);

        root.findViewById(R.id.rbRoomAdult).performClick();
        idle(200);
        // The chosen room is read back through SearchUtils.getSearchMode, here Adult and then
        // Communication, along with which options block is shown.
        assertEquals("Adult", SearchUtils.getSearchMode());
        assertEquals(View.VISIBLE, root.findViewById(R.id.adultRoot).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.communicationRoot).getVisibility());

        root.findViewById(R.id.rbRoomCommunication).performClick();
        idle(200);
        assertEquals("Communication", SearchUtils.getSearchMode());
        assertEquals(View.VISIBLE, root.findViewById(R.id.communicationRoot).getVisibility());
    }

    /** The server's count of users in chats is shown on the search screen and follows a new dialog. */
    @Test
    public void onlineCountShownAndFollowsNewDialog() throws Exception {
        MainActivity main = SearchAppStart.start();
        TextView online = SearchAppStart.search(main).getView().findViewById(R.id.tvUsrOnlineSearch);
        try (SocketAreaHarness.Partner a = new SocketAreaHarness.Partner();
             SocketAreaHarness.Partner b = new SocketAreaHarness.Partner()) {
            // Opposite sexes X and Y make each client the other's wish, so the server pairs them
            // and both count as in a chat.
            a.emit(ActionEnum.SEARCH_RUN, new JSONObject().put("mySex", "X").put("wishSex", "Y"));
            b.emit(ActionEnum.SEARCH_RUN, new JSONObject().put("mySex", "Y").put("wishSex", "X"));
            a.awaitNotice(NoticeEnum.DIALOG_OPENED);
            // The count is asked of the server directly, so the test knows the exact number the
            // screen should show; it is at least two because both clients sit in the new dialog.
            a.emit(ActionEnum.ONLINE_TRACK, new JSONObject().put("on", true)); // the server's count, as the app is sent it
            int inChats = a.awaitNotice(NoticeEnum.ONLINE_COUNT).getInt("inChats");
            assertTrue(inChats >= 2);
            // The label ends with the count, so the wait succeeds only once the app has shown a
            // count that includes this dialog.
            await(() -> online.getText().toString().equals("Сейчас общаются наедине: " + inChats));
        }
    }

    /** Hiding the theme switch asks first, then hides it. */
    @Test
    public void themeSwitchHidesAfterConfirmation() throws Exception {
        MainActivity main = SearchAppStart.start();
        View root = SearchAppStart.search(main).getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.themeSelectContainer).getVisibility()); // fresh preferences: shown
        root.findViewById(R.id.themeSelectHide).performClick();
        idle(200);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // While the question is open, the hide button is already invisible, before any answer is
        // given.
        assertEquals(View.INVISIBLE, root.findViewById(R.id.themeSelectHide).getVisibility());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(200);
        // Confirming hides the whole container with GONE, so it takes no space, unlike the
        // button's INVISIBLE.
        assertEquals(View.GONE, root.findViewById(R.id.themeSelectContainer).getVisibility());
    }
}
