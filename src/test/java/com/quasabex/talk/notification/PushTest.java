/*
 * Feeds pushes straight into PushService.onMessageReceived and checks the notifications that
 * result through Robolectric's notification manager. push() builds the bundle, with a title and
 * text derived from the notice plus any extra key/value pairs, and idles the main looper so posted
 * work is done. shown() looks up a notification by its tag string and id. The tests cover the tag,
 * id and channel for each kind, a tap on an online push opening one NotificationDialog, and pushes
 * that stay hidden because of version fields, a disabled switch, a missing interval or an unknown
 * notice.
 */
package com.quasabex.talk.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.quasabex.talk.main.MainActivity;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.google.firebase.messaging.RemoteMessage;
import com.quasabex.talk.R;
import com.quasabex.talk.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** Pushes as the messaging service receives them, shown as notifications by their kind and rules. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so each test gets its own freshly created service.
     */
    private final PushService service = Robolectric.buildService(PushService.class).create().get();

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private void push(String notice, String... pairs) {
        Bundle data = new Bundle();
        data.putString("notice", notice);
        data.putString("title", "Title " + notice);
        data.putString("text", "Text " + notice);
        // pairs alternates keys and values: ("daysInterval", "0") adds one entry. An odd count
        // would throw on pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) data.putString(pairs[i], pairs[i + 1]);
        service.onMessageReceived(new RemoteMessage(data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification shown(int tag, int id) {
        return notifications().getNotification(app.getString(tag), id);
    }

    @Test
    public void messageOtherAndOnlinePushesAreShownUnderTheirOwnTag() {
        push("push.messages");
        push("push.other");
        push("push.online", "daysInterval", "0");

        // Each kind has its own tag and id: messages 3, other 5, online 4. Exactly three
        // notifications must exist after three pushes.
        assertNotNull(shown(R.string.notificationTagMessagesApp, 3));
        assertEquals("Title push.other", shown(R.string.notificationTagOtherApp, 5).extras.getString(Notification.EXTRA_TITLE));
        // The "other" push goes to a channel that the app's start registered, with high importance.
        NotificationChannel other = ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel(shown(R.string.notificationTagOtherApp, 5).getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, other.getImportance());
        Notification online = shown(R.string.notificationTagOnlineApp, 4);
        assertNotNull(online);
        assertEquals("quasabex.online", online.getChannelId());
        assertEquals(3, notifications().size());
    }

    @Test
    public void tappingAnOnlinePushOpensTheNotificationDialogOnce() {
        push("push.online", "daysInterval", "0");
        // The saved intent of the notification's content PendingIntent is what a tap would start,
        // so MainActivity is built with it directly.
        Intent tap = shadowOf(shown(R.string.notificationTagOnlineApp, 4).contentIntent).getSavedIntent();

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, tap).setup();
        shadowOf(Looper.getMainLooper()).idle();
        List<Dialog> sheets = notificationDialogs();
        assertEquals(1, sheets.size());
        assertTrue(sheets.get(0).isShowing());
        assertEquals("Title push.online", ((TextView) sheets.get(0).findViewById(R.id.dialog_notification_title)).getText().toString());

        sheets.get(0).dismiss();
        // The same tap intent is delivered again. The dialog count must stay at one.
        main.newIntent(tap);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a second tap shows no second dialog", 1, notificationDialogs().size());
    }

    private static List<Dialog> notificationDialogs() {
        List<Dialog> sheets = new ArrayList<>();
        // ShadowDialog.getShownDialogs() lists every dialog shown so far, dismissed ones included,
        // so the dismissed first sheet still counts.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof NotificationDialog) sheets.add(d);
        return sheets;
    }

    @Test
    public void versionGatesSwitchAndUnknownNoticesKeepPushesHidden() {
        // Each of these pushes must stay hidden: an update with versionCode 224, messages with
        // maxVersionCode 224, an unknown notice, an online push while the switch is off, and an
        // online push with no daysInterval.
        push("push.update", "versionCode", "224");
        push("push.messages", "maxVersionCode", "224");
        push("push.nothing");
        AppPreferences.getInstance().putBoolean(AppPreferences.KEY_ONLINE_PUSH_ENABLED, false);
        push("push.online", "daysInterval", "0");
        // The switch is removed again, not set true, so the last online push stays hidden for
        // another reason, its missing daysInterval.
        AppPreferences.getInstance().remove(AppPreferences.KEY_ONLINE_PUSH_ENABLED);
        push("push.online");
        assertEquals(0, notifications().size());

        // An update for a later version range is shown, and a critical one is recorded.
        push("push.update", "maxVersionCode", "230", "level", "CRITICAL");
        assertNotNull(shown(R.string.notificationTagUpdateApp, 2));
        // The test expects 225 as the recorded critical version, not the push's maxVersionCode of
        // 230.
        assertEquals(225, AppPreferences.getInstance().getInt(AppPreferences.KEY_CRITICAL_UPDATE_VERSION, 0));
        assertNull(shown(R.string.notificationTagMessagesApp, 3));
    }
}
