/*
 * Drives the anonymous chat screen end to end. The app starts through ChatAreaApp against the
 * local test chat server, and a second socket client acts as the partner who searches, sends text
 * and voice, and leaves. The tests cover the text exchange and the end-of-chat sheet with its
 * save, complain, rate, view and new-search choices. They also cover the premium gate on voice,
 * recording with its cancel, lock and pause paths, voice upload and download, the emoji keyboard,
 * copy and report from the message menu, and the chat background. Preferences and server settings
 * last across tests in the JVM, so tests that change them undo the change in finally or in the
 * after-hook. That hook also destroys the activity.
 */
package com.quasabex.talk.chat;

import static com.quasabex.talk.chat.ChatAreaApp.showsText;
import static com.quasabex.talk.chat.ChatAreaApp.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Insets;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.EditText;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.quasabex.talk.R;
import com.quasabex.talk.TestApp;
import com.quasabex.talk.TestServer;
import com.quasabex.talk.chat.anon.ChatFragment;
import com.quasabex.talk.chat.anon.VoicePlayer.VoicePlayerView;
import com.quasabex.talk.chat.anon.VoiceRecord.AudioEncoder;
import com.quasabex.talk.chat.anon.VoiceRecord.VoiceRecordView;
import com.quasabex.talk.chat.anon.VoicePlayer.VoicePlayerManager;
import com.quasabex.talk.chat.saved.SavedChatActivity;
import com.quasabex.talk.recycler.RendererRecyclerList;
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
import com.quasabex.talk.utils.RemoteConfigKeys;
import com.quasabex.talk.utils.SettingsFragment;
import com.willy.ratingbar.ScaleRatingBar;

import com.vanniktech.emoji.EmojiImageView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Random;
import java.util.stream.Collectors;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import http.FeatureFlags;

/** The chat screen against the stand-in, with a second client as the partner. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {

    /** The remote config as the server sets it for these tests: the end-of-chat dialog offers the rating (mode 2). */
    @BeforeClass
    public static void rateInTheEndOfChatDialog() {
        // Set once before any test in the class, as a system property with the remoteconfig
        // prefix, so every start in this class sees rate mode 2.
        System.setProperty("remoteconfig." + RemoteConfigKeys.RATE_MODE, "2");
    }

    /** The chat screen on show: the last resumed one (a chat left open by an earlier test may be restored first). */
    private static ChatFragment chat(MainActivity main) {
        ChatFragment chat = null;
        // Keeps the last resumed ChatFragment in the list rather than the first, so a restored
        // older chat does not win; the result is null when none is resumed.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatFragment && f.isResumed()) chat = (ChatFragment) f;
        }
        return chat;
    }

    /** The partner searches first; the app then searches as SearchFragment does; returns the dialog id. */
    private static long openChat(ChatAreaApp.Partner partner, MainActivity main) throws Exception {
        // The partner first gets its own auth token, which its REST calls later send as
        // Authorization.
        partner.send(new ActionGetToken());
        partner.token = partner.await("auth.token").getJSONObject("tokenInfo").getString("authToken");
        partner.send(new ActionSearch());
        // Waits for the server to confirm the partner's search before the app sends its own
        // search.
        partner.await("search.success");
        // The app's search goes straight through its socket controller, as SearchFragment would
        // send it.
        SocketController.getInstance().sendAction(new ActionSearch());
        long dialogId = partner.await("dialog.opened").getLong("id");
        // The chat fragment's id argument must match the dialog id from the partner's notice, so
        // an older chat screen is not taken for this one.
        waitFor(() -> chat(main) != null && chat(main).getArguments().getLong("id") == dialogId);
        waitFor(SocketController::isInstanceReady); // the chat screen connects anew as it opens
        return dialogId;
    }

    /** The partner's text message in the dialog. */
    private static void partnerSays(ChatAreaApp.Partner partner, long dialogId, String text, String randomId) throws Exception {
        ActionAnonMessage message = new ActionAnonMessage();
        message.setDialogId(dialogId);
        message.setMessage(text);
        message.setRandomId(randomId);
        partner.send(message);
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
            // Taken once the chat is open; the later waits all use this same fragment.
            ChatFragment chat = chat(main);
            EditText input = chat.getView().findViewById(R.id.edittext_chat);
            input.setText("hi partner");
            chat.getView().findViewById(R.id.imageViewText).performClick();
            // The partner receives the app's text as a message.new notice, and the input must be
            // cleared by the send.
            JSONObject echo = partner.await("message.new");
            assertEquals("hi partner", echo.getString("message"));
            assertEquals("", input.getText().toString());
            // The sent text must also show in the app's own list.
            waitFor(() -> showsText(chat.getView(), "hi partner"));

            partnerSays(partner, dialogId, "hi app", "1");
            waitFor(() -> showsText(chat.getView(), "hi app"));

            // Saving at the end of the chat keeps both sides: who 1 for the app's own message and
            // who 0 for the partner's, as the asserts below check.
            List<MessageModel> saved = saveAtTheEndOfChat(partner, dialogId).getMessages();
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
            // This test takes the new-search path through the sheet's bottom_container_close
            // button; the remove-ads offer must then be the latest dialog, showing.
            endOfChat(partner, openChat(partner, main), R.id.bottom_container_close).findViewById(R.id.bottom_container_close).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof RemoveAdsDialog && ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /** The audio-chat promo of the server's config (a test's own, at the stand-in) is the banner of the end-of-chat sheet. */
    @Test
    public void audioChatPromoOfTheServersConfigIsShownAtTheEndOfChat() throws Exception {
        // The server's audio-chat config is set before the app starts, and finally sets it back to
        // null.
        TestServer.server().setAudioChatConfig(Map.<String, Object>of("version", 1, "url", "https://example.org/audio",
                "chance", "1", "count_first", 1, "count_max", 3));
        AppPreferences.getInstance().putInt(3, AppPreferences.RATE_LATER_COUNT); // the rating put off: the sheet's place is the banner's
        try {
            MainActivity main = ChatAreaApp.start();
            try (ChatAreaApp.Partner partner = new ChatAreaApp.Partner()) {
                // Passes once the sheet shows speak_freely_button; nothing further is checked.
                endOfChat(partner, openChat(partner, main), R.id.speak_freely_button);
            }
        } finally {
            TestServer.server().setAudioChatConfig(null);
            for (String key : new String[]{AppPreferences.RATE_LATER_COUNT, AppPreferences.AUDIO_CHAT_VERSION, AppPreferences.AUDIO_CHAT_FIRST_COUNT}) {
                AppPreferences.getInstance().remove(key); // the app keeps them: later tests rate and show the ad again
            }
        }
    }

    @Test
    public void voiceNeedsPremiumWithoutPaymentTheMicOffersTheSubscription() throws Exception {
        MainActivity main = ChatAreaApp.start();
        try (ChatAreaApp.Partner partner = new ChatAreaApp.Partner()) {
            long dialogId = openChat(partner, main);
            View mic = chat(main).getView().findViewById(R.id.voice_mic);
            // A bare ACTION_DOWN on the mic in an unpaid chat is enough to raise the subscription
            // dialog.
            mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof PremiumSubscriptionDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            // The dialog's text must include the premium_not_available string.
            assertTrue(showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    main.getString(R.string.premium_not_available)));
            leave(partner, dialogId);
        }
    }

    /** A microphone for ShadowAudioRecord: one second of a 440 Hz tone, then it blocks as an idle one does. */
    private static final class ToneMic implements ShadowAudioRecord.AudioRecordSource {
        /**
         * 44100 samples, one second at 44.1 kHz, counted down as they are read.
         */
        private int left = 44100;

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            // Once the tone is used up, each read sleeps 10 ms and returns no samples.
            if (left == 0) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return 0;
            }
            int n = Math.min(size, left);
            // Sample k of the tone at amplitude 8000, with k going on from the previous read. With
            // a size of 1024, the first read fills samples 0 to 1023 and leaves 43076, so the next
            // read starts at sample 1024.
            for (int i = 0; i < n; i++) data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * (44100 - left + i) / 44100));
            left -= n;
            return n;
        }
    }

    /** openChat for a user whose dialogs are paid: the test's own call to the stand-in, undone after the test. */
    private static long openPaidChat(ChatAreaApp.Partner partner, MainActivity main) throws Exception {
        // Marks the app's own token as paid on the server before the chat opens; the after-hook
        // sets it back to unpaid.
        TestServer.server().setPaid(AppPreferences.getInstance().getString(AppPreferences.AUTH_TOKEN), true);
        return openChat(partner, main);
    }

    /** Nobody paid, and the screen closed: what the socket still brings is not handed to this test's screens. */
    @After
    public void nobodyPaidAndTheAppClosed() {
        String token = AppPreferences.getInstance().getString(AppPreferences.AUTH_TOKEN);
        // The token is null if the app never got one, and then there is nothing to reset.
        if (token != null) TestServer.server().setPaid(token, false);
        waitFor(() -> !FeatureFlags.isPaid()); // the stand-in tells the app by PURCHASE_CHANGED
        // The activity is destroyed last, after the paid flag has gone back.
        TestApp.stop();
    }

    private static void touch(View view, int action, float x, float y) {
        // Builds a single-pointer event at the given position, with zero times and zero meta
        // state.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * The mic held as the user holds it, in a paid dialog older than the voice timeout, until the
     * view records (it starts after 200 ms of holding). Returns the file being recorded.
     */
    private static File holdMic(ChatFragment chat) {
        // Dates the chat's start MAX_TIMEOUT + 1 seconds back, in seconds like the stored value,
        // so the dialog counts as older than the voice timeout.
        AppPreferences.getInstance().putLong(AppPreferences.DIALOG_START_TIME, System.currentTimeMillis() / 1000 - VoiceRecordView.MAX_TIMEOUT - 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        waitFor(chat::checkMicPermission); // the grant reaches the chat through Dexter's callback
        // Installed before the touch, so the recorder reads the tone from its first buffer.
        ShadowAudioRecord.setSource(new ToneMic());
        // The file from before the press. A recording counts only once the encoder holds a
        // different file that has bytes in it.
        File before = AudioEncoder.getInstance().getOutputFile();
        touch(chat.getView().findViewById(R.id.voice_mic), MotionEvent.ACTION_DOWN, 500, 500);
        VoiceRecordView view = chat.getView().findViewById(R.id.recordingView);
        // The comparison is by reference: a new File object from the encoder marks a new
        // recording.
        waitFor(() -> view.isRecording() && AudioEncoder.getInstance().getOutputFile() != before
                && AudioEncoder.getInstance().getOutputFile().length() > 0);
        return AudioEncoder.getInstance().getOutputFile();
    }

    /** Holds the mic through a second of the tone and lets go, as the user sends a voice message. Returns the recorded file. */
    private static File recordAndSend(ChatFragment chat) throws InterruptedException {
        File recording = holdMic(chat);
        waitFor(() -> recording.length() > 44 + 44100);
        Thread.sleep(1000); // held past the shortest voice message (the stand-in's minSeconds, 1)
        shadowOf(Looper.getMainLooper()).idle(); // the recording's clock ticks on the main thread
        // Letting go at the point where the mic was pressed sends the recording, unlike the slide
        // left that cancels or the slide up that locks.
        touch(chat.getView().findViewById(R.id.voice_mic), MotionEvent.ACTION_UP, 500, 500);
        return recording;
    }

    @Test
    public void voiceSlidLeftWhileHeldIsCancelledAndItsFileDeleted() throws Exception {
        MainActivity main = ChatAreaApp.start();
        try (ChatAreaApp.Partner partner = new ChatAreaApp.Partner()) {
            long dialogId = openPaidChat(partner, main);
            ChatFragment chat = chat(main);
            // holdMic returns only once the view records and the file has bytes.
            File recording = holdMic(chat);

            // A move to x 20 on the same row is the slide left that cancels; the file is deleted
            // without any further touch.
            touch(chat.getView().findViewById(R.id.voice_mic), MotionEvent.ACTION_MOVE, 20, 500);
            // The deletion happens as the looper runs, so the test waits for it instead of
            // checking once.
            waitFor(() -> !recording.exists());
            assertFalse(((VoiceRecordView) chat.getView().findViewById(R.id.recordingView)).isRecording());
            leave(partner, dialogId);
        }
    }

    @Test
    public void voiceBeingRecordedWhenTheAppIsLeftIsDropped() throws Exception {
        // Started through TestApp directly, because this test needs the ActivityController to
        // pause and resume the activity.
        ActivityController<MainActivity> app = TestApp.start(null, started -> true);
        MainActivity main = app.get();
        try (ChatAreaApp.Partner partner = new ChatAreaApp.Partner()) {
            long dialogId = openPaidChat(partner, main);
            ChatFragment chat = chat(main);
            VoiceRecordView view = chat.getView().findViewById(R.id.recordingView);
            File recording = holdMic(chat);

            // The checks follow pause directly, so the recording must stop and its file be gone by
            // the time pause returns.
            app.pause();
            assertFalse(view.isRecording());
            assertFalse(recording.exists());
            app.resume();
            leave(partner, dialogId);
        }
    }

    @Test
    public void voiceLockedByASlideUpIsStoppedForPreviewThenDeleted() throws Exception {
        MainActivity main = ChatAreaApp.start();
        try (ChatAreaApp.Partner partner = new ChatAreaApp.Partner()) {
            long dialogId = openPaidChat(partner, main);
            ChatFragment chat = chat(main);
            VoiceRecordView view = chat.getView().findViewById(R.id.recordingView);
            File recording = holdMic(chat);

            View mic = chat.getView().findViewById(R.id.voice_mic);
            // A move to y 20 is the slide up that locks; the release that follows leaves the
            // recording running.
            touch(mic, MotionEvent.ACTION_MOVE, 500, 20);
            touch(mic, MotionEvent.ACTION_UP, 500, 20);
            assertTrue(view.isRecording()); // locked: letting go goes on recording
            // Stopping a locked recording keeps the file and shows the player for a preview.
            view.findViewById(R.id.voice_stop).performClick();
            waitFor(() -> view.hasVoiceMessage() && view.findViewById(R.id.voice_player).getVisibility() == View.VISIBLE);
            assertTrue(recording.exists());

            // Delete removes the file at once and clears the pending voice message.
            view.findViewById(R.id.voice_delete).performClick();
            assertFalse(recording.exists());
            assertFalse(view.hasVoiceMessage());
            leave(partner, dialogId);
        }
    }

    @Test
    public void recordedVoiceIsUploadedAndThePartnerDownloadsTheSameFile() throws Exception {
        MainActivity main = ChatAreaApp.start();
        try (ChatAreaApp.Partner partner = new ChatAreaApp.Partner()) {
            long dialogId = openPaidChat(partner, main);
            ChatFragment chat = chat(main);
            // recordAndSend returns with the mic released; the upload and the send go on while the
            // looper runs inside await.
            File recorded = recordAndSend(chat);

            // The app's voice message reaches the partner as FILE_AUDIO, carrying the id of the
            // uploaded file.
            JSONObject message = partner.await("message.new");
            assertEquals("FILE_AUDIO", message.getString("messageType"));
            // The partner fetches voice/<fileId> over REST, and the served blob, base64-decoded,
            // must match the recorded file byte for byte.
            JSONObject served = partner.rest("voice/" + message.getInt("fileId"), null);
            assertArrayEquals(Files.readAllBytes(recorded.toPath()), Base64.getDecoder().decode(served.getString("blob")));
            leave(partner, dialogId);
        }
    }

    private static VoicePlayerView voiceRow(ChatFragment chat) {
        // Searches only the rows laid out in the RecyclerView and returns the first visible
        // llAudio player, or null.
        RecyclerView list = ((RendererRecyclerList) chat.getView().findViewById(R.id.list_chat)).getRecyclerView();
        for (int i = 0; i < list.getChildCount(); i++) {
            VoicePlayerView voice = list.getChildAt(i).findViewById(R.id.llAudio);
            if (voice != null && voice.getVisibility() == View.VISIBLE) return voice;
        }
        return null;
    }

    private static String playerTime(ChatFragment chat) {
        VoicePlayerView row = voiceRow(chat);
        // Gives an empty string while no voice row shows, so the waits on the time text keep
        // polling.
        return row == null ? "" : ((TextView) row.findViewById(R.id.duration_text)).getText().toString();
    }

    @Test
    public void partnersVoiceIsDownloadedAndPlays() throws Exception {
        MainActivity main = ChatAreaApp.start();
        try (ChatAreaApp.Partner partner = new ChatAreaApp.Partner()) {
            long dialogId = openChat(partner, main);
            ChatFragment chat = chat(main);
            byte[] sound = new byte[4096];
            // The fixed seed 7 gives the same 4096 bytes on every run.
            new Random(7).nextBytes(sound);
            // Uploaded as the partner over REST; the id in the answer becomes the message's
            // fileId.
            int fileId = partner.rest("voice/upload", new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", "partner.wav", RequestBody.create(sound, MediaType.parse("audio/wav")))
                    .build()).getInt("id");
            ActionAnonMessage message = new ActionAnonMessage();
            message.setDialogId(dialogId);
            // The message carries no text, only the file id.
            message.setMessage("");
            message.setFileId(fileId);
            message.setRandomId("2");
            partner.send(message);
            // The app's UI side waits, so it fetches the file only after the host knows it (below).
            long messageId = partner.await("message.new", false).getLong("id");

            // The host's media stack knows the file the app stores as two seconds of sound; the app
            // reads that on the main looper, once the download is in.
            File stored = new File(main.getFilesDir(), "voice_" + messageId + ".wav");
            // Two seconds (2000 ms) are registered for the stored path, for the metadata read and
            // for playback. The path follows the voice_<messageId>.<type> name under the app's
            // files directory.
            ShadowMediaMetadataRetriever.addMetadata(stored.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stored.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
            waitFor(() -> voiceRow(chat) != null
                    && voiceRow(chat).findViewById(R.id.play_background).getVisibility() == View.VISIBLE);
            // The chat may fetch the file a second time (its dialog info lists the message too), writing it anew.
            waitFor(() -> {
                try {
                    return Arrays.equals(sound, Files.readAllBytes(stored.toPath()));
                } catch (IOException e) {
                    return false;
                }
            });
            // Before playing, the row shows position 0:00 of the 2-second length.
            assertEquals("0:00/0:02", playerTime(chat));
            voiceRow(chat).findViewById(R.id.play_background).performClick();
            waitFor(() -> "0:01/0:02".equals(playerTime(chat))); // the row may be bound anew meanwhile
            waitFor(() -> "0:00/0:02".equals(playerTime(chat))); // played to the end, it shows the start again
            leave(partner, dialogId);
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // A depth-first search in child order that returns the first view of the type, the root
        // itself included, or null.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void smileButtonOpensTheEmojiKeyboardOnceTheSoftKeyboardIsUpAndAnEmojiIsInserted() throws Exception {
        MainActivity main = ChatAreaApp.start();
        try (ChatAreaApp.Partner partner = new ChatAreaApp.Partner()) {
            long dialogId = openChat(partner, main);
            ChatFragment chat = chat(main);
            EditText input = chat.getView().findViewById(R.id.edittext_chat);
            input.setText("hi ");
            // The cursor goes after "hi ", which is where the emoji is expected to land.
            input.setSelection(3);
            chat.getView().findViewById(R.id.emojiButton).performClick();
            // The host's part: the soft keyboard the popup asked for comes up (window insets).
            main.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
                    .setSystemWindowInsets(Insets.of(0, 0, 0, 900)).build());
            waitFor(() -> latestPopup() != null
                    && latestPopup().isShowing());
            ImageView smile = chat.getView().findViewById(R.id.emojiButton);
            // While the popup is up, the smile button's icon is the emoji_opened drawable.
            assertEquals(R.drawable.emoji_opened, shadowOf(smile.getDrawable()).getCreatedFromResId());

            View keyboard = latestPopup().getContentView();
            // Emoji views can be added after the popup shows, so the search is retried.
            waitFor(() -> find(keyboard, EmojiImageView.class) != null);
            find(keyboard, EmojiImageView.class).performClick();
            // The text has grown past "hi " and still starts with it, so the emoji went in after
            // the cursor; the assertion message prints the text.
            assertTrue(input.getText().toString(), input.getText().length() > 3 && input.getText().toString().startsWith("hi "));
            leave(partner, dialogId);
        }
    }

    @Test
    public void copyFromTheMessageMenuWaitsTwoMinutesFromTheChatsStartThenFillsTheClipboard() throws Exception {
        MainActivity main = ChatAreaApp.start();
        try (ChatAreaApp.Partner partner = new ChatAreaApp.Partner()) {
            long dialogId = openChat(partner, main);
            ChatFragment chat = chat(main);
            partnerSays(partner, dialogId, "copy me", "3");
            waitFor(() -> showsText(chat.getView(), "copy me"));
            ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);

            copy(chat, "copy me");
            // Before two minutes have passed, copy only shows a toast and leaves the clipboard
            // empty.
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("ожидайте еще"));
            assertFalse(clipboard.hasPrimaryClip());

            // The chat started two minutes ago (in seconds, as the chat screen stores its start).
            AppPreferences.getInstance().putLong(AppPreferences.DIALOG_START_TIME, System.currentTimeMillis() / 1000 - 120);
            copy(chat, "copy me");
            // The same copy now puts the message text on the clipboard.
            assertEquals("copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            leave(partner, dialogId);
        }
    }

    @Test
    public void messageReportedFromItsMenuReachesTheServerWithItsId() throws Exception {
        MainActivity main = ChatAreaApp.start();
        try (ChatAreaApp.Partner partner = new ChatAreaApp.Partner()) {
            long dialogId = openChat(partner, main);
            ChatFragment chat = chat(main);
            partnerSays(partner, dialogId, "report me", "4");
            // The server's message id, read from the partner's echo, is the id the report must
            // carry.
            long messageId = partner.await("message.new").getLong("id");
            waitFor(() -> showsText(chat.getView(), "report me"));

            menuItem(chat, "report me", R.id.reply);
            Dialog sheet = reportWithTheFirstReason();
            // The server records reports; one of them must match this dialog and the message's id,
            // both compared as Long.
            waitFor(() -> TestServer.server().getReports().stream().anyMatch(r -> Long.valueOf(dialogId).equals(r.get("dialogId"))
                    && Long.valueOf(messageId).equals(r.get("messageId"))));
            // Picking a reason closes the sheet.
            assertFalse(sheet.isShowing());
            leave(partner, dialogId);
        }
    }

    /** The end-of-chat sheet, shown once the partner has left, with the given view on it. */
    private static Dialog endOfChat(ChatAreaApp.Partner partner, long dialogId, int shows) throws Exception {
        // The partner's leave brings the sheet up. The wait also needs the given view on the
        // sheet, because the sheet's content varies.
        leave(partner, dialogId);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(shows) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** "Save" on the end-of-chat sheet, confirmed; returns the chat as the saved-chats store holds it. */
    private static com.quasabex.talk.database.Dialog saveAtTheEndOfChat(ChatAreaApp.Partner partner, long dialogId) throws Exception {
        endOfChat(partner, dialogId, R.id.close_save_chat).findViewById(R.id.close_save_chat).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls the saved-chats store until a chat with this dialog id is there, skipping entries
        // with no dialog id.
        waitFor(() -> DialogsDataBase.getInstance().getDialogs().stream()
                .anyMatch(d -> d.getDialogId() != null && d.getDialogId() == dialogId));
        return DialogsDataBase.getInstance().getDialogs().stream().filter(d -> d.getDialogId() == dialogId).findFirst().get();
    }

    /** The complaint sheet on show: its first reason is chosen once the reasons are listed. Returns the sheet. */
    private static Dialog reportWithTheFirstReason() {
        // The sheet is whatever dialog is latest at call time, so the caller must have just opened
        // it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView reasons = sheet.findViewById(R.id.list);
        // The reasons list fills after the sheet shows, so its first row is clicked only once a
        // row exists.
        waitFor(() -> reasons.getChildCount() > 0);
        reasons.getChildAt(0).performClick();
        return sheet;
    }

    @Test
    public void complainFromTheEndOfChatReportsTheWholeDialog() throws Exception {
        MainActivity main = ChatAreaApp.start();
        try (ChatAreaApp.Partner partner = new ChatAreaApp.Partner()) {
            long dialogId = openChat(partner, main);
            endOfChat(partner, dialogId, R.id.close_complain).findViewById(R.id.close_complain).performClick();
            reportWithTheFirstReason();
            waitFor(() -> TestServer.server().getReports().stream().anyMatch(r -> Long.valueOf(dialogId).equals(r.get("dialogId"))
                    && r.get("messageId") == null));
        }
    }

    @Test
    public void viewFromTheEndOfChatClosesTheSheetAndLeavesTheMessagesOnScreen() throws Exception {
        MainActivity main = ChatAreaApp.start();
        try (ChatAreaApp.Partner partner = new ChatAreaApp.Partner()) {
            long dialogId = openChat(partner, main);
            ChatFragment chat = chat(main);
            partnerSays(partner, dialogId, "look back", "5");
            waitFor(() -> showsText(chat.getView(), "look back"));
            Dialog sheet = endOfChat(partner, dialogId, R.id.close_view_chat);

            sheet.findViewById(R.id.close_view_chat).performClick();
            // View closes the sheet and leaves the same chat fragment resumed, with its messages
            // still shown.
            waitFor(() -> !sheet.isShowing());
            assertTrue(chat.isResumed());
            assertTrue(showsText(chat.getView(), "look back"));
        }
    }

    /** A tap on the message's text, then "copy" in its menu. */
    private static void copy(ChatFragment chat, String text) {
        menuItem(chat, text, R.id.copy);
    }

    /** A tap on the message's text, then the item of its menu. */
    private static void menuItem(ChatFragment chat, String text, int item) {
        RecyclerView list = ((RendererRecyclerList) chat.getView().findViewById(R.id.list_chat)).getRecyclerView();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.message);
            // Every row whose message text matches is clicked; the latest popup is then taken as
            // the message's menu.
            if (row != null && text.equals(row.getText().toString())) row.performClick();
        }
        ListView items = find(latestPopup().getContentView(), ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // The menu item is clicked by its position in the popup's ListView, matched on the
            // item id.
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == item) items.performItemClick(null, i, item);
        }
    }

    private static PopupWindow latestPopup() {
        // The popup the app showed most recently, as Robolectric records it; both the message
        // menus and the emoji keyboard are found through it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void endOfChatDialogRatesToTheStoreThenNewSearchPairsWithTheNextSearcher() throws Exception {
        MainActivity main = ChatAreaApp.start();
        // Two partners: the first chats and leaves, and the second waits in search for the
        // new-search button.
        try (ChatAreaApp.Partner partner = new ChatAreaApp.Partner(); ChatAreaApp.Partner next = new ChatAreaApp.Partner()) {
            long dialogId = openChat(partner, main);
            ChatFragment first = chat(main);
            // The chat has gone on for two minutes (in seconds, as the chat screen stores its start):
            // only a chat longer than the rating's minimum duration asks for a rating.
            AppPreferences.getInstance().putLong(AppPreferences.DIALOG_START_TIME, System.currentTimeMillis() / 1000 - 120);
            Dialog completed = endOfChat(partner, dialogId, R.id.rating_bar);

            ((ScaleRatingBar) completed.findViewById(R.id.rating_bar)).setRating(5);
            waitFor(() -> completed.findViewById(R.id.rate_google_play).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, completed.findViewById(R.id.rating_bar).getVisibility());
            completed.findViewById(R.id.rate_google_play).performClick();
            // The store button starts an ACTION_VIEW whose data ends with the app's package name.
            Intent store = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertTrue(store.getDataString(), store.getDataString().endsWith(main.getPackageName()));

            // The next partner searches before the app's new search, as in openChat.
            next.send(new ActionGetToken());
            next.token = next.await("auth.token").getJSONObject("tokenInfo").getString("authToken");
            next.send(new ActionSearch());
            next.await("search.success");
            completed.findViewById(R.id.bottom_container_dialog_search).performClick();
            // The app's search from the sheet pairs it with the waiting next partner.
            long nextDialog = next.await("dialog.opened").getLong("id");
            // A new chat fragment, different from the first one, marks the new dialog.
            waitFor(() -> chat(main) != null && chat(main) != first);
            leave(next, nextDialog);
        }
    }

    @Test
    public void backgroundPickedInTheSettingsOpenedFromTheChatIsShownBackInTheChat() throws Exception {
        MainActivity main = ChatAreaApp.start();
        try (ChatAreaApp.Partner partner = new ChatAreaApp.Partner()) {
            long dialogId = openChat(partner, main);
            // With no background picked yet, the chat's background view starts hidden.
            assertEquals(View.GONE, chat(main).getView().findViewById(R.id.image_chat_background).getVisibility());
            // Settings opens from the activity's options menu while the chat is open.
            shadowOf(main).clickMenuItem(R.id.it_settings);
            waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container_main) instanceof SettingsFragment);
            // tv_btn_1 starts the gallery pick for a result.
            main.findViewById(R.id.tv_btn_1).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

            // The host's part: the gallery answers with an image.
            Uri image = Uri.parse("content://media/external/images/media/7");
            // A 40 by 60 PNG, encoded on the host with ImageIO, is served for the picked image's
            // uri.
            BufferedImage png = new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(png, "png", bytes);
            shadowOf(main.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(bytes.toByteArray()));
            // The pick result is delivered to the activity as the gallery would return it.
            shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
            // Waits until the latest toast has exactly this text.
            waitFor(() -> "Фон для чата был установлен".equals(ShadowToast.getTextOfLatestToast()));

            // Back returns from settings to the chat, whose background view must then be visible
            // with a drawable.
            main.onBackPressed();
            waitFor(() -> chat(main) != null && chat(main).getView().findViewById(R.id.image_chat_background).getVisibility() == View.VISIBLE);
            assertNotNull(((ImageView) chat(main).getView().findViewById(R.id.image_chat_background)).getDrawable());
            leave(partner, dialogId);
        }
    }

    @Test
    public void sentVoiceIsKeptWithItsFileInTheSavedChatAndPlaysThere() throws Exception {
        MainActivity main = ChatAreaApp.start();
        try (ChatAreaApp.Partner partner = new ChatAreaApp.Partner()) {
            long dialogId = openPaidChat(partner, main);
            ChatFragment chat = chat(main);
            File recorded = recordAndSend(chat);
            partner.await("message.new");
            // The app's own voice row shows its play button once the send is done.
            waitFor(() -> voiceRow(chat) != null
                    && voiceRow(chat).findViewById(R.id.play_background).getVisibility() == View.VISIBLE);

            com.quasabex.talk.database.Dialog savedChat = saveAtTheEndOfChat(partner, dialogId);
            // The saved chat's index in the store is the arg_position the saved-chat screen is
            // opened with.
            int position = DialogsDataBase.getInstance().getDialogs().indexOf(savedChat);
            List<MessageModel> voices = savedChat.getMessages().stream()
                    .filter(m -> m.getMessageType() != null && m.getMessageType().startsWith("FILE_AUDIO")).collect(Collectors.toList());
            assertEquals(1, voices.size());
            assertEquals("FILE_AUDIO", voices.get(0).getMessageType());
            assertEquals(recorded.getPath(), voices.get(0).getFilePath());

            SavedChatActivity saved = Robolectric.buildActivity(SavedChatActivity.class,
                    new Intent().putExtra("arg_position", position)).setup().get();
            RecyclerView rows = saved.findViewById(R.id.rvSavedChat);
            // The activity's list is measured and laid out by hand at 1080 by 1920, so its rows
            // exist as children to search.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            View play = null;
            for (int i = 0; i < rows.getChildCount(); i++) {
                View voice = rows.getChildAt(i).findViewById(R.id.voice_player);
                // The play button of the last visible voice player is the one taken.
                if (voice != null && voice.getVisibility() == View.VISIBLE) play = voice.findViewById(R.id.play_background);
            }
            assertEquals(View.VISIBLE, play.getVisibility());
            // The recorded file is given one second of length for the player.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorded.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
            play.performClick();
            // Playing must mark the voice message's position among the saved messages as the one
            // now playing.
            assertEquals(savedChat.getMessages().indexOf(voices.get(0)), VoicePlayerManager.getInstance().getPlayingPosition());
        }
    }
}
