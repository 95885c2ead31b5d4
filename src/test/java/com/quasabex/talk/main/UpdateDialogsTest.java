package com.quasabex.talk.main;

import static com.quasabex.talk.main.StartupHarness.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.quasabex.talk.utils.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The forced update: a version below the minimum gets a dialog that only leads to the store. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogsTest {

    @After
    public void clear() {
        AppPreferences.getInstance().remove(AppPreferences.KEY_MIN_VERSION);
    }

    @Test
    public void unsupportedVersionGetsAForcedUpdateDialogLeadingToTheStore() throws Exception {
        AppPreferences.getInstance().put(AppPreferences.PRIVACY_ACCEPTED, Boolean.TRUE);
        AppPreferences.getInstance().putInt(225, AppPreferences.KEY_MIN_VERSION);
        MainActivity main = StartupHarness.start().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);
        assertTrue(dialog.isShowing());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        while (shadowOf(main).getNextStartedActivity() != null) { }
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("com.quasabex.talk"));
    }
}
