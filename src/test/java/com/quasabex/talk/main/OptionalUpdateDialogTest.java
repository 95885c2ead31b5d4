package com.quasabex.talk.main;

import static com.quasabex.talk.main.StartupHarness.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quasabex.talk.R;
import com.quasabex.talk.utils.AppPreferences;
import com.quasabex.talk.utils.StringResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The optional update, offered by remote config (its flag set for this JVM alone). */
@RunWith(RobolectricTestRunner.class)
public class OptionalUpdateDialogTest {

    /** With the remote flag on, the start offers the update; its button opens the store at the app id the config names. */
    @Test
    public void remoteFlagOffersTheUpdateLeadingToTheNamedApp() throws Exception {
        System.setProperty("remoteconfig." + StringResources.KEY_OPTIONAL_UPDATE_ENABLED, "true");
        System.setProperty("remoteconfig." + StringResources.KEY_OPTIONAL_UPDATE_APP_ID, "org.example.newer");
        // the application's start has read the config already: it is read afresh, as at a new start of the app
        Field config = FirebaseRemoteConfig.class.getDeclaredField("instance");
        config.setAccessible(true);
        config.set(null, null);
        AppPreferences.getInstance().put(AppPreferences.PRIVACY_ACCEPTED, Boolean.TRUE);
        MainActivity main = StartupHarness.start().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        assertEquals(main.getString(R.string.optional_update_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        while (shadowOf(main).getNextStartedActivity() != null) { }
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("org.example.newer"));
    }
}
