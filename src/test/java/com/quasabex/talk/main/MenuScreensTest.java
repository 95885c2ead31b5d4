/*
 * Tests the menu tab and the screens its rows open. Before each test MainActivity starts with the
 * privacy terms already accepted and switches to the menu. tap() clicks a view by id and returns
 * the fragment current afterwards, and nextStarted() idles the looper before reading the next
 * activity start. Premium comes from the test server: a test marks the stored auth token as paid,
 * and awaitPaid() polls FeatureFlags.isPaid(). After every test, the @After method sets that token
 * back to unpaid and waits for it. The settings test checks that values reach AppPreferences when
 * the settings screen is left, and that they are shown again when it is reopened.
 */
package com.quasabex.talk.main;

import static com.quasabex.talk.main.StartupHarness.current;
import static com.quasabex.talk.main.StartupHarness.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import http.FeatureFlags;

import com.quasabex.talk.R;
import com.quasabex.talk.TestServer;
import com.quasabex.talk.billing.BillingFragment;
import com.quasabex.talk.chat.saved.SavedChatsActivity;
import com.quasabex.talk.menu.MenuFragment;
import com.quasabex.talk.utils.AppPreferences;
import com.quasabex.talk.utils.RulesFragment;
import com.quasabex.talk.utils.SettingsFragment;
import com.quasabex.talk.utils.ThemeAnimationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu and the screens it opens: settings, rules, saved chats, remove ads, help, the voice-app promo. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    /**
     * Set anew by openMenu before each test.
     */
    private MainActivity main;

    @Before
    public void openMenu() throws Exception {
        // Stored first, so no privacy dialog covers the menu.
        AppPreferences.getInstance().put(AppPreferences.PRIVACY_ACCEPTED, Boolean.TRUE);
        main = StartupHarness.start().get();
        // Index 1 is the menu because no voice app is registered in these tests.
        main.getBottomNavigation().setCurrentItem(1, true);
        assertTrue(current(main) instanceof MenuFragment);
    }

    /** Undoes a test's own purchase at the stand-in and waits until the app is told. */
    @After
    public void nobodyPaid() throws Exception {
        // Runs after every test, including those that never paid; if the flag is already false,
        // awaitPaid(false) returns at once.
        TestServer.server().setPaid(AppPreferences.getInstance().getString(AppPreferences.AUTH_TOKEN), false);
        awaitPaid(false);
    }

    /**
     * Polls for at most 10 seconds in 20 ms steps, idling the main looper each round so the
     * server's answer can reach the app. The final assert fails the test if the state was never
     * reached.
     */
    private static void awaitPaid(boolean paid) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (FeatureFlags.isPaid() != paid && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertEquals(paid, FeatureFlags.isPaid());
    }

    /**
     * Returns whatever fragment is current once the click has been handled; tests compare only its
     * type.
     */
    private Fragment tap(int id) {
        main.findViewById(id).performClick();
        return current(main);
    }

    /** The checkbox drawn in a settings row. */
    private CompoundButton boxIn(int row) {
        // Searches only the row's direct children and returns the first CompoundButton; a row
        // without one fails the test.
        ViewGroup group = main.findViewById(row);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof CompoundButton) return (CompoundButton) group.getChildAt(i);
        }
        throw new AssertionError("no checkbox in the row");
    }

    private Intent nextStarted() {
        // Idles first, so starts posted to the main looper are recorded before the read.
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void menuRowsOpenTheirScreensAndNobodyIsPremium() {
        // A user without premium sees the remove-ads label on the billing row.
        assertEquals("Отключить рекламу", ((TextView) main.findViewById(R.id.billingText)).getText().toString());
        assertTrue(tap(R.id.billing) instanceof BillingFragment);
        // Back from each sub-screen returns to the menu, so the next row can be tapped.
        main.onBackPressed();
        assertTrue(tap(R.id.settings) instanceof SettingsFragment);
        main.onBackPressed();
        assertTrue(tap(R.id.rules) instanceof RulesFragment);
        main.onBackPressed();
        assertTrue(current(main) instanceof MenuFragment);

        // The conversation row starts SavedChatsActivity instead of switching fragments.
        tap(R.id.conversation);
        assertEquals(SavedChatsActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The promo view opens the store page of the voice app through an ACTION_VIEW intent.
        tap(R.id.clickableView);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.quasabex.chatruletka.voice", store.getDataString());
    }

    @Test
    public void helpOpensTheSupportMail() throws Exception {
        // Drains earlier starts, so the chooser found below comes from the help tap.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        tap(R.id.help);
        Intent chooser = null;
        long end = System.currentTimeMillis() + 10_000;
        // The chooser may be started only after the click returns, so nextStarted() is polled for
        // up to 10 seconds.
        while (chooser == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            chooser = nextStarted();
        }
        assertNotNull(chooser);
        assertEquals(chooser.toString(), Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:"));
        // The address is the scheme-specific part of the mailto data before any '?'; for data
        // mailto:A?subject=S that is A. It must also be the only entry in EXTRA_EMAIL.
        String to = mail.getData().getSchemeSpecificPart().split("\\?")[0];
        assertArrayEquals(new String[]{to}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void settingsAreStoredOnLeavingAndReadBack() {
        tap(R.id.settings);
        // The starting states are read first, so the test holds whatever the stored defaults are.
        boolean sendByEnter = ((CompoundButton) main.findViewById(R.id.cbSendByEnter)).isChecked();
        boolean hideSelector = ((CompoundButton) main.findViewById(R.id.cbThemeSelectHide)).isChecked();
        // Rows and preference keys are paired by index, and tapping a row flips its checkbox.
        int[] rows = {R.id.llPushNotice, R.id.llOCVibro, R.id.llOCSound, R.id.llNMSGVibro, R.id.llNMSGSound, R.id.llNMSGNotice};
        String[] keys = {AppPreferences.PUSH_NOTICE, AppPreferences.KEY_VIBRATION_BACKGROUND, AppPreferences.KEY_SOUND_BACKGROUND,
                AppPreferences.KEY_VIBRATION_ENABLED, AppPreferences.KEY_SOUND_ENABLED, AppPreferences.KEY_QUIET_HOURS};
        // Each row's state is recorded before its tap, so the expected stored value is its
        // inverse.
        boolean[] before = new boolean[rows.length];
        for (int i = 0; i < rows.length; i++) {
            before[i] = boxIn(rows[i]).isChecked();
            tap(rows[i]);
        }
        // These two rows have checkboxes with ids of their own, read above by id rather than
        // through boxIn.
        tap(R.id.llSendByEnter);
        tap(R.id.llThemeSelectHide);
        // Leaving the screen is the point where the values are expected to be stored.
        main.onBackPressed();
        assertTrue(current(main) instanceof MenuFragment);

        AppPreferences prefs = AppPreferences.getInstance();
        // The default passed is the old value, so a key that was never written fails the assert.
        assertEquals(!sendByEnter, prefs.getBoolean(AppPreferences.SEND_BY_ENTER, sendByEnter));
        assertEquals(!hideSelector, prefs.getBoolean(AppPreferences.KEY_THEME_SELECT_HIDDEN, hideSelector));
        for (int i = 0; i < rows.length; i++) {
            assertEquals(keys[i], !before[i], prefs.getBoolean(keys[i], before[i]));
        }

        // Reopening the settings must show the stored values again.
        tap(R.id.settings);
        assertEquals(!sendByEnter, ((CompoundButton) main.findViewById(R.id.cbSendByEnter)).isChecked());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(keys[i], !before[i], boxIn(rows[i]).isChecked());
        }
    }

    @Test
    public void voiceOffStaysHiddenWithoutPremiumWhileRemoveAdsLeadsToBilling() {
        // The voice flag is on from the start, but the row for turning voice off stays hidden
        // while the user is not paid.
        assertTrue(AppPreferences.getInstance().getBoolean(AppPreferences.VOICE_ENABLED, false));
        tap(R.id.settings);
        assertEquals(View.GONE, main.findViewById(R.id.llVoiceDisable).getVisibility());
        TextView removeAds = main.findViewById(R.id.tv_btn_3);
        assertEquals(View.VISIBLE, removeAds.getVisibility());
        assertEquals("Отключить рекламу", removeAds.getText().toString());
        // For an unpaid user, the remove-ads button leads to the billing screen.
        assertTrue(tap(R.id.tv_btn_3) instanceof BillingFragment);
    }

    @Test
    public void userMarkedPaidByTheServerSeesPremiumInSettings() throws Exception {
        // Starts unpaid, then the server marks the current auth token as paid, and the test waits
        // until the app reports it.
        assertFalse(FeatureFlags.isPaid());
        TestServer.server().setPaid(AppPreferences.getInstance().getString(AppPreferences.AUTH_TOKEN), true);
        awaitPaid(true);
        tap(R.id.settings);
        assertEquals(View.VISIBLE, main.findViewById(R.id.llVoiceDisable).getVisibility());
        // With premium, the voice-off row shows and the button switches to the premium label.
        assertEquals("Премиум подписка", ((TextView) main.findViewById(R.id.tv_btn_3)).getText().toString());
    }

    @Test
    public void themeRowSwitchesThroughTheRevealScreenAndIsStored() {
        tap(R.id.settings);
        // Drops one pending start before the theme taps, so nextStarted() below reads the theme
        // screen's start.
        shadowOf(main).getNextStartedActivity();
        tap(R.id.llThemeDark);
        // Dark is stored as 2 and followed by a start of ThemeAnimationActivity. Each default
        // passed is the opposite mode, so a missing key fails the assert.
        assertEquals(2, AppPreferences.getInstance().getInt(AppPreferences.THEME_MODE_KEY, 1));
        assertEquals(ThemeAnimationActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(R.id.llThemeLight);
        assertEquals(1, AppPreferences.getInstance().getInt(AppPreferences.THEME_MODE_KEY, 2));
        // After choosing light, only the light checkbox is checked.
        assertTrue(((CompoundButton) main.findViewById(R.id.cbLight)).isChecked());
        assertFalse(((CompoundButton) main.findViewById(R.id.cbDark)).isChecked());
    }

    @Test
    public void rulesShowTheServersTextPerOpenRoom() {
        AppPreferences prefs = AppPreferences.getInstance();
        // Adult room off and role room on; the rules screen offers a tab only for the rooms that
        // are enabled.
        prefs.putBoolean(AppPreferences.KEY_ADULT_ROOM_ENABLED, false);
        prefs.putBoolean(AppPreferences.KEY_ROLE_ROOM_ENABLED, true);
        tap(R.id.rules);
        TextView content = main.findViewById(R.id.tvRulesContent);
        // The talk rules shown are the text stored under RULES_TALK, which is expected to contain
        // the given phrase.
        assertTrue(content.getText().toString().contains(prefs.getString(AppPreferences.RULES_TALK)));
        assertTrue(content.getText().toString().contains("Общение: будьте вежливы"));
        assertEquals(View.GONE, main.findViewById(R.id.rbRulesAdult).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rbRulesRole).getVisibility());
        // Choosing the role tab replaces the text in the same view with the role-room rules.
        tap(R.id.rbRulesRole);
        assertTrue(content.getText().toString().contains("Ролевые игры: держитесь"));
        // The role-room flag set above is removed at the end of the test.
        prefs.remove(AppPreferences.KEY_ROLE_ROOM_ENABLED);
    }
}
