/*
 * Walks through the first search on the screen: choosing sexes and an own age, then a rules dialog
 * that stays open until its box is ticked, and finally the start of searching. Two more socket.io
 * clients then search against the server. One, whose wishes do not match the app's, is left
 * waiting. The other matches, and the app opens its ChatFragment. The finally block leaves the
 * dialog and the search so the server keeps no state for later tests in the same JVM.
 */
package com.quasabex.talk.search;

import static com.quasabex.talk.search.SearchAppStart.await;
import static com.quasabex.talk.search.SearchAppStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quasabex.talk.chat.anon.ChatFragment;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.utils.AppPreferences;
import com.rey.material.widget.CheckBox;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import io.socket.client.Socket;

@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    /**
     * Own sex male, partner female and own age chosen; the room's rules ticked and accepted before the first search;
     * the server gets those sexes: a man who wants a man is passed over, a woman who wants a man is paired, the chat opens.
     */
    @Test
    public void rulesAcceptedThenSearchPairsWithPartnerAndOpensChat() throws Exception {
        MainActivity main = SearchAppStart.start();
        SearchFragment fragment = SearchAppStart.search(main);
        View root = fragment.getView();
        root.findViewById(2131363309).performClick(); // the holder's mSearchYourMale
        root.findViewById(2131363269).performClick(); // the holder's mSearchInterlocutorFemale
        RecyclerView myAges = root.findViewById(2131363283);
        // The age list fills asynchronously, so the test waits for its first row before clicking
        // it.
        await(() -> myAges.getChildCount() > 0);
        myAges.getChildAt(0).performClick();
        idle(200);

        // AppPreferences outlives a test in this JVM: a room whose rules were accepted in another test
        AppPreferences.getInstance().remove(AppPreferences.KEY_COMMUNICATION_RULES_ACCEPTED);
        root.findViewById(2131363292).performClick();
        idle(200);
        AlertDialog rules = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        rules.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // box not ticked: stays
        assertTrue(rules.isShowing());
        // The search does not start while the rules are not accepted.
        assertFalse(MainActivity.isSearching);
        ((CheckBox) rules.findViewById(2131362257)).setChecked(true);
        rules.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(300);
        assertFalse(rules.isShowing());
        // Accepting stores the same preference flag that was removed above.
        assertTrue(AppPreferences.getInstance().getBoolean(AppPreferences.KEY_COMMUNICATION_RULES_ACCEPTED, false));
        await(() -> MainActivity.isSearching);

        // The man searches before the woman: his search.success while the app is still searching
        // shows the server did not pair him with the app.
        Socket man = SearchAppStart.partner();
        AtomicReference<String> manNotice = new AtomicReference<>();
        man.on("notice", args -> {
            String notice = ((JSONObject) args[0]).optString("notice");
            // Only search.success or dialog.opened is kept, and the last one seen wins, so a later
            // dialog.opened would replace search.success and fail the final check.
            if (notice.equals("search.success") || notice.equals("dialog.opened")) manNotice.set(notice);
        });
        Socket partner = SearchAppStart.partner();
        AtomicLong dialogId = new AtomicLong();
        partner.on("notice", args -> {
            JSONObject notice = (JSONObject) args[0];
            if ("dialog.opened".equals(notice.optString("notice"))) {
                // The dialog id is kept for the finally block, where the partner leaves the dialog
                // with it.
                dialogId.set(notice.optJSONObject("data").optLong("id"));
            }
        });
        try {
            man.emit("action", new JSONObject().put("action", "auth.register"));
            man.emit("action", new JSONObject().put("action", "search.run").put("mySex", "M").put("wishSex", "M"));
            await(() -> manNotice.get() != null);
            assertEquals("search.success", manNotice.get()); // not paired: the app wants no man
            partner.emit("action", new JSONObject().put("action", "auth.register"));
            partner.emit("action", new JSONObject().put("action", "search.run").put("mySex", "F").put("wishSex", "M"));
            // Waits for both sides: the partner's dialog.opened with a non-zero id, and
            // ChatFragment as the app's resumed fragment.
            await(() -> dialogId.get() != 0 && current(main) instanceof ChatFragment);
            assertFalse(MainActivity.isSearching);
            assertEquals("search.success", manNotice.get());
        } finally {
            // Zero means no dialog was opened, so there is nothing to leave.
            if (dialogId.get() != 0) {
                partner.emit("action", new JSONObject().put("action", "anon.leave").put("dialogId", dialogId.get()));
                Thread.sleep(300);
            }
            // search.out takes the unpaired man out of the search before his socket closes; the
            // sleeps give the emits time to go out.
            man.emit("action", new JSONObject().put("action", "search.out"));
            Thread.sleep(200);
            man.close();
            partner.close();
        }
    }

    /**
     * Returns the first resumed fragment in the manager's order, or null; it shows which screen is
     * in front.
     */
    private static Fragment current(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isResumed()) return f;
        }
        return null;
    }
}
