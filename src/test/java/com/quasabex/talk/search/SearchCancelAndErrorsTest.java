package com.quasabex.talk.search;

import static com.quasabex.talk.search.SearchAppStart.await;
import static com.quasabex.talk.search.SearchAppStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasabex.talk.R;
import com.quasabex.talk.dialogs.CompletedChatDialog;
import com.quasabex.talk.dialogs.ErrorDialog;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.messages.notice.auth.AuthTokenModel;
import com.quasabex.talk.socket.SocketController;
import com.quasabex.talk.socket.SocketError;
import com.quasabex.talk.socket.SocketErrorAdditional;
import com.quasabex.talk.ui.NativeMediaBanner;
import com.quasabex.talk.utils.AppPreferences;
import com.quasabex.talk.utils.BanDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.socket.client.Socket;

@RunWith(RobolectricTestRunner.class)
public class SearchCancelAndErrorsTest {

    /**
     * Back to a running search, the search sheet gets the ad banner of an unpaid user, left hidden when no ad fills
     * (the ad stand-in never fills); closing the sheet ends the search here and on the server: a woman open to anyone
     * is not paired.
     */
    @Test
    public void closingSearchSheetCancelsSearch() throws Exception {
        MainActivity main = SearchAppStart.start();
        SearchAppStart.startSearch(main);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof CompletedChatDialog && sheet.isShowing());
        ViewGroup adSlot = sheet.findViewById(R.id.close_banner);
        SearchAppStart.controller.pause().resume();
        await(() -> adSlot.getChildCount() == 1);
        assertTrue(adSlot.getChildAt(0) instanceof NativeMediaBanner);
        idle(300); // the no-fill answer comes on the main looper
        assertEquals(View.GONE, adSlot.getChildAt(0).getVisibility());
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.dialog_search_close).performClick();
        idle(1000);
        assertFalse(sheet.isShowing());
        assertFalse(MainActivity.isSearching);

        Socket partner = SearchAppStart.partner();
        AtomicReference<String> answer = new AtomicReference<>();
        partner.on("notice", args -> {
            String notice = ((JSONObject) args[0]).optString("notice");
            if (notice.startsWith("search.") || notice.equals("dialog.opened")) answer.compareAndSet(null, notice);
        });
        try {
            partner.emit("action", new JSONObject().put("action", "auth.register"));
            partner.emit("action", new JSONObject().put("action", "search.run").put("mySex", "F").put("wishSex", ""));
            await(() -> answer.get() != null);
            assertEquals("search.success", answer.get());
        } finally {
            partner.emit("action", new JSONObject().put("action", "search.out"));
            Thread.sleep(200);
            partner.close();
        }
    }

    /**
     * ErrorInSearch retries at once, then after a wait, and the fifth stops the search with the error dialog; an
     * unsupported store stops the search with the error dialog; a block shows the ban sheet; an alert in the
     * communication room shows the message that broke the rules; the open-dialog limit starts a new session.
     */
    @Test
    public void searchErrorsRetryOrStopWithTheirDialog() throws Exception {
        MainActivity main = SearchAppStart.start();
        SearchFragment fragment = SearchAppStart.search(main);
        SearchAppStart.startSearch(main);

        fragment.onSocketError(SocketError.ErrorInSearch);
        idle(200);
        assertTrue(MainActivity.isSearching);
        SocketError.ErrorInSearch.setDescription("search"); // as MessageIOHandler copies it from the notice
        for (int failure = 2; failure <= 5; failure++) fragment.onSocketError(SocketError.ErrorInSearch); // later retries wait 5 s
        idle(300);
        assertFalse(MainActivity.isSearching); // the fifth failure stops it with the error dialog
        Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(failed instanceof ErrorDialog && failed.isShowing());
        failed.dismiss();
        SearchAppStart.startSearch(main);

        SocketError.UnsupportedStore.setDescription("store"); // as MessageIOHandler copies it from the notice
        fragment.onSocketError(SocketError.UnsupportedStore);
        idle(300);
        assertFalse(MainActivity.isSearching);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error instanceof ErrorDialog && error.isShowing());
        error.dismiss();

        SocketError.YourBlocked.setAdditional(new SocketErrorAdditional()); // as MessageIOHandler sets it
        fragment.onSocketError(SocketError.YourBlocked);
        idle(300);
        Dialog ban = ShadowDialog.getLatestDialog();
        assertTrue(ban instanceof BanDialog && ban.isShowing());

        AppPreferences.getInstance().putString(AppPreferences.KEY_WISH_GENDER, "F"); // not "M": the alert is shown
        SocketError.AlertInCommunicationRoom.setDescription("alert");
        SocketError.AlertInCommunicationRoom.setAdditional(new SocketErrorAdditional(Map.of("message", "bad words")));
        fragment.onSocketError(SocketError.AlertInCommunicationRoom);
        idle(300);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert instanceof ErrorDialog && alert.isShowing());
        assertTrue(((TextView) alert.findViewById(R.id.dialog_error_description)).getText().toString().contains("bad words"));
        alert.dismiss();

        // Over the limit of open dialogs with none known here: a new session, whose login answer names the open one.
        AuthTokenModel session = SocketController.getInstance().getAuthToken2();
        fragment.onSocketError(SocketError.LimitOpenAnonDialogs);
        await(() -> SocketController.isInstanceReady() && SocketController.getInstance().getAuthToken2() != session);
    }
}
