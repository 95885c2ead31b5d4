package com.quasabex.talk.chat;

import static com.quasabex.talk.chat.ChatAreaApp.showsText;
import static com.quasabex.talk.chat.ChatAreaApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.quasabex.talk.R;
import com.quasabex.talk.chat.anon.ChatFragment;
import com.quasabex.talk.database.DialogsDataBase;
import com.quasabex.talk.dialogs.PremiumSubscriptionDialog;
import com.quasabex.talk.dialogs.RemoveAdsDialog;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.messages.MessageModel;
import com.quasabex.talk.messages.action.ActionAnonDialogLeave;
import com.quasabex.talk.messages.action.ActionAnonMessage;
import com.quasabex.talk.messages.action.ActionGetToken;
import com.quasabex.talk.messages.action.ActionSearch;
import com.quasabex.talk.socket.SocketController;
import com.quasabex.talk.utils.AppPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The chat screen against the stand-in, with a second client as the partner. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {

    private static ChatFragment chat(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatFragment && f.isResumed()) return (ChatFragment) f;
        }
        return null;
    }

    /** The partner searches first; the app then searches as SearchFragment does; returns the dialog id. */
    private static long openChat(ChatAreaApp.Partner partner, MainActivity main) throws Exception {
        partner.send(new ActionGetToken());
        partner.await("auth.token");
        partner.send(new ActionSearch());
        partner.await("search.success");
        SocketController.getInstance().sendAction(new ActionSearch());
        long dialogId = partner.await("dialog.opened").getLong("id");
        waitFor(() -> chat(main) != null);
        return dialogId;
    }

    private static void leave(ChatAreaApp.Partner partner, long dialogId) throws Exception {
        ActionAnonDialogLeave leave = new ActionAnonDialogLeave();
        leave.setDialogId(dialogId);
        partner.send(leave);
    }

    @Test
    public void chatOpensExchangesTextThenPartnerLeavesAndTheChatIsSaved() throws Exception {
        MainActivity main = ChatAreaApp.start();
        try (ChatAreaApp.Partner partner = new ChatAreaApp.Partner()) {
            long dialogId = openChat(partner, main);
            ChatFragment chat = chat(main);
            EditText input = chat.getView().findViewById(R.id.edittext_chat);
            input.setText("hi partner");
            chat.getView().findViewById(R.id.imageViewText).performClick();
            JSONObject echo = partner.await("message.new");
            assertEquals("hi partner", echo.getString("message"));
            assertEquals("", input.getText().toString());
            waitFor(() -> showsText(chat.getView(), "hi partner"));

            ActionAnonMessage message = new ActionAnonMessage();
            message.setDialogId(dialogId);
            message.setMessage("hi app");
            message.setRandomId("1");
            partner.send(message);
            waitFor(() -> showsText(chat.getView(), "hi app"));

            leave(partner, dialogId);
            waitFor(() -> {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.close_save_chat) != null;
            });
            ShadowDialog.getLatestDialog().findViewById(R.id.close_save_chat).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> DialogsDataBase.getInstance().getDialogs().stream()
                    .anyMatch(d -> d.getDialogId() != null && d.getDialogId() == dialogId));
            List<MessageModel> saved = DialogsDataBase.getInstance().getDialogs().stream()
                    .filter(d -> d.getDialogId() == dialogId).findFirst().get().getMessages();
            assertTrue(saved.stream().anyMatch(m -> "hi partner".equals(m.getMessage()) && m.getWho() == 1));
            assertTrue(saved.stream().anyMatch(m -> "hi app".equals(m.getMessage()) && m.getWho() == 0));
        }
    }

    /**
     * After five chats, a new search from the end-of-chat sheet (no interstitial fills: the ad stand-in never fills)
     * offers the unpaid user to remove the ads. The intervals of the offer and of the interstitial are remote config's
     * defaults (0 would divide by zero after four chats).
     */
    @Test
    public void newSearchFromTheEndOfChatOffersToRemoveAdsAfterFiveChats() throws Exception {
        AppPreferences.getInstance().putInt(5, AppPreferences.SEARCH_COUNT); // as after five chats
        MainActivity main = ChatAreaApp.start();
        try (ChatAreaApp.Partner partner = new ChatAreaApp.Partner()) {
            leave(partner, openChat(partner, main));
            waitFor(() -> {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.bottom_container_close) != null;
            });
            ShadowDialog.getLatestDialog().findViewById(R.id.bottom_container_close).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof RemoveAdsDialog && ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void voiceNeedsPremiumWithoutPaymentTheMicOffersTheSubscription() throws Exception {
        MainActivity main = ChatAreaApp.start();
        try (ChatAreaApp.Partner partner = new ChatAreaApp.Partner()) {
            long dialogId = openChat(partner, main);
            View mic = chat(main).getView().findViewById(R.id.voice_mic);
            mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof PremiumSubscriptionDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            assertTrue(showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    main.getString(R.string.premium_not_available)));
            leave(partner, dialogId);
        }
    }
}
