/*
 * Runs a real dialog between the app and a Partner client through the test server. start() brings
 * up the app via SocketAreaHarness and registers a Recorder, so callbacks land in the events and
 * sessions lists, which tests poll with await. openDialog() matches the app with the partner and
 * waits until both the activity and a resumed chat screen have the dialog and its session. Most
 * tests begin with it and then drive one side while waiting on the other. end() idles the looper,
 * disconnects, restores MainActivity.isVisible and stops TestApp, because that static state
 * outlives the test.
 */
package com.quasabex.talk.messages;

import static com.quasabex.talk.socket.SocketAreaHarness.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quasabex.talk.R;
import com.quasabex.talk.TestApp;
import com.quasabex.talk.TestServer;
import com.quasabex.talk.chat.anon.ChatFragment;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.messages.action.ActionDialogInfo;
import com.quasabex.talk.messages.action.ActionEnum;
import com.quasabex.talk.messages.action.ActionSearch;
import com.quasabex.talk.messages.action.ActionVerifyCaptcha;
import com.quasabex.talk.messages.model.ReportReason;
import com.quasabex.talk.messages.notice.NoticeEnum;
import com.quasabex.talk.messages.notice.auth.AuthTokenModel;
import com.quasabex.talk.search.SearchFragment;
import com.quasabex.talk.socket.SocketAreaHarness;
import com.quasabex.talk.socket.SocketAreaHarness.Partner;
import com.quasabex.talk.socket.SocketController;
import com.quasabex.talk.socket.SocketError;
import com.quasabex.talk.socket.impl.SocketIOHandler;
import com.quasabex.talk.utils.AppPreferences;
import com.quasabex.talk.utils.RealmProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import app.dns.SocketManager;
import io.realm.Realm;
import listeners.CaptchaListener;
import listeners.DialogClosedListener;
import listeners.SocketStateListener;

/** A dialog with a partner client: search, messages, typing, read marks, history, leave, errors. */
@RunWith(RobolectricTestRunner.class)
public class DialogFlowTest {

    private MainActivity main;
    private Partner partner;
    /**
     * Holds strings such as "YourBanned:206", "closed:42" or "captcha:false". It is a
     * CopyOnWriteArrayList, so the callbacks can add to it while the awaits iterate over it.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    /**
     * Every auth token handed to the activity. openDialog and the offline test check that the
     * current session has reached the screen.
     */
    private final List<AuthTokenModel> sessions = new CopyOnWriteArrayList<>();

    /** Records what MessageIOHandler hands to the activity's observers. */
    private final class Recorder implements SocketStateListener, DialogClosedListener, CaptchaListener {
        @Override public void onAuthToken(AuthTokenModel model) { sessions.add(model); }
        /**
         * Stores the error's name and id joined by a colon. errorIdsMapToTheirErrors matches these
         * by prefix.
         */
        @Override public void onSocketError(SocketError error) { events.add(error.name() + ":" + error.getId()); }
        @Override public void onRetry() { }
        @Override public void onAudioStop() { }
        @Override public void onEmpty() { }
        @Override public void onDialogClosed(Long dialogId) { events.add("closed:" + dialogId); }
        @Override public void onCaptchaResult(boolean success) { events.add("captcha:" + success); }
    }

    @Before
    public void start() throws Exception {
        // The Recorder is added right after start-up, before any dialog exists, so no callback of
        // the test's own actions is missed.
        main = SocketAreaHarness.startApp();
        main.addObservers(new Recorder());
        partner = new Partner();
    }

    @After
    public void end() {
        // Runs what the test left posted on the main looper (e.g. the ad stand-in's no-fill answer),
        // so that none of it is dropped with this test's looper and leaves static state behind.
        shadowOf(Looper.getMainLooper()).idle();
        for (Long id : SocketController.getInstance().getActiveDialogIds()) SocketManager.getInstance().isSubscribed(id);
        SocketController.getInstance().disconnect();
        // Restores the static flag that the background and offline tests clear, since it outlives
        // the test instance.
        MainActivity.isVisible = true;
        // The null check covers a start() that failed before the partner was created.
        if (partner != null) partner.close();
        TestApp.stop();
    }

    private static ActionSearch search(String mySex, String wishSex) {
        ActionSearch search = new ActionSearch();
        search.setMySex(mySex);
        search.setWishSex(wishSex);
        return search;
    }

    /** The app searches, the partner searches for it; both get the dialog. */
    private long openDialog() throws Exception {
        // Fresh random values serve as the sex fields and are crossed between the two sides, so
        // the app and this partner match only each other and not a search left by another test.
        String me = UUID.randomUUID().toString(), him = UUID.randomUUID().toString();
        assertTrue(SocketController.getInstance().sendAction(search(me, him)));
        partner.emit(ActionEnum.SEARCH_RUN, new JSONObject().put("mySex", him).put("wishSex", me));
        // The dialog id is taken from the partner's DIALOG_OPENED notice, and the app must then
        // report the same id.
        long id = partner.awaitNotice(NoticeEnum.DIALOG_OPENED).getLong("id");
        await("the app's dialog", () -> Long.valueOf(id).equals(main.getDialogId()));
        // The chat screen connects anew when it resumes, and the activity may open it again on that
        // session's AUTH_TOKEN: the dialog is usable once the session is ready and the activity has it.
        await("the chat screen and its session", () -> chatScreen() != null && SocketController.isInstanceReady()
                && sessions.contains(SocketController.getInstance().getAuthToken2()));
        return id;
    }

    /**
     * Only a resumed ChatFragment counts, so a chat screen that was left or not yet resumed gives
     * null.
     */
    private ChatFragment chatScreen() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatFragment && f.isResumed()) return (ChatFragment) f;
        }
        return null;
    }

    /** A shown TextView whose text starts with the given one. */
    private static boolean shows(View view, String text) {
        return shownText(view, text) != null;
    }

    /**
     * Walks the tree depth-first in child order and returns the first match. isShown() is false
     * when the view or any ancestor is hidden, so hidden subtrees are pruned. A prefix match lets
     * status texts carry a suffix.
     */
    private static TextView shownText(View view, String text) {
        if (view == null || !view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The read mark in the chat screen's row of the message with the given text, or null while no row shows it. */
    private View readMark(String text) {
        ChatFragment chat = chatScreen();
        // Climbs from the text's view through its parents until one contains R.id.status. For a
        // message row this finds that row's own mark before any wider view is searched.
        for (View v = chat == null ? null : shownText(chat.getView(), text); v != null; v = (View) v.getParent()) {
            View mark = v.findViewById(R.id.status);
            if (mark != null) return mark;
        }
        return null;
    }

    private static MessageModel text(long dialogId, String text) {
        MessageModel m = new MessageModel();
        // A fresh requestId for each message keeps two messages with the same text apart.
        m.setRequestId(UUID.randomUUID().toString());
        m.setDialogId(dialogId);
        m.setMessage(text);
        m.setMessageType(MessageModel.MESSAGE_TYPE_TEXT);
        return m;
    }

    private static List<MessageModel> stored(long dialogId) {
        Realm realm = RealmProvider.getRealm();
        // refresh() brings the Realm up to the latest written version, so polling sees messages
        // stored since the last read.
        realm.refresh();
        return realm.where(MessageModel.class).equalTo("dialogId", dialogId).findAll();
    }

    private static boolean queued(MessageModel m) {
        return UnsentMessagesSingleton.getInstance().getMessageQueue().contains(m);
    }

    @Test
    public void cancelledSearchIsNotMatched() throws Exception {
        String me = UUID.randomUUID().toString(), him = UUID.randomUUID().toString();
        // The search is sent and the socket is cut; the 300 ms sleep lets the disconnect land
        // before the partner searches. The test then only waits for the partner's SEARCH_SUCCESS
        // notice.
        SocketController.getInstance().sendAction(search(me, him));
        SocketManager.getInstance().disconnect();
        Thread.sleep(300);

        partner.emit(ActionEnum.SEARCH_RUN, new JSONObject().put("mySex", him).put("wishSex", me));

        partner.awaitNotice(NoticeEnum.SEARCH_SUCCESS);
    }

    @Test
    public void messageIsSentEchoedAndLeavesTheQueue() throws Exception {
        long id = openDialog();
        MessageModel m = text(id, "hello partner");

        // Enqueuing alone sends the message. The test then waits for it three ways: as the
        // partner's NEW_MESSAGE, gone from the queue, and stored with who == YOU once the echo
        // returns.
        UnsentMessagesSingleton.getInstance().enqueue(m);

        assertEquals("hello partner", partner.awaitNotice(NoticeEnum.NEW_MESSAGE).getString("message"));
        await("the echo to clear the queue", () -> !queued(m));
        await("the echo stored as mine", () -> stored(id).stream().anyMatch(s -> s.getWho() == MessageModel.YOU));
    }

    @Test
    public void messageQueuedWhileOfflineIsSentOnceConnected() throws Exception {
        long id = openDialog();
        // The session is dropped before enqueuing, so the message starts unsent, as the isSend()
        // check after it shows.
        SocketController.getInstance().resetSession();
        MessageModel m = text(id, "sent later");

        UnsentMessagesSingleton.getInstance().enqueue(m);

        assertFalse(m.isSend());
        assertEquals("sent later", partner.awaitNotice(NoticeEnum.NEW_MESSAGE).getString("message"));
        await("the echo to clear the queue", () -> !queued(m));
        // The session current after the resend must also reach the Recorder, which shows the
        // screen got the new token.
        AuthTokenModel session = SocketController.getInstance().getAuthToken2();
        await("the new session at the screen", () -> sessions.contains(session));
    }

    @Test
    public void partnerMessageIsStoredAndMarkedRead() throws Exception {
        long id = openDialog();

        partner.emit(ActionEnum.ANON_MESSAGE, new JSONObject().put("dialogId", id).put("message", "hi app").put("randomId", "r1"));

        // The message is first awaited in storage. Its server id is then read from the NEW_MESSAGE
        // notice the partner receives, and updateRange up to that id must yield a READ_MESSAGES
        // notice listing it first.
        await("the partner's message stored", () -> stored(id).stream().anyMatch(s -> s.getWho() == 0 && "hi app".equals(s.getMessage())));
        long messageId = partner.awaitNotice(NoticeEnum.NEW_MESSAGE).getLong("id");
        SocketManager.getInstance().updateRange(id, messageId);
        JSONArray reads = partner.awaitNotice(NoticeEnum.READ_MESSAGES).getJSONArray("reads");
        assertEquals(messageId, reads.getLong(0));
    }

    @Test
    public void ownMessageIsMarkedReadWhenThePartnerReadsIt() throws Exception {
        long id = openDialog();
        UnsentMessagesSingleton.getInstance().enqueue(text(id, "read me"));
        long messageId = partner.awaitNotice(NoticeEnum.NEW_MESSAGE).getLong("id");
        await("the unread mark on screen", () -> readMark("read me") != null && readMark("read me").getVisibility() == View.VISIBLE);
        // An intrinsic width above zero checks that the mark's background has something to draw,
        // not just that it is visible.
        assertTrue("the unread mark has something to draw", readMark("read me").getBackground().getIntrinsicWidth() > 0);

        // lastMessageId set to the message's id marks everything up to it as read. Both the stored
        // flag and the on-screen mark must follow.
        partner.emit(ActionEnum.ANON_READ_MESSAGES, new JSONObject().put("dialogId", id).put("lastMessageId", messageId));

        await("the read mark", () -> stored(id).stream().anyMatch(s -> s.getId().longValue() == messageId && s.isRead()));
        await("the unread mark gone", () -> readMark("read me").getVisibility() != View.VISIBLE);
    }

    @Test
    public void typingReachesThePartner() throws Exception {
        long id = openDialog();

        // Reports typing for the dialog. The partner must receive DIALOG_TYPING with typing true.
        SocketManager.getInstance().checkState(id, true, false);

        assertTrue(partner.awaitNotice(NoticeEnum.DIALOG_TYPING).getBoolean("typing"));
    }

    @Test
    public void partnerTypingOrRecordingShowsOnTheChatScreen() throws Exception {
        long id = openDialog();
        String typing = main.getString(R.string.status_typing);

        partner.emit(ActionEnum.DIALOG_TYPING, new JSONObject().put("dialogId", id).put("typing", true).put("voice", false));

        await("the typing status", () -> shows(chatScreen().getView(), typing));

        // The list makes its rows anew: the status goes to the new typing row.
        RecyclerView list = chatScreen().getView().findViewById(R.id.recyclerview);
        // Setting the same adapter again makes the list rebuild its rows, which tests that the
        // voice status reaches a newly made row.
        list.setAdapter(list.getAdapter());
        String recording = main.getString(R.string.status_show_image);
        partner.emit(ActionEnum.DIALOG_TYPING, new JSONObject().put("dialogId", id).put("typing", true).put("voice", true));
        await("the recording status", () -> shows(chatScreen().getView(), recording));
    }

    @Test
    public void dialogHistoryIsLoaded() throws Exception {
        long id = openDialog();
        partner.emit(ActionEnum.ANON_MESSAGE, new JSONObject().put("dialogId", id).put("message", "old one").put("randomId", "r2"));
        await("the message stored", () -> !stored(id).isEmpty());
        Realm realm = RealmProvider.getRealm();
        // Deletes the stored copy, so only the history from ActionDialogInfo can bring "old one"
        // back.
        realm.executeTransaction(r -> r.where(MessageModel.class).equalTo("dialogId", id).findAll().deleteAllFromRealm());
        ActionDialogInfo info = new ActionDialogInfo();
        info.setDialogId(id);

        SocketController.getInstance().sendAction(info);

        await("the history stored", () -> stored(id).stream().anyMatch(s -> "old one".equals(s.getMessage())));
    }

    @Test
    public void userLeavingTellsThePartner() throws Exception {
        long id = openDialog();

        // Back opens the leave sheet. Its yes button must send DIALOG_CLOSED to the partner and
        // set the static closedByUser flag.
        main.onBackPressed();
        await("the leave sheet", () -> main.findViewById(R.id.yes) != null);
        main.findViewById(R.id.yes).performClick();

        assertEquals(id, partner.awaitNotice(NoticeEnum.DIALOG_CLOSED).getLong("id"));
        assertTrue(ChatFragment.closedByUser);
    }

    @Test
    public void aDialogTheUserEndedOfflineIsLeftAtTheNextLogin() throws Exception {
        long id = openDialog();
        ChatFragment chat = chatScreen();
        // The network and the connection go and stay away (nothing on screen, no dialog kept open to reconnect for).
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no network, the socket down, the session reset and the app not visible, nothing
        // reconnects while the user leaves.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity.isVisible = false;
        SocketController.getInstance().disconnect();
        SocketController.getInstance().resetSession();
        main.onBackPressed();
        main.findViewById(R.id.yes).performClick();
        // Offline, the leave sheet ends the chat after 10 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.GONE, chat.getView().findViewById(R.id.recordingView).getVisibility());
        // Moves to another screen, so the chat is no longer resumed and cannot reopen the dialog.
        main.showFragment(SearchFragment.newInstance(1));
        await("the chat screen left", () -> !chat.isResumed());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity.isVisible = true;
        // With the network back, the new connection must send the pending leave, and the partner
        // must get DIALOG_CLOSED for the old id.
        SocketController.getInstance().connect();

        assertEquals(id, partner.awaitNotice(NoticeEnum.DIALOG_CLOSED).getLong("id"));
    }

    @Test
    public void partnerLeavingIsReported() throws Exception {
        long id = openDialog();

        partner.emit(ActionEnum.ANON_LEAVE, new JSONObject().put("dialogId", id));

        await("the close event", () -> events.contains("closed:" + id));
    }

    @Test
    public void inTheBackgroundAPartnerMessageBecomesANotification() throws Exception {
        long id = openDialog();
        // Marks the app as not visible, so an incoming message is expected as a notification
        // instead of only on screen.
        MainActivity.isVisible = false;
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);

        partner.emit(ActionEnum.ANON_MESSAGE, new JSONObject().put("dialogId", id).put("message", "ping").put("randomId", "r3"));

        // Checks only the end of the text, so any prefix before the message body is allowed.
        await("the notification", () -> shadowOf(nm).getAllNotifications().stream()
                .anyMatch(n -> String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).endsWith("ping")));
    }

    @Test
    public void reportOfThePartnerReachesTheServer() throws Exception {
        long id = openDialog();
        // The reason is built from JSON with only an id, 2. The server must record it under this
        // dialog and the stored user id.
        ReportReason reason = new Gson().fromJson("{\"id\": 2}", ReportReason.class);

        ChatFragment.reportDialog(chatScreen(), reason);

        // String.valueOf lets reasonId match whether the server stored it as a number or a string.
        await("the report at the server", () -> TestServer.server().getReports().stream().anyMatch(r ->
                Long.valueOf(id).equals(r.get("dialogId")) && "2".equals(String.valueOf(r.get("reasonId")))
                        && AppPreferences.getInstance().getLong(AppPreferences.USER_ID).equals(r.get("from"))));
    }

    @Test
    public void connectionLostWithoutNetworkShowsTheOfflineToast() {
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        // Dropping the session without a network must show the "connection" toast.
        SocketController.getInstance().resetSession();

        await("the offline toast", () -> main.getString(R.string.connection).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void errorIdsMapToTheirErrors() throws Exception {
        // Each case is {error id, whether additional carries YOUR_BAN, expected prefix of the
        // event}. For example, 206 with YOUR_BAN must yield an event starting with "YourBanned".
        SocketIOHandler handler = (SocketIOHandler) SocketController.getInstance();
        Object[][] cases = {{206, true, "YourBanned"}, {603, false, "YourBannedInChat"}, {424, false, "AuthTokenNotFound"}, {777, false, "Unknown:777"}};
        for (Object[] c : cases) {
            JSONObject data = new JSONObject().put("id", c[0]).put("title", "t").put("description", "d");
            if ((Boolean) c[1]) data.put("additional", new JSONObject().put("YOUR_BAN", "1"));
            // Calls the handler's static notice entry directly with an "error" notice, without any
            // network round trip.
            SocketIOHandler.onNotice(handler, new Object[]{new JSONObject().put("notice", "error").put("data", data)});
            String expected = (String) c[2];
            // events is not cleared between cases, so each expected prefix must not also match an
            // earlier event. "YourBanned" placed after the 603 case would already match
            // "YourBannedInChat".
            await(expected, () -> events.stream().anyMatch(e -> ((String) e).startsWith(expected)));
        }
    }

    @Test
    public void captchaAnswerWithoutACaptchaIsRefused() {
        ActionVerifyCaptcha verify = new ActionVerifyCaptcha();
        verify.setSolution("guess");

        // No captcha was issued, so sending a solution must still succeed but produce a false
        // verdict.
        assertTrue(SocketController.getInstance().sendAction(verify));

        await("the captcha verdict", () -> events.contains("captcha:false"));
    }
}
