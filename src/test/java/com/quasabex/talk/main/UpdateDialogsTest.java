/*
 * Tests the app's update paths at start-up. The first two store state before
 * StartupHarness.start() runs, because the start reads it: a minimum version, or a critical update
 * push handled by PushService. Both then expect an AlertDialog that back cannot dismiss. The third
 * lets the start ask Play for an update, then feeds a cancelled result back and checks that the
 * check day was stored. Each test sets PRIVACY_ACCEPTED first, and clear() removes the keys the
 * tests write, so no test inherits another's version gate or check day.
 */
package com.quasabex.talk.main;

import static com.quasabex.talk.main.StartupHarness.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.messaging.RemoteMessage;
import com.quasabex.talk.R;
import com.quasabex.talk.notification.PushService;
import com.quasabex.talk.utils.AppPreferences;
import com.quasabex.talk.utils.DateUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The forced update: a version below the minimum gets a dialog that only leads to the store; a critical update push
 * sets it. The daily Play update check.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogsTest {

    @After
    public void clear() {
        AppPreferences.getInstance().remove(AppPreferences.KEY_MIN_VERSION);
        AppPreferences.getInstance().remove(AppPreferences.LAST_UPDATE_DATE);
    }

    @Test
    public void unsupportedVersionGetsAForcedUpdateDialogLeadingToTheStore() throws Exception {
        AppPreferences.getInstance().put(AppPreferences.PRIVACY_ACCEPTED, Boolean.TRUE);
        // A minimum of 225 is stored before start(). The test expects the forced dialog, so the
        // running version must count as below it.
        AppPreferences.getInstance().putInt(225, AppPreferences.KEY_MIN_VERSION);
        MainActivity main = StartupHarness.start().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);
        assertTrue(dialog.isShowing());
        // Back is pressed and the dialog must still show, so it cannot be dismissed without the
        // button.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        // Drains every activity start recorded so far, so the next read returns only what the
        // button starts.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the end of the data string is checked: the store link must name the app's package.
        assertTrue(store.getDataString().endsWith("com.quasabex.talk"));
    }

    /** A CRITICAL update push for this version makes the next start show the forced update dialog. */
    @Test
    public void criticalUpdatePushForcesTheUpdateOnTheNextStart() throws Exception {
        AppPreferences.getInstance().put(AppPreferences.PRIVACY_ACCEPTED, Boolean.TRUE);
        Bundle push = new Bundle();
        push.putString("notice", "push.update");
        push.putString("level", "CRITICAL");
        push.putString("title", "Update");
        push.putString("text", "A new version");
        // The push is handled on a freshly created service before the activity exists. Only
        // preferences carry the critical update into the start that follows.
        Robolectric.buildService(PushService.class).create().get().onMessageReceived(new RemoteMessage(push));

        MainActivity main = StartupHarness.start().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        assertEquals(main.getString(R.string.force_update_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * With no check that day, the start asks Play for an update (Play, missing here, answers with an error); an
     * update the user declines stores the day, which the next start reads as checked.
     */
    @Test
    public void playUpdateCheckAtTheStartAndADeclinedUpdateWaitsADay() throws Exception {
        AppPreferences.getInstance().put(AppPreferences.PRIVACY_ACCEPTED, Boolean.TRUE);
        MainActivity main = StartupHarness.start().get();
        // The Play error can arrive late, so the loop polls the log for up to 15 s, idling the
        // looper and sleeping 50 ms each pass, and fails the assertion once the deadline passes.
        long end = System.currentTimeMillis() + 15_000;
        while (ShadowLog.getLogsForTag("PlayCore").stream().noneMatch(l -> l.msg.contains("AppUpdateService : onError"))) {
            assertTrue("no Play update check", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(50);
        }

        // Request code 665 with RESULT_CANCELED stands for the user declining the update, and the
        // activity should then store today's date.
        shadowOf(main).callOnActivityResult(665, Activity.RESULT_CANCELED, null);
        String checked = AppPreferences.getInstance().getString(AppPreferences.LAST_UPDATE_DATE);
        assertNotNull(checked);
        // A stored date that is not older than a day is what makes the next start skip the check.
        assertFalse(DateUtils.isOlderThanDay(checked));
    }
}
